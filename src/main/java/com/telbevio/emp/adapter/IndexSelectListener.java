/*
 * Callback that receives the int index of a chosen item.
 */
package com.telbevio.emp.adapter;

public interface IndexSelectListener {
	public void onItemSelected(int index);
}
