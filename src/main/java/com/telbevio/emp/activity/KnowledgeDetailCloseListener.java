/*
 * Click handler that closes the knowledge detail screen by finishing its activity.
 */
package com.telbevio.emp.activity;

import android.view.View;

class KnowledgeDetailCloseListener implements View.OnClickListener {

	final KnowledgeDetailActivity activity;

	KnowledgeDetailCloseListener(KnowledgeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}

}
