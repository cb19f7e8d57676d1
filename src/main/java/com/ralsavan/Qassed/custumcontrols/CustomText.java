/*
 * Adds no behaviour; it has only the two-argument constructor that layout inflation calls.
 */
package com.ralsavan.Qassed.custumcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The app's TextView, as its layouts name it.
 */
public class CustomText extends TextView {

	public CustomText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
