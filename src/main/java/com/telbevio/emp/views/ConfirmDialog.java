/*
 * A Dialog whose content, a vertical layout of a DatePicker and two equal-width buttons with the
 * negative one on the left, is built in onCreate from the texts and listeners ConfirmDialogBuilder
 * passes in. The button listeners are set directly, so a click does not dismiss the dialog unless
 * the listener does. getCalendar reads the picker and needs that content to exist.
 */
package com.telbevio.emp.views;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import com.telbevio.emp.R;

import java.util.Calendar;

/**
 * A date picker (id timePicker1) with a negative and a positive button, made by
 * ConfirmDialogBuilder. The content is built when the dialog is first shown, so a window feature
 * can still be requested after create().
 */
public class ConfirmDialog extends Dialog {
	private final String positiveText, negativeText;
	private final View.OnClickListener positiveListener, negativeListener;
	private int which;

	ConfirmDialog(Context context, String positiveText, View.OnClickListener positiveListener,
			String negativeText, View.OnClickListener negativeListener) {
		super(context);
		this.positiveText = positiveText;
		this.positiveListener = positiveListener;
		this.negativeText = negativeText;
		this.negativeListener = negativeListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		LinearLayout content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		DatePicker picker = new DatePicker(context);
		picker.setId(R.id.timePicker1);
		content.addView(picker);
		LinearLayout buttons = new LinearLayout(context);
		// Width 0 with weight 1 splits the row evenly; both buttons share one params object.
		LinearLayout.LayoutParams half = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.WRAP_CONTENT, 1);
		buttons.addView(button(negativeText, negativeListener), half);
		buttons.addView(button(positiveText, positiveListener), half);
		content.addView(buttons);
		setContentView(content);
	}

	private Button button(String text, View.OnClickListener listener) {
		Button button = new Button(getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		return button;
	}

	/** The day picked in the DatePicker with the given id, at the current time of day. */
	public Calendar getCalendar(int pickerId) {
		// Before onCreate has run, the lookup finds nothing and the cast yields null, so the next
		// line throws.
		DatePicker picker = (DatePicker) findViewById(pickerId);
		Calendar calendar = Calendar.getInstance();
		// Month is zero-based in both DatePicker and Calendar, so it passes through unchanged.
		calendar.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
		return calendar;
	}

	/** Which field opened the dialog; stored only. */
	public void setWhich(int which) {
		this.which = which;
	}

	public void setType(int type) {
		// Sets the same field as setWhich.
		setWhich(type);
	}
}
