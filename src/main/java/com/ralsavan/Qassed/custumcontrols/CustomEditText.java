/*
 * Adds no behaviour; it has only the two-argument constructor that layout inflation calls.
 */
package com.ralsavan.Qassed.custumcontrols;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The app's EditText, as its layouts name it.
 */
public class CustomEditText extends EditText {

	public CustomEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
