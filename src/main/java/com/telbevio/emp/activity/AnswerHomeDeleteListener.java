/*
 * Click handler that opens the delete-answer screen, building the intent from the answer home
 * activity's stored context.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

class AnswerHomeDeleteListener implements View.OnClickListener {

	final AnswerHomeActivity activity;
	
	AnswerHomeDeleteListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity.context,
				DeleteAnswerActivity.class));
	}

}
