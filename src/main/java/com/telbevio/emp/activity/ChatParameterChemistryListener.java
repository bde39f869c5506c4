/*
 * Click listener that sets the ChatParameterActivity's subject to the chemistry label string,
 * which the search listener later puts in the chat intent.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class ChatParameterChemistryListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterChemistryListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.subject = activity.getResources().getString(
				R.string.ctbri_chemistry_lable_str);
	}
}
