/*
 * Stand-in for SimpleSideDrawer, a side drawer library that is not served here. It inflates the
 * given layout into the activity's window on the left or the right, hidden at first, so that the
 * activity's own findViewById finds its views, and shows or hides it.
 */
package com.navdrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer {

	private final Activity activity;
	private View leftSide, rightSide;

	public SimpleSideDrawer(Activity activity) {
		this.activity = activity;
	}

	public void setLeftBehindContentView(int layout) {
		leftSide = attach(layout, Gravity.LEFT);
	}

	public void setRightBehindContentView(int layout) {
		rightSide = attach(layout, Gravity.RIGHT);
	}

	private View attach(int layout, int gravity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		View side = activity.getLayoutInflater().inflate(layout, decor, false);
		int width = activity.getResources().getDisplayMetrics().widthPixels * 4 / 5;
		decor.addView(side, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT, gravity));
		side.setVisibility(View.GONE);
		return side;
	}

	public void toggleLeftDrawer() {
		toggle(leftSide);
	}

	public void toggleRightDrawer() {
		toggle(rightSide);
	}

	private void toggle(View side) {
		if (side != null) {
			// Shows or hides the side at once, whereas the real drawer slides the content aside
			// with an animation.
			side.setVisibility(side.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
		}
	}

	public void closeLeftSide() {
		close(leftSide);
	}

	public void closeRightSide() {
		close(rightSide);
	}

	private void close(View side) {
		if (side != null) {
			side.setVisibility(View.GONE);
		}
	}

	public boolean isClosed() {
		return (leftSide == null || leftSide.getVisibility() != View.VISIBLE)
				&& (rightSide == null || rightSide.getVisibility() != View.VISIBLE);
	}
}
