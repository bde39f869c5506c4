/*
 * Wraps a content view in a focusable, wrap-sized popup that drops down under the anchor given at
 * construction; with outside touches enabled and a transparent background drawable, a tap outside
 * dismisses it.
 */
package com.telbevio.emp.views;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Shows a content view in a popup below its anchor; a touch outside closes it.
 */
public class OptionDialog extends PopupWindow {
	private final View anchor;

	public OptionDialog(View anchor, View content) {
		super(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
				true);
		this.anchor = anchor;
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void show() {
		showAsDropDown(anchor);
	}
}
