/*
 * Adds no behaviour of its own; it has only the two-argument constructor that layout inflation
 * calls.
 */
package com.ralsavan.Qassed.custumcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * The app's RadioButton, as its layouts name it.
 */
public class CustomRadioButton extends RadioButton {

	public CustomRadioButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
