/*
 * Builds a grid menu from an ArrayBundle. The number of cells comes from its ids array, while item
 * values and labels come from the names array at the same index. Each cell shows an icon chosen by
 * its position and the name as its label, with views reused through a GridMenuViewHolder tag.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.ArrayBundle;

public class GridMenuAdapter extends BaseAdapter {

	private ArrayBundle data;
	private LayoutInflater inflater;
	private Context context;
	public GridMenuAdapter(Context context, ArrayBundle data) {
		this.context = context;
		this.data = data;
		inflater = LayoutInflater.from(this.context);			
	}

	@Override
	public int getCount() {
		// The count follows ids, so names must hold at least as many entries for getItem and
		// getView to find a name at every position.
		return data.ids.length;
	}

	@Override
	public Object getItem(int position) {
		return data.names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridMenuViewHolder holder;
		if(convertView == null) {
			holder = new GridMenuViewHolder();
			convertView = inflater.inflate(R.layout.ctbri_main_gridview_item, null);
			holder.image = (ImageView)convertView.findViewById(R.id.my_head_iv);
			holder.name = (TextView)convertView.findViewById(R.id.my_name_tv);
			convertView.setTag(holder);
		}
		else {
			holder = (GridMenuViewHolder)convertView.getTag();
		}
		// Only positions 0, 1 and 2 set an icon here.
		switch(position){
		case 0:
			holder.image.setImageResource(R.drawable.ctbri_icon_1_teacher);
			break;
		case 1:
			holder.image.setImageResource(R.drawable.ctbri_icon_3_teache);
			break;
		case 2:
			holder.image.setImageResource(R.drawable.ctbri_icon_4_pressed);
			break;
		}
		holder.name.setText(data.names[position]);
		return convertView;
	}

}
