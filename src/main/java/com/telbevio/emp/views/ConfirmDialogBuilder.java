/*
 * Collects a text and a click listener for each of the two buttons, and create passes them to a
 * new ConfirmDialog. Each create makes a fresh dialog from the current values; a button never set
 * gets null text and no listener.
 */
package com.telbevio.emp.views;

import android.content.Context;
import android.view.View;

/**
 * Collects the two buttons of a ConfirmDialog.
 */
public class ConfirmDialogBuilder {
	private final Context context;
	private String positiveText, negativeText;
	private View.OnClickListener positiveListener, negativeListener;

	public ConfirmDialogBuilder(Context context) {
		this.context = context;
	}

	public ConfirmDialogBuilder setPositiveButton(String text, View.OnClickListener listener) {
		positiveText = text;
		positiveListener = listener;
		return this;
	}

	public ConfirmDialogBuilder setNegativeButton(String text, View.OnClickListener listener) {
		negativeText = text;
		negativeListener = listener;
		return this;
	}

	public ConfirmDialog create() {
		return new ConfirmDialog(context, positiveText, positiveListener, negativeText,
				negativeListener);
	}
}
