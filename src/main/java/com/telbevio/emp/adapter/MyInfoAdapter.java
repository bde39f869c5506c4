/*
 * Lists messages: each row shows a name generated from its position and the message's creation
 * time, and hides the delete mark that the row layout contains. Rows are recycled through a
 * MyInfoViewHolder stored as the view tag.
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
import com.telbevio.emp.domain.KnowledgeInfo;

import java.util.ArrayList;

/**
 * One row per message of the list it is given, with the message's time; every row has id 0.
 */
public class MyInfoAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<KnowledgeInfo> infos;

	public MyInfoAdapter(Context context, ArrayList<KnowledgeInfo> infos) {
		this.context = context;
		this.infos = infos;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		// Rows follow the list passed in, which is held by reference, so its changes show after
		// notifyDataSetChanged.
		return infos.size();
	}

	/**
	 * Returns the position itself, boxed as an Integer, not the KnowledgeInfo.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup viewGroup) {
		MyInfoViewHolder holder = null;
		// Inflation and view lookups happen only for a new row; recycled rows reuse the holder
		// from their tag.
		if (view == null) {
			holder = new MyInfoViewHolder(this);
			view = this.inflater.inflate(R.layout.cttbri_mystore_listitem,null);
			holder.nameText = (TextView) view.findViewById(R.id.mystore_konowname_tv);
			holder.timeText = (TextView) view.findViewById(R.id.mystore_storetime_tv);
			holder.deleteCheck = (ImageView) view.findViewById(R.id.mystore_delete_cb);
			view.setTag(holder);
		} else {
			holder = (MyInfoViewHolder) view.getTag();
		}

		// The name shows the row index, and the delete checkbox is always hidden.
		holder.nameText.setText("消息" + position);
		// The time text is the stored createAt value as it is, with no formatting.
		holder.timeText.setText(infos.get(position).getCreateAt());
		holder.deleteCheck.setVisibility(View.GONE);
		return view;
	}
}
