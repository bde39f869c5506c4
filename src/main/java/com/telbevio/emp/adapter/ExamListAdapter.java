/*
 * Feeds a list widget with one row per exam. Each row shows the exam's name, a state label chosen
 * by isDo, and a score that is visible only for exams where isDo is true. The exam list is held by
 * reference and replaced through setExams, which asks for a redraw. getView caches each row's text
 * views in an ExamViewHolder stored as the view tag, so recycled rows skip repeated lookups.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.ExamInfo;

import java.util.ArrayList;
import java.util.List;

public class ExamListAdapter extends BaseAdapter {

    private List<ExamInfo> exams = new ArrayList<ExamInfo>();

    private Context context;

    private LayoutInflater inflater;

    /**
     * The list is kept by reference, so changes the caller makes to it appear the next time the
     * adapter redraws.
     */
    public ExamListAdapter(Context context, List<ExamInfo> exams) {
        this.context = context;
        this.exams = exams;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * Swaps in the new list without copying it, then asks the list widget to rebuild its rows.
     */
    public void setExams(List<ExamInfo> exams) {
        this.exams = null;
        this.exams = exams;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return exams.size();
    }

    @Override
    public Object getItem(int position) {
        return exams.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ExamViewHolder holder = null;
        // A null view means no recycled row is available, so the layout is inflated once and its
        // views are cached in a holder kept as the tag.
        if (view == null) {
            holder = new ExamViewHolder(this);
            view = this.inflater.inflate( R.layout.ctbri_activity_practice_list_item, null);
            holder.nameText = (TextView) view.findViewById(R.id.exam_name);
            holder.answerCountText = (TextView) view.findViewById(R.id.exam_answer_count);
            holder.pointText = (TextView) view.findViewById(R.id.exam_point);
            holder.rankingText = (TextView) view.findViewById(R.id.exam_ranking);
            view.setTag(holder);
        } else {
            holder = (ExamViewHolder) view.getTag();
        }
        ExamInfo exam = exams.get(position);
        holder.nameText.setText(exam.getExamName());
        
        exam.getMyExamTime();
        // The score text is set for every row, but it is shown only when isDo is true; otherwise
        // GONE hides it and frees its space.
        holder.pointText.setText("分数" + exam.getMyTotalScore() + "分");
        // Color, label and score visibility are all reset on every bind, because a recycled row
        // may still show another exam's state.
        if (exam.isDo()) {
            holder.answerCountText.setTextColor(this.context.getResources().getColor(R.color.ctbri_sub02));
            holder.answerCountText.setText("已做");
            holder.pointText.setVisibility(View.VISIBLE);
        } else {
            holder.answerCountText.setTextColor(this.context.getResources().getColor(R.color.ctbri_gray01));
            holder.answerCountText.setText("未做");
            holder.pointText.setVisibility(View.GONE);
        }
        // The ranking view is hidden on every row.
        holder.rankingText.setVisibility(View.GONE);

        return view;
    }

}
