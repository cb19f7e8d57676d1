/*
 * Opens the side menu on several screens and taps its rows by position through tap, which fills
 * the shadow list first. The drawer is the menu list's parent view, so its visibility and gravity
 * show whether it is open and on which side. Row positions are fixed: 11 opens the log, 6 switches
 * the mosque, 7 switches the language, and rows 1, 2, 3 and 9 need a complete profile.
 */
package com.ralsavan.Qassed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.ralsavan.Qassed.model.SideMenuModel;
import com.ralsavan.Qassed.utility.SharedPrefranseCust;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SideDrawerTest extends AppTest {

	private static ListView menu(Activity screen) {
		return screen.findViewById(R.id.menuList);
	}

	private static View drawer(Activity screen) {
		return (View) menu(screen).getParent();
	}

	private static void tap(Activity screen, int row) {
		ListView menu = menu(screen);
		// The rows must be populated before getChildAt can return the view that is clicked.
		shadowOf(menu).populateItems();
		menu.performItemClick(menu.getChildAt(row), row, row);
	}

	@Test
	public void theDrawerListsItsRowsAndTheyNavigate() {
		choose("en", SharedPrefranseCust.ElHaram);
		MainActivity home = start(MainActivity.class);
		home.findViewById(R.id.btnMenu).performClick();
		assertEquals(View.VISIBLE, drawer(home).getVisibility());
		assertEquals(15, menu(home).getAdapter().getCount());

		tap(home, 11);
		assertEquals(MyLogActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Opening a row also closes the drawer.
		assertEquals(View.GONE, drawer(home).getVisibility());

		tap(home, 6);
		assertEquals(SharedPrefranseCust.ElNabawii, new SharedPrefranseCust(app).getMY_MASGED());
		assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		tap(home, 7);
		assertEquals("ar", new SharedPrefranseCust(app).getMY_LANGUAGE());
		// Switching the language restarts home in a new, cleared task. Building home from that
		// intent shows the menu titles in Arabic.
		Intent restart = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
		MainActivity arabic = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
		assertEquals("الاستبيانات", ((SideMenuModel) menu(arabic).getAdapter().getItem(1)).getTitle());

		// Rows 4 and 12 start no activity.
		tap(home, 4);
		tap(home, 12);
		assertNull(shadowOf(home).getNextStartedActivity());
	}

	@Test
	public void gatedRowsAskForTheProfileUntilItIsComplete() {
		choose("en", SharedPrefranseCust.ElHaram);
		MyLogActivity log = start(MyLogActivity.class);
		// Each gated row shows a dialog instead of navigating, until completeProfile lets row 1
		// open the surveys.
		for (int row : new int[] { 1, 2, 3, 9 }) {
			tap(log, row);
			assertTrue(ShadowDialog.getLatestDialog().isShowing());
			ShadowDialog.getLatestDialog().dismiss();
			assertNull(shadowOf(log).getNextStartedActivity());
		}
		completeProfile();
		tap(log, 1);
		assertEquals(SurveysActivity.class.getName(), shadowOf(log).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void theDrawerSitsRightInArabicAndLeftInEnglishAndBackClosesItFirst() {
		choose("ar", SharedPrefranseCust.ElHaram);
		FAQActivity faq = start(FAQActivity.class);
		// In Arabic the drawer sits on the right. The first back press only closes it, and the
		// second finishes the screen.
		assertEquals(Gravity.RIGHT, ((FrameLayout.LayoutParams) drawer(faq).getLayoutParams()).gravity);
		faq.findViewById(R.id.btnMenuFAQ).performClick();
		faq.onBackPressed();
		assertEquals(View.GONE, drawer(faq).getVisibility());
		assertFalse(faq.isFinishing());
		faq.onBackPressed();
		assertTrue(faq.isFinishing());

		choose("en", SharedPrefranseCust.ElHaram);
		SurveysActivity surveys = start(SurveysActivity.class);
		// In English the drawer sits on the left.
		assertEquals(Gravity.LEFT, ((FrameLayout.LayoutParams) drawer(surveys).getLayoutParams()).gravity);
		surveys.findViewById(R.id.btnMEnuSurvays).performClick();
		assertEquals(View.VISIBLE, drawer(surveys).getVisibility());
	}
}
