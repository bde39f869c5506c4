/*
 * Lists up to ten KnowSortInfo entries as ranked rows, each showing "rank,name" and a count. The
 * first three rows use a highlight colour, and rows alternate between a transparent and a light
 * grey background. Both styles are set on every call because row views are recycled through a
 * KnowSortViewHolder tag.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.KnowSortInfo;

import java.util.ArrayList;
import java.util.List;

public class KnowSortAdapter extends BaseAdapter {

	private Context context;
	private List<KnowSortInfo> sortInfos = new ArrayList<KnowSortInfo>();

	public KnowSortAdapter(Context context, List<KnowSortInfo> sortInfos) {
		this.context = context;
		this.sortInfos = sortInfos;
	}

	@Override
	public int getCount() {
		// At most the top ten.
		return Math.min(10, sortInfos.size());
	}

	@Override
	public Object getItem(int position) {
		// getItem returns the position itself, boxed as an Integer, not the KnowSortInfo.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KnowSortViewHolder holder;

		if (convertView == null) {
			holder = new KnowSortViewHolder();
			convertView = View.inflate(context, R.layout.ctbri_activity_knowledgedetail_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.knowledgedetail_item_name_tv);
			holder.countText = (TextView) convertView
					.findViewById(R.id.knowledgedetail_item_count_tv);
			convertView.setTag(holder);
		} else
			holder = (KnowSortViewHolder) convertView.getTag();
		// Positions 0 to 2 are ranks 1 to 3, which get the highlight colour.
		if (position < 3) {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.ctbri_sub01));
			holder.countText.setTextColor(context.getResources().getColor(
					R.color.ctbri_sub01));
		} else {
			holder.nameText.setTextColor(context.getResources().getColor(
					R.color.ctbri_black01));
			holder.countText.setTextColor(context.getResources().getColor(
					R.color.ctbri_black01));
		}
		// Even positions get the transparent background and odd positions the grey one; for
		// example, ranks 1 and 3 are transparent and rank 2 is grey.
		if ((position % 2) == 0)
			convertView.setBackgroundColor(context.getResources().getColor(R.color.ctbri_translate));
		else
			convertView.setBackgroundColor(context.getResources().getColor(R.color.ctbri_gray02_20));
		
		// The rank is the position plus one; for example, position 0 with the name "A" shows
		// "1,A".
		holder.nameText.setText((position + 1) + "," + sortInfos.get(position).getKnowledgeName());
		// Appending an empty string makes the count text; setText given an int would instead look
		// it up as a string resource id.
		holder.countText.setText(sortInfos.get(position).getCount() + "");

		return convertView;
	}

}
