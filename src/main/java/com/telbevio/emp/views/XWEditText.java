/*
 * Adds no behaviour to EditText; it has only the inflation constructor, so layouts create it.
 */
package com.telbevio.emp.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The text fields of the wrong-problem screens; a plain EditText.
 */
public class XWEditText extends EditText {
	public XWEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
