/*
 * Exercises the home screen: the mosque image and background it shows and how the swap button
 * changes them, the tiles and footer icons that open other screens, and the complete-profile
 * dialog that guards four of them. It also covers the Facebook session that the screen's lifecycle
 * sets up, the rows of the share popup, and the About screen's close button. home() first applies
 * the English and al-Haram choice.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.Session;
import com.ralsavan.Qassed.utility.MyProfileDataSP;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTest {

	private MainActivity home() {
		choose("en", SharedPrefranseCust.ElHaram);
		return start(MainActivity.class);
	}

	private static int shown(MainActivity home, int id) {
		// Compares resource ids rather than pixels: the shadow remembers which drawable resource
		// the image was created from.
		return shadowOf(((ImageView) home.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private static String opened(MainActivity home) {
		// Takes the next started intent off the queue, so each click's screen must be checked
		// before the next click.
		Intent intent = shadowOf(home).getNextStartedActivity();
		return intent.getComponent().getClassName();
	}

	@Test
	public void homeShowsTheMosqueSwapsItAndOpensTheScreens() {
		MainActivity home = home();
		assertEquals(R.drawable.current_masged_elharam_selector, shown(home, R.id.imvcurentMasged));
		assertEquals(R.drawable.main_bg_alhram,
				shadowOf(home.findViewById(R.id.body).getBackground()).getCreatedFromResId());

		// One tap swaps to al-Nabawi and stores that choice in preferences, not only on screen.
		home.findViewById(R.id.imvChangeMasged).performClick();
		assertEquals(R.drawable.current_masged_elnabawi_selector, shown(home, R.id.imvcurentMasged));
		assertEquals(SharedPrefranseCust.ElNabawii, new SharedPrefranseCust(app).getMY_MASGED());

		// The gated tiles open their screens only once the profile is complete.
		completeProfile();
		home.findViewById(R.id.Questionnaires).performClick();
		assertEquals(SurveysActivity.class.getName(), opened(home));
		home.findViewById(R.id.Reports).performClick();
		assertEquals(ReportActivty.class.getName(), opened(home));
		home.findViewById(R.id.Recomendation).performClick();
		assertEquals(SuggestionActivity.class.getName(), opened(home));
		home.findViewById(R.id.imvMsgFooter).performClick();
		assertEquals(MyMessageActivity.class.getName(), opened(home));
		home.findViewById(R.id.imvProfileFooter).performClick();
		assertEquals(ProfileActivity.class.getName(), opened(home));
		home.findViewById(R.id.imvAboutfooter).performClick();
		assertEquals(AboutQassedActivity.class.getName(), opened(home));
	}

	@Test
	public void withAnIncompleteProfileEachGatedTileAsksForTheProfileWithItsOwnText() {
		MainActivity home = home();
		// Each pair is a tile and the text its dialog must show.
		int[][] gates = { { R.id.Questionnaires, R.string.survy_fill_first },
				{ R.id.Reports, R.string.proclamation_fill_first },
				{ R.id.Recomendation, R.string.suggestion_fill_first },
				{ R.id.imvMsgFooter, R.string.msg_fil_first } };
		for (int[] gate : gates) {
			home.findViewById(gate[0]).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());
			assertEquals(home.getString(gate[1]),
					((TextView) dialog.findViewById(R.id.tvCompleteMessage)).getText().toString());
			// No screen may start while the profile is incomplete.
			assertNull(shadowOf(home).getNextStartedActivity());
			dialog.dismiss();
		}
		home.findViewById(R.id.Questionnaires).performClick();
		// The dialog's own button leads to the profile screen.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnGoToProfile).performClick();
		assertEquals(ProfileActivity.class.getName(), opened(home));
	}

	@Test
	public void theFacebookHelperFollowsTheLifecycleWithAnActiveSession() {
		choose("en", SharedPrefranseCust.ElHaram);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// setup alone leaves an active Facebook session, which resetApp clears before each test.
		assertNotNull(Session.getActiveSession());
		// Walks through the remaining lifecycle calls once each; the test passes as long as none
		// of them throws.
		controller.pause().resume().saveInstanceState(new android.os.Bundle()).pause().stop().destroy();
	}

	@Test
	public void shareRowsStartTheirIntentsOrTheStorePage() {
		// The store link kept in the profile ends every shared text.
		new MyProfileDataSP(app).setProfile("androidlink", "https://play.example/qassed");
		MainActivity home = home();

		home.findViewById(R.id.imvShareFooter).performClick();
		PopupWindow window = shadowOf(app).getLatestPopupWindow();
		assertTrue(window.isShowing());
		// A row click closes the popup; while the target app is not installed, the row opens that
		// app's store page instead.
		window.getContentView().findViewById(R.id.rlTwitterShare).performClick();
		assertFalse(window.isShowing());
		Intent store = shadowOf(home).getNextStartedActivity();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.twitter.android"), store.getData());

		// Registering the package makes the same row build a share intent aimed at that package,
		// with the profile link at the end of the text.
		PackageInfo twitter = new PackageInfo();
		twitter.packageName = "com.twitter.android";
		shadowOf(app.getPackageManager()).installPackage(twitter);
		home.findViewById(R.id.imvShareFooter).performClick();
		window.getContentView().findViewById(R.id.rlTwitterShare).performClick();
		Intent tweet = shadowOf(home).getNextStartedActivity();
		assertEquals("com.twitter.android", tweet.getPackage());
		assertTrue(tweet.getStringExtra(Intent.EXTRA_TEXT).endsWith(" https://play.example/qassed"));

		home.findViewById(R.id.imvShareFooter).performClick();
		// This row still opens the store page, because its app is not installed.
		window.getContentView().findViewById(R.id.rlfaceshare).performClick();
		assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.facebook.katana"),
				shadowOf(home).getNextStartedActivity().getData());

		home.findViewById(R.id.imvShareFooter).performClick();
		window.getContentView().findViewById(R.id.rlEmailshare).performClick();
		// Email goes through a chooser; the wrapped intent attaches the share image as an
		// android.resource URI.
		Intent chooser = shadowOf(home).getNextStartedActivity();
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.parse("android.resource://com.ralsavan.Qassed/" + R.drawable.imagesharemail),
				mail.getParcelableExtra(Intent.EXTRA_STREAM));

		home.findViewById(R.id.imvShareFooter).performClick();
		window.getContentView().findViewById(R.id.rlSMSshare).performClick();
		assertTrue(shadowOf(home).getNextStartedActivity().getStringExtra("sms_body").contains("https://play.example/qassed"));
		// With checkActivities on, startActivity fails when nothing can handle the intent, so the
		// SMS row shows its fallback toast.
		shadowOf(app).checkActivities(true);
		home.findViewById(R.id.imvShareFooter).performClick();
		window.getContentView().findViewById(R.id.rlSMSshare).performClick();
		assertEquals("There are no SMS clients installed.", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.imvShareFooter).performClick();
		// view1 is an area of the popup that closes the popup when tapped.
		window.getContentView().findViewById(R.id.view1).performClick();
		assertFalse(window.isShowing());
		home.findViewById(R.id.imvShareFooter).performClick();
		// Back while the popup is showing closes only the popup; home stays open and no screen is
		// started.
		home.onBackPressed();
		assertFalse(window.isShowing());
		assertFalse(home.isFinishing());
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void aboutClosesBackToTheScreenBefore() {
		AboutQassedActivity about = start(AboutQassedActivity.class);
		// Close finishes the About screen without starting another screen.
		about.findViewById(R.id.btnaboutClose).performClick();
		assertTrue(about.isFinishing());
	}
}
