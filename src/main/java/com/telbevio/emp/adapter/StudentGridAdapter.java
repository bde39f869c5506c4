/*
 * Lays out KeyValue items five to a row, each cell showing an item's key under an image. Tapping a
 * cell opens StudentErrorActivity with the key, the class name and the value as extras. getCount
 * rounds the row count up, and getItem copies out one row's slice. getView first clears all five
 * cells and then fills only those whose flat index exists. Each filled cell gets a listener built
 * from this adapter and its item.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.activity.StudentErrorActivity;
import com.telbevio.emp.bean.KeyValue;

import java.util.ArrayList;

public class StudentGridAdapter extends BaseAdapter {
    private ArrayList<KeyValue> items ;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Goes into every intent openStudentError builds; it is null until setClassesName is called.
     */
    String classesName;
    public StudentGridAdapter(ArrayList<KeyValue> items, Context context) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }



    @Override
    public int getCount() {
       // Ceiling of size / 5: 12 items give 2 + 1 = 3 rows, 10 give 2, and an empty list gives 0.
       return items.size() / 5 + (items.size() % 5 > 0 ? 1 : 0);
    }



    @Override
    public Object getItem(int position) {
        // For 12 items, row 2 covers indexes 10 to min(12, 15) = 12, that is 10 and 11. The slice
        // is copied into a new list, so it does not depend on later changes to items.
        return new ArrayList<KeyValue>(items.subList(position * 5, Math.min(items.size(), position * 5 + 5)));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StudentGridHolder holder;
        if (convertView == null) {
            holder = new StudentGridHolder();
            convertView = inflater.inflate(R.layout.ctbri_students_item_gv, null);
            holder.imageView1 = (ImageView) convertView.findViewById(R.id.students_iv_01);
            holder.imageView2 = (ImageView) convertView.findViewById(R.id.students_iv_02);
            holder.imageView3 = (ImageView) convertView.findViewById(R.id.students_iv_03);
            holder.imageView4 = (ImageView) convertView.findViewById(R.id.students_iv_04);
            holder.imageView5 = (ImageView) convertView.findViewById(R.id.students_iv_05);
            holder.nameView1 = (TextView) convertView.findViewById(R.id.students_tv_name_01);
            holder.nameView2 = (TextView) convertView.findViewById(R.id.students_tv_name_02);
            holder.nameView3 = (TextView) convertView.findViewById(R.id.students_tv_name_03);
            holder.nameView4 = (TextView) convertView.findViewById(R.id.students_tv_name_04);
            holder.nameView5 = (TextView) convertView.findViewById(R.id.students_tv_name_05);
            convertView.setTag(holder);
        } else {
            holder = (StudentGridHolder) convertView.getTag();
        }

        // Every cell is hidden and loses its listener first because a recycled row may still show
        // cells from a fuller row. Only cells that have an item are shown again below.
        holder.imageView1.setVisibility(View.INVISIBLE);
        holder.imageView2.setVisibility(View.INVISIBLE);
        holder.imageView3.setVisibility(View.INVISIBLE);
        holder.imageView4.setVisibility(View.INVISIBLE);
        holder.imageView5.setVisibility(View.INVISIBLE);
        holder.nameView1.setVisibility(View.INVISIBLE);
        holder.nameView2.setVisibility(View.INVISIBLE);
        holder.nameView3.setVisibility(View.INVISIBLE);
        holder.nameView4.setVisibility(View.INVISIBLE);
        holder.nameView5.setVisibility(View.INVISIBLE);
        convertView.findViewById(R.id.students_ll_01).setOnClickListener(null);
        convertView.findViewById(R.id.students_ll_02).setOnClickListener(null);
        convertView.findViewById(R.id.students_ll_03).setOnClickListener(null);
        convertView.findViewById(R.id.students_ll_04).setOnClickListener(null);
        convertView.findViewById(R.id.students_ll_05).setOnClickListener(null);

        // Cell k of row p shows item p * 5 + k only when that index exists. With 12 items, row 2
        // fills cells 1 and 2 (indexes 10 and 11) and leaves cells 3 to 5 hidden.
        if (position * 5 < items.size()) {

            KeyValue  item = items.get(position * 5);
            holder.imageView1.setVisibility(View.VISIBLE);
            holder.nameView1.setVisibility(View.VISIBLE);
            holder.nameView1.setText(item.getKey());

            // Each listener gets the item itself rather than an index, so a tap opens the item
            // that was bound when the row was last drawn.
            convertView.findViewById(R.id.students_ll_01).setOnClickListener(new FirstStudentCellListener(this,item));
        }

        if (position * 5 + 1 < items.size()) {
            KeyValue item = items.get(position * 5 + 1);
            holder.imageView2.setVisibility(View.VISIBLE);
            holder.nameView2.setVisibility(View.VISIBLE);
            holder.nameView2.setText(item.getKey());

            convertView.findViewById(R.id.students_ll_02).setOnClickListener(new SecondStudentCellListener(this,item));
        }

        if (position * 5 + 2 < items.size()) {
            KeyValue item = items.get(position * 5 + 2);
            holder.imageView3.setVisibility(View.VISIBLE);
            holder.nameView3.setVisibility(View.VISIBLE);
            holder.nameView3.setText(item.getKey());

            convertView.findViewById(R.id.students_ll_03).setOnClickListener(new ThirdStudentCellListener(this, item));


        }

        if (position * 5 + 3 < items.size()) {

            KeyValue item = items.get(position * 5 + 3);
            holder.imageView4.setVisibility(View.VISIBLE);
            holder.nameView4.setVisibility(View.VISIBLE);
            holder.nameView4.setText(item.getKey());

            convertView.findViewById(R.id.students_ll_04).setOnClickListener(new FourthStudentCellListener(this, item));

        }

        if (position * 5 + 4 < items.size()) {
            KeyValue item = items.get(position * 5 + 4);
            holder.imageView5.setVisibility(View.VISIBLE);
            holder.nameView5.setVisibility(View.VISIBLE);
            holder.nameView5.setText(item.getKey());

            convertView.findViewById(R.id.students_ll_05).setOnClickListener(new FifthStudentCellListener(this, item));

        }

        return convertView;
    }

    void openStudentError(KeyValue item) {
        // The three extra names are the keys the opened screen must read; the value goes under
        // "jdid".
        Intent intent = new Intent(context, StudentErrorActivity.class);
        intent.putExtra("studentname", item.getKey());
        intent.putExtra("classesname", classesName);
        intent.putExtra("jdid", item.getValue());

        // No new-task flag is set, so context must be an Activity for this start to work.
        context.startActivity(intent);
    }

    /**
     * openStudentError reads the field at the moment of a tap, so a later call changes the class
     * name for rows that are already on screen too.
     */
    public void setClassesName(String classesName){
        this.classesName = classesName;
    }
}
