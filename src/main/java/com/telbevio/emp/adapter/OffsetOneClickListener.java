/*
 * Reports the second of three items in a row to the adapter's callback: row p maps to index p*3+1,
 * so row 2 gives 7.
 */
package com.telbevio.emp.adapter;

import android.view.View;

class OffsetOneClickListener implements View.OnClickListener {

	final SubjectAdapter adapter;
	private final int position;
	OffsetOneClickListener(SubjectAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.callback.onItemSelected(position * 3 + 1);
	}
}
