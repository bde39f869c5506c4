/*
 * Reports the third of three items in a row to the adapter's callback: row p maps to index p*3+2,
 * so row 2 gives 8.
 */
package com.telbevio.emp.adapter;

import android.view.View;

class OffsetTwoClickListener implements View.OnClickListener {

	final SubjectAdapter adapter;
	private final int position;
	OffsetTwoClickListener(SubjectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemSelected(position * 3 + 2);
	}
}
