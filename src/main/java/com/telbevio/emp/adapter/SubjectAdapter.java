/*
 * Shows Subjectinfo names three to a row and reports taps to an IndexSelectListener. getCount
 * rounds the row count up. Each shown cell gets a listener built from this adapter and the row
 * position. SubjectClickListener turns that into the flat index position * 3 for the first cell.
 * setSubjects must run before the list asks for a count.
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

import java.util.List;

public class SubjectAdapter extends BaseAdapter {

    private Context context;
    private List<Subjectinfo> subjects;
    private LayoutInflater inflater;

    /**
     * SubjectClickListener reads this field directly and passes it the flat subject index.
     */
    IndexSelectListener callback;

    public SubjectAdapter(Context context, IndexSelectListener listener) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        this.callback = listener;

    }

    public void setSubjects(List<Subjectinfo> subjects) {
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        // Ceiling of size / 3: 7 subjects give 2 + 1 = 3 rows, 6 give 2, and an empty list gives
        // 0.
        return subjects.size() % 3 == 0 ? subjects.size() / 3 : subjects.size() / 3 + 1;
    }

    @Override
    public Object getItem(int position) {
        // The row position itself is the item.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        TripleItemViewHolder holder;
        if (convertView == null) {

            holder = new TripleItemViewHolder();

            convertView = inflater.inflate(R.layout.ctbri_settingsubjectinfo_list_item, null);

            holder.firstLayout = (RelativeLayout) convertView.findViewById(R.id.smallitem01_rl);

            holder.secondLayout = (RelativeLayout) convertView.findViewById(R.id.smallitem02_rl);

            holder.thirdLayout = (RelativeLayout) convertView.findViewById(R.id.smallitem03_rl);

            holder.firstText = (TextView) convertView.findViewById(R.id.smallitem01_tv);

            holder.secondText = (TextView) convertView.findViewById(R.id.smallitem02_tv);

            holder.thirdText = (TextView) convertView.findViewById(R.id.smallitem03_tv);


            convertView.setTag(holder);


        } else {
            holder = (TripleItemViewHolder) convertView.getTag();
        }

        holder.firstLayout.setVisibility(View.INVISIBLE);
        holder.secondLayout.setVisibility(View.INVISIBLE);
        holder.thirdLayout.setVisibility(View.INVISIBLE);

        // The first cell is always shown, because row p exists only when p * 3 < size, so every
        // row has at least its first subject.
        holder.firstLayout.setVisibility(View.VISIBLE);
        holder.firstText.setText(subjects.get(position * 3).getSubjectName());
        holder.firstLayout.setOnClickListener(new SubjectClickListener(this, position));
        // index + 1 <= size is the same as index < size. With 7 subjects, row 2 gives 7 + 1 = 8 <=
        // 7, which fails, so only its first cell shows.
        if ((position * 3 + 1) + 1 <= subjects.size()) {

            holder.secondLayout.setVisibility(View.VISIBLE);
            holder.secondText.setText(subjects.get(position * 3 + 1).getSubjectName());
            // The listener gets the row position, not the flat index of the subject.
            holder.secondLayout.setOnClickListener(new OffsetOneClickListener(this, position));


        }

        if ((position * 3 + 2) + 1 <= subjects.size()) {
            holder.thirdLayout.setVisibility(View.VISIBLE);
            holder.thirdText.setText(subjects.get(position * 3 + 2).getSubjectName());
            holder.thirdLayout.setOnClickListener(new OffsetTwoClickListener(this, position));

        }


        return convertView;
    }


}
