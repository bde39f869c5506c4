/*
 * Backs a selectable list of textbooks: each row shows a book's type, and the row whose change
 * flag is set is drawn highlighted. The selection lives in the Bookinfo items themselves;
 * updateSelection flips those flags and then asks the list to redraw.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Bookinfo;

import java.util.List;

class BookAdapter extends BaseAdapter {
    final SettingBookInfoActivity activity;
    /**
     * This is the same list object the caller passed in, so flag changes made here are visible to
     * anyone else holding it.
     */
    private List<Bookinfo> books;
    private Context context;
    private LayoutInflater inflater;

    public BookAdapter(SettingBookInfoActivity activity, Context context, List list) {
        this.activity = activity;
        this.context = context;
        this.books = list;
        this.inflater = LayoutInflater.from(this.context);
    }

    /**
     * prePosition is -1 when nothing was selected yet. Example: moving from 2 to 5 clears item 2,
     * sets item 5, then redraws. Passing the same index twice leaves that item selected.
     */
    public void updateSelection(int prePosition, int position) {
        if(prePosition != -1) {
            this.books.get(prePosition).setChange(false);
        }

        this.books.get(position).setChange(true);
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.books.size();
    }

    public Object getItem(int position) {
        return this.books.get(position);
    }

    /**
     * The position doubles as the id, so ids are not stable if the list is reordered.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BookViewHolder holder = null;
        if(convertView == null) {
            holder = new BookViewHolder(this);
            convertView = this.inflater.inflate(R.layout.setting_grade_grid_item, null);
            holder.nameView = (TextView)convertView.findViewById(R.id.grade_name);
            convertView.setTag(holder);
        }else {
            holder = (BookViewHolder)convertView.getTag();
        }

        Bookinfo bookinfo = this.books.get(position);
        // Both branches set the background and the text colour because a recycled row keeps the
        // styling of whatever item it showed last.
        if(bookinfo.isChange()) {
            holder.nameView.setBackgroundResource(R.drawable.exam_pop_item_bg1);
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.ctbri_white));
        }else {
            holder.nameView.setBackgroundResource(R.drawable.exam_pop_item_bg);
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.ctbri_main01));
        }

        holder.nameView.setText(bookinfo.getBookType());
        return convertView;
    }
}
