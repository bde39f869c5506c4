/*
 * Each row shows a ClassEntry's extra and name in two text views. Two more text views are cached
 * in the holder and left as the layout defines them. Rows are recycled through a StudentHolder
 * stored as the tag. getItem gives null and getItemId gives 0 for every position, so callers
 * cannot reach entries through the adapter.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.bean.ClassEntry;

import java.util.ArrayList;

/**
 * Shows one row per ClassEntry. The list must not be null, because getCount reads it directly.
 */
public class StudentAdapter extends BaseAdapter {
    private ArrayList<ClassEntry> classes;
    private Context context;
    private LayoutInflater inflater;

    public StudentAdapter(ArrayList<ClassEntry> classes, Context context) {
        this.classes = classes;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }


    @Override
    public int getCount() {
        return classes.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentHolder holder;
        if (convertView == null) {
            holder = new StudentHolder(this);
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied to the row.
            convertView = inflater.inflate(R.layout.ctbri_student_list_item, null);
            holder.textNameView = (TextView) convertView.findViewById(R.id.text_lv_name);
            holder.toteTextView = (TextView) convertView.findViewById(R.id.text_tote);
            holder.nameView = (TextView) convertView.findViewById(R.id.lv_name);
            holder.toteView = (TextView) convertView.findViewById(R.id.tote);
            convertView.setTag(holder);
        } else {
            holder = (StudentHolder) convertView.getTag();

        }

        // The entry is read again by position each time, so a recycled row always shows the entry
        // for its current position.
        holder.nameView.setText(classes.get(position).getExtra());
        holder.toteView.setText(classes.get(position).getName());
        return convertView;
    }


}
