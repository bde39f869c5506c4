/*
 * XListView calls each method once per trigger, and the owner answers with stopRefresh or
 * stopLoadMore.
 */
package com.telbevio.emp.pullrefersh;

/**
 * Told by XListView when the header is pulled (refresh) and when the footer asks for more rows.
 */
public interface OnXListViewListener {
	public void onRefresh();

	public void onLoadMore();
}
