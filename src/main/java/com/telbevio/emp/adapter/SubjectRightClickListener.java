/*
 * Reports the right subject of a pair row to the adapter's listener: row p maps to subject index
 * p*2+1, so row 3 gives 7.
 */
package com.telbevio.emp.adapter;

import android.view.View;

class SubjectRightClickListener implements View.OnClickListener {

	final SubjectPairAdapter adapter;
	private final int position;
	SubjectRightClickListener(SubjectPairAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		adapter.listener.onItemSelected(position * 2 + 1);
	}
}
