/*
 * Callback that receives the int index of the tapped subject.
 */
package com.telbevio.emp.adapter;

public interface SubjectSelectListener {
	public void onItemSelected(int index);
}
