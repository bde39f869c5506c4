/*
 * Adapts a list of KnowledgePoint objects to list rows, each showing the point's name in one
 * TextView. getView inflates a row only when no recycled view is passed in. It keeps the looked-up
 * TextView in an ExamPointViewHolder stored as the view's tag, so later calls reuse it instead of
 * searching the layout again.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.KnowledgePoint;

import java.util.ArrayList;
import java.util.List;

public class ExamPointAdapter extends BaseAdapter {

	private List<KnowledgePoint> points = new ArrayList<KnowledgePoint>();
	private Context context;
	private LayoutInflater inflater;
	
	public ExamPointAdapter(Context context, List<KnowledgePoint> points) {
		this.context = context;
		// The caller's list replaces the empty default list, so later changes to it show after a
		// refresh; getCount calls size on it, so it must not be null.
		this.points = points;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
		return points.size();
	}

	@Override
	public Object getItem(int position) {
		return points.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are plain positions, so they do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExamPointViewHolder holder;
		if(convertView == null) {
			holder = new ExamPointViewHolder(this);
			convertView = inflater.inflate(R.layout.ctbri_activity_exam_point_item, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.exam_point_name);
			convertView.setTag(holder);
		} else {
			holder = (ExamPointViewHolder)convertView.getTag();
		}
		KnowledgePoint point = points.get(position);
		holder.nameText.setText(point.getName());
		return convertView;
	}

	
}
