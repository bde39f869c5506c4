/*
 * Shows Gradeinfo entries as grid cells whose background and text colour mark the selected grade.
 * Selection lives in each Gradeinfo's change flag. updateSelection clears the previous cell's
 * flag, sets the new one and requests a redraw, and getView reads the flag to choose the
 * highlighted or the plain style.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Gradeinfo;

import java.util.List;

public class GradeAdapter extends BaseAdapter {

	private List<Gradeinfo> grades;
	private Context context;
	private LayoutInflater inflater;
	
	public GradeAdapter(Context context, List<Gradeinfo> grades) {
		this.context = context;
		this.grades = grades;
		inflater = LayoutInflater.from(this.context);
	}
	
	/**
	 * prePosition of -1 means nothing was selected before. For example, updateSelection(-1, 2)
	 * only marks index 2, while updateSelection(2, 4) unmarks 2 and marks 4; both indexes must lie
	 * inside the list.
	 */
	public void updateSelection(int prePosition, int position) {
		if(prePosition != -1) {
			grades.get(prePosition).setChange(false);
		}
		grades.get(position).setChange(true);
		notifyDataSetChanged();
	}
	
	
	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the grid redraws only when
	 * the caller asks for it.
	 */
	public void setGrades(List<Gradeinfo> grades) {
		this.grades = grades;
	}


	@Override
	public int getCount() {
		return grades.size();
	}

	@Override
	public Object getItem(int position) {
		return grades.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GradeViewHolder holder;
		if(convertView == null) {
			holder = new GradeViewHolder(this);
			convertView = inflater.inflate(R.layout.setting_grade_grid_item, null);
			holder.nameText = (TextView)convertView.findViewById(R.id.grade_name);
			convertView.setTag(holder);
		} else {
			holder = (GradeViewHolder)convertView.getTag();
		}
		Gradeinfo grade = grades.get(position);
		// Both branches set the background and the colour, because a recycled cell may still carry
		// the other style.
		if(grade.isChange()) {
			holder.nameText.setBackgroundResource(R.drawable.exam_pop_item_bg1);
			holder.nameText.setTextColor(context.getResources().getColor(R.color.ctbri_white));
		} else {
	        holder.nameText.setBackgroundResource(R.drawable.exam_pop_item_bg);
	        holder.nameText.setTextColor(context.getResources().getColor(R.color.ctbri_main01));  
		}
		holder.nameText.setText(grade.getGradeName());
		return convertView;
	}

}
