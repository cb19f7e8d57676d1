/*
 * Exercises the FAQ flow against the server. One test covers the first download with the stamp
 * kept in the profile and the later refreshes; one covers the bundled fallback when the server or
 * the network is missing; one covers the detail screen stepping through one mosque's questions.
 * Each test picks the language and the mosque first, because the listed text and the number of
 * rows depend on both.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class FAQTest extends AppTest {

	private static ListView list(FAQActivity faq) {
		ListView list = faq.findViewById(R.id.lvFAQ);
		// Robolectric does not lay out list children by itself; populateItems creates them from
		// the adapter, so getChildCount and getChildAt reflect the data.
		shadowOf(list).populateItems();
		return list;
	}

	private static String text(Activity screen, int id) {
		return text(screen.getWindow().getDecorView(), id);
	}

	private static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	private FAQActivity openFromDrawer() {
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.btnMenu).performClick();
		ListView menu = home.findViewById(R.id.menuList);
		// Position 13 must be the drawer's FAQ row, since the screen returned by next is cast to
		// FAQActivity.
		menu.performItemClick(null, 13, 13);
		return (FAQActivity) next(home);
	}

	private static String toast(FAQActivity faq, int text) {
		// Resolves the resource text so it can be compared with the latest toast.
		return faq.getString(text);
	}

	@Test
	public void theFirstRunDownloadsTheServersFaqsAndLaterRunsAskWhetherTheyChanged() {
		choose("en", SharedPrefranseCust.ElHaram);
		MyProfileDataSP profile = new MyProfileDataSP(app);
		FAQActivity faq = openFromDrawer();
		// The profile key json holds -1 until the first download stores the server's stamp; the
		// served file has four questions for al-Haram in English.
		waitFor(() -> !profile.getProfile("json").equals("-1") && list(faq).getChildCount() == 4);
		assertEquals("When is Al-Masjid Al-Haram open?", text(list(faq).getChildAt(0), R.id.tvFAQTitel));
		String stamp = profile.getProfile("json");
		// The stored stamp is in the HTTP date form, which ends in GMT.
		assertTrue(stamp.endsWith(" GMT"));

		// With the stamp unchanged, a refresh only reports that nothing is new.
		faq.findViewById(R.id.imvRefreshFAQ).performClick();
		waitFor(() -> toast(faq, R.string.no_new_faqs_questions).equals(ShadowToast.getTextOfLatestToast()));

		// An older stamp makes the next refresh download again and store the server's stamp back,
		// which the refresh toast confirms.
		profile.setProfile("json", "Thu, 1 Jan 2015 00:00:00 GMT");
		faq.findViewById(R.id.imvRefreshFAQ).performClick();
		waitFor(() -> stamp.equals(profile.getProfile("json")));
		assertTrue(ShadowToast.showedToast(toast(faq, R.string.refresh_faqs)));
	}

	@Test
	public void withoutTheServersCopyTheBundledFaqsAreListedAndKeptForOfflineUse() throws Exception {
		choose("ar", SharedPrefranseCust.ElHaram);
		// With the base URL broken, the screen lists the three bundled al-Haram questions, here in
		// Arabic.
		breakServer(true);
		FAQActivity faq = start(FAQActivity.class);
		waitFor(() -> list(faq).getChildCount() == 3);
		assertEquals("متى يفتح المسجد الحرام؟", text(list(faq).getChildAt(0), R.id.tvFAQTitel));

		// Removing the active network makes ConnectionDetector report false, so the screen shows
		// its warning and still lists the FAQs kept by the first half.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		FAQActivity offline = start(FAQActivity.class);
		waitFor(() -> list(offline).getChildCount() == 3);
		assertTrue(ShadowToast.showedToast(app.getString(R.string.no_internet_connection)));
	}

	@Test
	public void detailsStepThroughTheMosquesQuestions() {
		choose("en", SharedPrefranseCust.ElNabawii);
		FAQActivity faq = start(FAQActivity.class);
		waitFor(() -> list(faq).getChildCount() == 2);
		list(faq).performItemClick(list(faq).getChildAt(0), 0, 0);
		SubOfFAQActivity details = (SubOfFAQActivity) next(faq);
		// The counter shows the total first and the position second, so the first of two questions
		// reads 2/1.
		assertEquals("2/1", text(details, R.id.tvQuestionnumberFAQ));
		assertEquals("When is the Rawdah open?", text(details, R.id.tvQuestionFAQ));
		assertEquals("The Rawdah opens at set times, by booking.", text(details, R.id.tvanswerText));
		// Previous is disabled on the first question and Next is disabled on the last.
		assertFalse(details.findViewById(R.id.btnPreviousFAQ).isEnabled());

		details.findViewById(R.id.btnNextFAQ).performClick();
		assertEquals("2/2", text(details, R.id.tvQuestionnumberFAQ));
		assertFalse(details.findViewById(R.id.btnNextFAQ).isEnabled());
		assertTrue(details.findViewById(R.id.btnPreviousFAQ).isEnabled());
		details.findViewById(R.id.btnPreviousFAQ).performClick();
		assertEquals("When is the Rawdah open?", text(details, R.id.tvQuestionFAQ));

		// The Qassed button returns home with the same flags that ShowGoToHome uses.
		details.findViewById(R.id.btnQassedFAQ).performClick();
		Intent home = shadowOf(details).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
	}
}
