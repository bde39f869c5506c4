/*
 * Lists stored items and tracks which ones are selected. items holds every row and stores holds
 * the selected ones. Each item's change flag mirrors its membership in stores. setSelectAll flips
 * the flag for all rows, and a StoreCheckListener on each row's check box flips it for one row.
 * getView builds a title from fromType, subject and knowledgeName, formats createAt as a date, and
 * shows either a stem layout or a plain name layout.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Storeinfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StoreAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<Storeinfo> items;
    
    /**
     * Selected items, edited by setSelectAll and StoreCheckListener.
     */
    public ArrayList<Storeinfo> stores = new ArrayList<Storeinfo>();
    /**
     * True by default, so check boxes start hidden.
     */
    private boolean checkBoxHidden = true;
    public boolean selectMode = false;
    
    public StoreAdapter(Context context, ArrayList<Storeinfo> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(this.context);
    }
    
    public ArrayList<Storeinfo> getSelectedItems() {
        return stores;
    }



    /**
     * Turning select mode on marks every item selected and makes stores hold each of them once.
     * Turning it off unmarks every item and empties stores.
     */
    public void setSelectAll(boolean selectMode) {
        // Neither this method nor setCheckHidden calls notifyDataSetChanged, so rows show the new
        // state only after the next redraw.
        for (Storeinfo item : this.items) {
            item.setChange(selectMode);
        }
        this.stores.clear();
        if (selectMode) {
            this.stores.addAll(this.items);// Add all items to stores
        }
        this.selectMode = selectMode;
    }
    
    
    
    public void setCheckHidden(boolean checkBoxHidden) {
        this.checkBoxHidden = checkBoxHidden;
    }
    
    public boolean isSelectAll() { 
        return this.selectMode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        StoreViewHolder holder = null;
        if (view == null) {
            holder = new StoreViewHolder(this);
            view = this.inflater.inflate(R.layout.cttbri_mystore_listitem, null);
            holder.nameText = (TextView) view .findViewById(R.id.mystore_konowname_tv);
            holder.timeText = (TextView) view.findViewById(R.id.mystore_storetime_tv);
            holder.checkBox = (ImageView) view.findViewById(R.id.mystore_delete_cb);
            holder.nameLayout = (RelativeLayout) view.findViewById(R.id.mystore_konowname_la);
            holder.stemLayout = (RelativeLayout) view.findViewById(R.id.mystore_stem_la);
            holder.stemText = (TextView) view.findViewById(R.id.mystore_stem_tv);
            
            holder.plainNameText = (TextView) view.findViewById(R.id.mystore_konowname_tv1);
            holder.plainTimeText = (TextView) view.findViewById(R.id.mystore_storetime_tv1);
            view.setTag(holder);
        } else {
            holder = (StoreViewHolder) view.getTag();
        }

        String name = "";
        Storeinfo item = this.items.get(position); // This is the item we want to handle.
        // Title example: fromType "1", subject "Math" and knowledgeName "Angles" give the prefix
        // followed by "-Math(Angles)". Any other fromType gives just "-Math(Angles)". An empty
        // knowledgeName leaves only the prefix, or an empty title.
        if(!TextUtils.isEmpty(item.getFromType()) && "1".equals(item.getFromType())) {
        	name += "同步辅导";
        }
        
        
        // Splice the title
        if (!TextUtils.isEmpty(item.getKnowledgeName())) {
            name = name + "-" + item.getSubject() + "(" + item.getKnowledgeName() + ")";
        }

        String timeStr = "";
        // createAt is read as epoch milliseconds and shown as a date only. A null or unparsable
        // value leaves the time empty.
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            timeStr = dateFormat.format(new Date(Long.parseLong(item.getCreateAt())));
        } catch (Exception e) {
        }
        // A stem that is null or only whitespace selects the plain layout. Otherwise the stem
        // layout gets the title, date and stem. Each branch fills only its own text views.
        if (item.getStem() != null && !"".equals(item.getStem().trim())) {
            holder.nameLayout.setVisibility(View.GONE);
            holder.stemLayout.setVisibility(View.VISIBLE);
            holder.nameText.setText(name); 
            holder.timeText.setText(timeStr);
            holder.stemText.setText(item.getStem());
        } else {
            holder.nameLayout.setVisibility(View.VISIBLE);
            holder.stemLayout.setVisibility(View.GONE);
            holder.plainNameText.setText(name); 
            holder.plainTimeText.setText(timeStr);
        }
        
        // While check boxes are hidden, drawing a row clears the item's change flag; stores is not
        // touched here.
        if (!this.checkBoxHidden) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            item.setChange(false);
        }
        
        // The image is reset on every bind because a recycled row may still show another item's
        // state.
        if (item.isChange()) {
            holder.checkBox.setImageResource(R.drawable.ctbri_checkbox_selected);
        } else {
            holder.checkBox.setImageResource(R.drawable.ctbri_checkbox);
        }
        

        // A new listener is attached on every bind, so a recycled check box toggles the item now
        // shown rather than the one it was first built for.
        holder.checkBox.setOnClickListener(new StoreCheckListener(this, item));
        return view;
    }
}
