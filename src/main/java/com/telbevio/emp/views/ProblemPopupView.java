/*
 * Shows an answer sheet as a six-column white grid, full width, in a focusable popup. The inner
 * adapter reads the questions list held by the outer class, so setData and updateQuestions swap
 * that list and then notify the grid to redraw. Each cell shows a one-based number, and its
 * background and text colour follow the question's isDo flag. A tap passes the zero-based position
 * to the listener set beforehand, if there is one.
 */
package com.telbevio.emp.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.adapter.IndexSelectListener;
import com.telbevio.emp.domain.PractiseKnowledge;

import java.util.List;

/**
 * Answer-sheet popup: one numbered cell per question, marked when the question was answered. A
 * tap reports the question's index.
 */
public class ProblemPopupView extends PopupWindow implements AdapterView.OnItemClickListener {
	private final LayoutInflater inflater;
	private final Context context;
	private final SheetAdapter adapter = new SheetAdapter();
	/**
	 * Not final because setData replaces it; when it is null, getCount returns 0 and the grid is
	 * empty.
	 */
	private List<PractiseKnowledge> questions;
	private IndexSelectListener listener;

	public ProblemPopupView(Context context, List<PractiseKnowledge> questions) {
		super(new GridView(context), ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.questions = questions;
		GridView grid = (GridView) getContentView();
		grid.setNumColumns(6);
		grid.setBackgroundColor(Color.WHITE);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0));
	}

	public void setOnItemSelectListener(IndexSelectListener listener) {
		this.listener = listener;
	}

	public void setData(List<PractiseKnowledge> questions) {
		this.questions = questions;
		adapter.notifyDataSetChanged();
	}

	public void updateQuestions(List<PractiseKnowledge> questions) {
		setData(questions);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Taps made before a listener is set are dropped.
		if (listener != null) {
			listener.onItemSelected(position);
		}
	}

	private class SheetAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return questions == null ? 0 : questions.size();
		}

		@Override
		public Object getItem(int position) {
			return questions.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled cells are reused, so background and colour are set on every call and never
			// kept from an earlier question.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.exam_popuwindow_grid_item, null);
			}
			TextView numberView = (TextView) convertView.findViewById(R.id.answer_sheet);
			boolean done = questions.get(position).isDo();
			numberView.setBackgroundResource(done ? R.drawable.exam_pop_item_bg2
					: R.drawable.exam_pop_item_bg0);
			numberView.setTextColor(context.getResources().getColor(
					done ? R.color.ctbri_white : R.color.ctbri_gray01));
			// Position 0 shows "1"; the concatenation turns the int into text.
			numberView.setText((position + 1) + "");
			return convertView;
		}
	}
}
