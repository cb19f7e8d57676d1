/*
 * Runs the app's start-up once and prints where it ends up. It builds and sets up the splash
 * activity and waits until it is finishing. It then takes the activity that next gives for it and
 * walks that screen's view tree with print.
 */
package com.ralsavan.Qassed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * Starts the app as its users would, and no test of a job: the stand-in server on 127.0.0.1, the
 * launcher screen under Robolectric, which plays the host. It prints the screen that the app lands
 * on after the splash screen, and that screen's visible texts.
 * Run: mvn -B test -Dtest=StartApp
 */
public class StartApp extends AppTest {

	@Test
	public void start() {
		final SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		waitFor(splash::isFinishing);
		Activity landed = next(splash);
		System.out.println("landed on " + landed.getClass().getSimpleName());
		print(landed.getWindow().getDecorView());
	}

	/**
	 * Walks the tree depth-first in child order. A view that is not VISIBLE is skipped along with
	 * all its children, so text inside a hidden group never prints, even where that text's own
	 * view is visible.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Buttons and edit fields are TextViews too, so their text prints as well, but any
		// TextView with empty text prints no line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
