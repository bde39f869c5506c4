package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.emp.R;

/**
 * Always reports ten rows filled with fixed placeholder text, and every row has id 0.
 */
public class MyStoreAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;

	public MyStoreAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return 10;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		MyStoreViewHolder holder = null;
		if (view == null) {
			holder = new MyStoreViewHolder(this);
			view = this.inflater.inflate(R.layout.cttbri_mystore_listitem,null);
			holder.nameText = (TextView) view.findViewById(R.id.mystore_konowname_tv);
			holder.timeText = (TextView) view.findViewById(R.id.mystore_storetime_tv);
			holder.deleteCheck = (ImageView) view.findViewById(R.id.mystore_delete_cb);
			view.setTag(holder);
		} else {
			holder = (MyStoreViewHolder) view.getTag();
		}

		// The name shows the row index, and the delete checkbox is always hidden.
		holder.nameText.setText("消息" + position);
		holder.timeText.setText("2012.12.32");
		holder.deleteCheck.setVisibility(View.GONE);
		return view;
	}
}
