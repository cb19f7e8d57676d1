/*
 * Adds no behaviour; it has only the two-argument constructor that layout inflation calls.
 */
package com.ralsavan.Qassed.custumcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The app's Button, as its layouts name it.
 */
public class CustomButton extends Button {

	public CustomButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
