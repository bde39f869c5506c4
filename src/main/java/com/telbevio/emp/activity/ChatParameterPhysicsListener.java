/*
 * Click listener that sets the ChatParameterActivity's subject to the physics label string, which
 * the search listener later puts in the chat intent.
 */
package com.telbevio.emp.activity;

import android.view.View;

import com.telbevio.emp.R;

class ChatParameterPhysicsListener implements View.OnClickListener {
	final ChatParameterActivity activity;

	ChatParameterPhysicsListener(ChatParameterActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		activity.subject = activity.getResources().getString(
				R.string.ctbri_physics_lable_str);
	}
}
