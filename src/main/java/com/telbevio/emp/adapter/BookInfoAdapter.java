/*
 * Lists Bookinfo entries one row each, and shows each entry's book type in one text view. Rows are
 * reused through a TextHolder stored as the view tag. setBookInfos must run before the list asks
 * for a count, because getCount reads the list without a null check.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Bookinfo;

import java.util.List;

public class BookInfoAdapter extends BaseAdapter {
    private Context context;
    private List<Bookinfo> bookInfos;
    private LayoutInflater inflater;


    public BookInfoAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * This only swaps the reference, and the list view does not redraw until the adapter is
     * notified.
     */
    public void setBookInfos(List<Bookinfo> bookInfos) {
        this.bookInfos = bookInfos;
    }

    @Override
    public int getCount() {
        return bookInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return bookInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextHolder holder;
        if (convertView == null) {
            holder = new TextHolder();
            convertView = inflater.inflate(R.layout.ctbri_settingbookinfo_list_item, null);
            holder.text = (TextView) convertView.findViewById(R.id.settingbookinfo_item_text);
            convertView.setTag(holder);
        } else {
            // The tag was set when the row was inflated, so a recycled row skips every
            // findViewById.
            holder = (TextHolder) convertView.getTag();

        }
        holder.text.setText(bookInfos.get(position).getBookType());
        return convertView;
    }
}
