/*
 * Feeds the answer-sheet grid with one cell per entry of the activity's problems list, showing the
 * 1-based question number. Each cell gets a background and text colour for right, wrong or
 * unanswered. The cell's TextView is cached in an AnswerSheetViewHolder kept as the view's tag, so
 * recycled cells skip inflation.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.PractiseKnowledge;

class AnswerSheetAdapter extends BaseAdapter {

	final PracticeResultsActivity activity;
	Context context;
	LayoutInflater inflater;

	public AnswerSheetAdapter(PracticeResultsActivity activity,
			Context context) {
		super();
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Count is read from activity.problems on every call, so changes to that list show after
		// the adapter is notified.
		return activity.problems.size();
	}

	@Override
	public Object getItem(int position) {
		return activity.problems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AnswerSheetViewHolder holder;
		// Only a new cell is inflated; a recycled one keeps its old colours, so every branch below
		// must set both background and text colour again.
		if (convertView == null) {
			holder = new AnswerSheetViewHolder(this);
			convertView = inflater.inflate(
					R.layout.exam_popuwindow_grid_item, null);
			holder.numberView = (TextView) convertView
					.findViewById(R.id.answer_sheet);
			convertView.setTag(holder);

		} else {
			holder = (AnswerSheetViewHolder) convertView.getTag();
		}

		PractiseKnowledge knowledge = activity.problems
				.get(position);
		String rightAnswer = knowledge.getAnswer();
		// Right or wrong is decided by comparing the stored answer with the selected one;
		// getAnswer must not return null because equals is called on it.
		if (knowledge.isDo()) {
			if (rightAnswer.equals(knowledge.getSelactAnswer())) {
				//正确
				holder.numberView
						.setBackgroundResource(R.drawable.exam_pop_item_bg2);
				holder.numberView.setTextColor(context.getResources().getColor(R.color.ctbri_white));
			} else {
				//错误的
				holder.numberView
						.setBackgroundResource(R.drawable.exam_pop_item_bg3);
				holder.numberView.setTextColor(context.getResources().getColor(R.color.ctbri_white));
				
			}
		} else {
			holder.numberView
					.setBackgroundResource(R.drawable.exam_pop_item_bg0);
			holder.numberView.setTextColor(context.getResources().getColor(R.color.ctbri_gray01));
		}
		// Position 0 is labelled "1".
		holder.numberView.setText((position + 1) + "");

		return convertView;
	}

}
