/*
 * Feeds a list widget with one row per knowledge entry. The row layout is inflated once per
 * recycled view, and its two text views are cached in a MyKnowledgeViewHolder kept as the view
 * tag.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.KnowledgeInfo;

import java.util.ArrayList;

/**
 * One row per entry of the knowledge list, and getItem returns null.
 */
public class MyKnowledgeAdapter extends BaseAdapter {
	private ArrayList<KnowledgeInfo> knowledge = new ArrayList<KnowledgeInfo>();
	private Context context;
	private LayoutInflater inflater;

	/**
	 * The list is kept by reference, so getCount follows changes the caller makes to it.
	 */
	public MyKnowledgeAdapter(Context context, ArrayList<KnowledgeInfo> knowledge) {
		this.context = context;
		this.knowledge = knowledge;
		this.inflater = LayoutInflater.from(this.context);
	}

	public int getCount() {
		return knowledge.size();
	}

	public Object getItem(int position) {
		
		return null;
	}

	public long getItemId(int position) {
		// The position serves as the row id.
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		MyKnowledgeViewHolder holder = null;
		// Without a recycled view, the layout is inflated and a holder attached; otherwise the
		// holder is read back from the tag.
		if(view == null){
			holder = new MyKnowledgeViewHolder(this);
			view = this.inflater.inflate(R.layout.ctbri_myknowledge_listitem,null);
			
			holder.nameText = (TextView) view.findViewById(R.id.myknowledge_name_tv);
			holder.timeText = (TextView) view.findViewById(R.id.myknowledge_time_tv);
			view.setTag(holder);
		} else {
			holder = (MyKnowledgeViewHolder) view.getTag();
		}
		
		
		return view;
	}

}
