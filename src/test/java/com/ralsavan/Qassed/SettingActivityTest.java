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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Test
	public void choosingLanguageAndMosqueShowsGoWhichOpensHome() {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		Button go = activity.findViewById(R.id.btnGo);

		activity.findViewById(R.id.imvArabic).performClick();
		assertEquals(View.INVISIBLE, go.getVisibility());
		activity.findViewById(R.id.imvElnabawi).performClick();
		assertEquals(View.VISIBLE, go.getVisibility());

		SharedPrefranseCust sh = new SharedPrefranseCust(activity);
		assertEquals("ar", sh.getMY_LANGUAGE());
		assertEquals(SharedPrefranseCust.ElNabawii, sh.getMY_MASGED());

		long now = SystemClock.uptimeMillis();
		go.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
		go.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}
}
