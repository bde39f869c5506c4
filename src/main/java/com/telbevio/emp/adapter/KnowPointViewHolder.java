/*
 * Caches the views of one tree row: the per-level layouts, the two expand icons, the arrow and the
 * name text. KnowPointTreeAdapter uses them to restyle recycled rows.
 */
package com.telbevio.emp.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class KnowPointViewHolder {
	final KnowPointTreeAdapter adapter;
	
	public View level02Layout;
	public View level03Layout;
	public View level04Layout;
	public View level05Layout;
	
	public ImageView downIcon;
	public ImageView rightIcon;
	public TextView text;
	public ImageView rightArrow;

	KnowPointViewHolder(KnowPointTreeAdapter adapter) {
		this.adapter = adapter;
	}
}
