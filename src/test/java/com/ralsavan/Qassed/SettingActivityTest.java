/*
 * Checks the first-run settings screen. Choosing a language and a mosque reveals the go button,
 * which opens home and finishes the screen. Each choice is stored both as a setting and as the
 * code the services use.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;

public class SettingActivityTest extends AppTest {

	@Test
	public void choosingLanguageAndMosqueShowsGoWhichOpensHome() {
		SettingActivity activity = start(SettingActivity.class);
		Button go = activity.findViewById(R.id.btnGo);

		activity.findViewById(R.id.imvArabic).performClick();
		// Go stays invisible until a mosque has also been chosen.
		assertEquals(View.INVISIBLE, go.getVisibility());
		activity.findViewById(R.id.imvElnabawi).performClick();
		assertEquals(View.VISIBLE, go.getVisibility());

		SharedPrefranseCust sh = new SharedPrefranseCust(activity);
		assertEquals("ar", sh.getMY_LANGUAGE());
		assertEquals(SharedPrefranseCust.ElNabawii, sh.getMY_MASGED());

		// Go is tapped with a down and up touch pair rather than performClick.
		long now = SystemClock.uptimeMillis();
		go.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		go.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void theChoicesMapToTheServicesLanguageAndMosqueCodes() {
		SettingActivity activity = start(SettingActivity.class);
		SharedPrefranseCust sh = new SharedPrefranseCust(activity);
		// Before any choice, both service codes are empty strings.
		assertEquals("", sh.getWebLang());
		assertEquals("", sh.getWebMasjied());

		activity.findViewById(R.id.imvArabic).performClick();
		activity.findViewById(R.id.imvElnabawi).performClick();
		// Arabic maps to language "1" and ElNabawii to mosque "2". English gives "2" and ElHaram
		// gives "1".
		assertEquals("1", sh.getWebLang());
		assertEquals("2", sh.getWebMasjied());

		activity.findViewById(R.id.imvEnglish).performClick();
		activity.findViewById(R.id.imvElharam).performClick();
		assertEquals("2", sh.getWebLang());
		assertEquals("1", sh.getWebMasjied());
	}
}
