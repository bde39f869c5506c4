/*
 * Collect button of KnowledgeProblemActivity. With an empty knowledgeList it does nothing.
 * Otherwise it shows the wait layout and either starts the cancel path through queryCollectState,
 * marked by cancelPending, or collects the question.
 */
package com.telbevio.emp.activity;

import android.view.View;

class KnowledgeCollectClickListener implements View.OnClickListener {

	final KnowledgeProblemActivity activity;

	KnowledgeCollectClickListener(KnowledgeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (this.activity.knowledgeList.size() > 0) {
			this.activity.waitLayout.setVisibility(View.VISIBLE);

			if (this.activity.collected) {
				// Only when fromOther is set are the codes taken from the first list item;
				// otherwise the activity's existing codes are queried.
				if (this.activity.fromOther) {
					this.activity.codes = this.activity.knowledgeList
							.get(0).getCode();
				}

				this.activity.cancelPending = true;
				this.activity.queryCollectState(this.activity.codes);
			} else {
				this.activity.collectQuestion();
			}
		}
	}
}
