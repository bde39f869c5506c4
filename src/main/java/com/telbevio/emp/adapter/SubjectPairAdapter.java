/*
 * Shows subjects two per row, left and right, and reports taps as indexes into the full subject
 * list through a SubjectSelectListener. Row p holds subjects 2p and 2p+1. Each bind attaches new
 * click listeners that turn the row back into that index. setListener must be called before any
 * tap, because the click listeners read the listener field directly.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Subjectinfo;

import java.util.ArrayList;

public class SubjectPairAdapter extends BaseAdapter {

	private ArrayList<Subjectinfo> subjects;
	private Context context;
	SubjectSelectListener listener;
	public SubjectPairAdapter(Context context, ArrayList<Subjectinfo> subjects) {
		this.context = context;
		this.subjects = subjects;
	}

	public void setListener(SubjectSelectListener listener) {
		this.listener = listener;
	}
	@Override
	public int getCount() {
		// Rounds up: 5 subjects give 5/2 + 5%2 = 2 + 1 = 3 rows, and the last row has only a left
		// item.
		return subjects.size() / 2 + subjects.size() % 2;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubjectPairViewHolder holder;
		if(convertView == null) {
			holder = new SubjectPairViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.ctbri_popwindow_training_subjectlistitem, null);
			holder.leftLayout = (RelativeLayout)(convertView.findViewById(R.id.settingsubject_item01_rl));
			holder.rightLayout = (RelativeLayout)(convertView.findViewById(R.id.settingsubject_item02_rl));
			holder.leftText = (TextView)convertView.findViewById(R.id.settingsubject_item01_text);
			holder.rightText = (TextView)convertView.findViewById(R.id.settingsubject_item02_text);
			convertView.setTag(holder);
		}
		else {
			holder = (SubjectPairViewHolder)convertView.getTag();
		}
		Subjectinfo subject = subjects.get(position * 2);
		holder.leftLayout.setVisibility(View.VISIBLE);
		holder.leftText.setText(subject.getSubjectName());
		holder.leftLayout.setOnClickListener(new SubjectLeftClickListener(this, position));
		// The right side is filled only when index 2p+1 lies inside the list; otherwise it is made
		// INVISIBLE, which still keeps its space in the layout.
		if(position * 2 + 1 < subjects.size()){
			subject = subjects.get(position * 2 + 1);
			// Made visible again because a recycled row may have had its right side hidden.
			holder.rightLayout.setVisibility(View.VISIBLE);
			holder.rightLayout.setOnClickListener(new SubjectRightClickListener(this, position));
			holder.rightText.setText(subject.getSubjectName());
		} else {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}


}
