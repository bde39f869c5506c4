/*
 * Shows Knowledge names in cells that are paired by position: 0 with 1, 2 with 3, and so on. Each
 * cell has a visible text and a hidden text. The hidden text gets the longer of the pair's two
 * names, so both cells in a pair size to the longer name. Row views are reused through a
 * KnowledgeViewHolder tag.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Knowledge;
import com.telbevio.emp.utils.Logger;

import java.util.ArrayList;

public class KnowledgeAdapter extends BaseAdapter {

	private String subject;
	private ArrayList<Knowledge> knowledges;
	private Context context;
	private LayoutInflater inflater;
	
	public KnowledgeAdapter(Context context, ArrayList<Knowledge> knowledges, String subject) {
		this.context = context;
		this.knowledges = knowledges;
		this.subject = subject;
		Logger.log("knowledges.size>>" + this.knowledges.size());
		inflater = LayoutInflater.from(this.context);
		notifyDataSetChanged();
		
	}
	
	@Override
	public int getCount() {
		return knowledges.size();
	}

	@Override
	public Object getItem(int position) {
		return knowledges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		KnowledgeViewHolder holder;
		
		if(convertView == null) {
			holder = new KnowledgeViewHolder();
			convertView = inflater.inflate(R.layout.ctbri_textview_layout, null);
			holder.text = (TextView)convertView.findViewById(R.id.know_text);
			
			convertView.setTag(holder);
		} else {
			holder = (KnowledgeViewHolder)convertView.getTag();
		}
		Knowledge knowledge = knowledges.get(position);
		
		String name = knowledge.name;
		// The hidden text holds the longer name of the row pair so both cells size alike
		((TextView) convertView.findViewById(R.id.know_text_hide)).setText(name);
		// An odd position is the second cell of its pair. For example, position 3 compares its
		// name with position 2's and takes that name if it is longer.
		if((position + 1) % 2 == 0 && position > 0) {
			if(knowledge.name.length() < knowledges.get(position - 1).name.length()) {
				((TextView)convertView.findViewById(R.id.know_text_hide)).setText(knowledges.get(position - 1).name);
			}
		}
		
		// An even position is the first cell of its pair and compares with the next position only
		// when one exists, so a final unpaired cell keeps its own name.
		if ((position + 1) % 2 == 1 && (position + 1) < knowledges.size() )
		if (knowledge.name.length() < knowledges.get(position + 1).name.length()) {
			((TextView) convertView.findViewById(R.id.know_text_hide)).setText(knowledges.get(position + 1).name);
		}
		
		holder.text.setText(name);
		return convertView;
	}

}
