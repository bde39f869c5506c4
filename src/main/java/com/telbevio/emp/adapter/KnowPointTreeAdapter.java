/*
 * Shows a tree of knowledge points as a flat list, where each visible row is one node. Expanding
 * or collapsing a node edits that list in place. expandNode splices a node's direct children in
 * right after it. collapseNode deletes the run of deeper-level rows that follow the node. Both
 * update expand flags and trigger a redraw. getView then styles each row by the node's level and
 * expand flag.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.KnowPointTreeNode;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView的Adapter
 */
public class KnowPointTreeAdapter extends BaseAdapter {
	/**
	 * Order is the key invariant: a node's visible descendants must directly follow it and have
	 * higher levels, because collapseNode finds them by scanning forward until the level drops
	 * back.
	 */
	private List<KnowPointTreeNode> nodes = new ArrayList<KnowPointTreeNode>();
	private Context context;

	/**
	 * The list is used by reference, so expanding and collapsing also change the caller's list.
	 */
	public KnowPointTreeAdapter(Context context, List<KnowPointTreeNode> nodes) {
		this.nodes = nodes;
		this.context = context;
	}

	public List<KnowPointTreeNode> getNodes() {
		return nodes;
	}

	/**
	 * 若结点没展开就展开一层
	 */
	public void expandNode(int position) {
		// Null, empty or out-of-range input is ignored rather than throwing.
		if ((nodes != null) && (nodes.size() != 0) && (position >= 0)
				&& (position < nodes.size())) {
			KnowPointTreeNode node = nodes.get(position);

			if (!node.isExpand()) {
				// Only direct children are inserted; grandchildren appear when each child is
				// expanded in turn. Because an expanded node is skipped, its children are never
				// inserted twice.
				nodes.addAll(position + 1, node.getChildren());
				node.setExpand(true);
				super.notifyDataSetChanged();
			}
		}
	}

	public void setNodes(ArrayList<KnowPointTreeNode> nodes) {
		if (nodes != null) {
			// ArrayList.clone makes a shallow copy. Later inserts and removals leave the caller's
			// list alone, but the node objects and their expand flags are shared. A null argument
			// is ignored.
			this.nodes = (ArrayList<KnowPointTreeNode>) nodes.clone();
			super.notifyDataSetChanged();
		}
	}

	/**
	 * 折叠一个结点时(所有展开的子结点一并折叠)
	 */
	public void collapseNode(int position) {
		if ((nodes != null) && (nodes.size() != 0) && (position >= 0)
				&& (position < nodes.size())) {
			KnowPointTreeNode node = nodes.get(position);
			if (node.isExpand()) {
				int level = node.getLevel();
				List<KnowPointTreeNode> descendants = new ArrayList<KnowPointTreeNode>();
				// Example: a level-2 node at position 2, followed by rows of level 3, 4, 3 and
				// then 2 at positions 3 to 6. The scan collects positions 3, 4 and 5 and stops at
				// 6. Each collected row is marked collapsed, so a later re-expand inserts only
				// direct children again.
				for (int i = position + 1; i < nodes.size(); i++) {
					KnowPointTreeNode row = nodes.get(i);
					if (row.getLevel() <= level) {
						break;
					}
					row.setExpand(false);
					descendants.add(row);
				}
				// Removal runs after the scan so the indexes used while scanning are not shifted.
				for (int i = 0; i < descendants.size(); i++) {
					nodes.remove(descendants.get(i));
				}

				node.setExpand(false);
				super.notifyDataSetChanged();
			}
		}
	}

	public int getCount() {
		return nodes.size();
	}
	
	public Object getItem(int position) {
		// Out-of-range positions give null instead of an exception.
		Object item = null;
		if ((nodes != null) && (nodes.size() > 0) && (position < nodes.size())
				&& (position > -1)) {
			item = nodes.get(position);
		}
		return item;
	}

	public long getItemId(int id) {
		return id;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Log.i("adapter", "execute......");
		KnowPointViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(this.context,
					R.layout.ctbri_list_item, null);
			holder = new KnowPointViewHolder(this);
			holder.level02Layout = convertView
					.findViewById(R.id.level_0102);
			holder.level03Layout = convertView.findViewById(R.id.level_03);
			holder.level04Layout = convertView.findViewById(R.id.level_04);
			holder.level05Layout = convertView.findViewById(R.id.level_05);		
			holder.downIcon = (ImageView) convertView
					.findViewById(R.id.item_text_down_iv);
			holder.rightIcon = (ImageView) convertView
					.findViewById(R.id.item_text_right_iv);
			holder.text = (TextView) convertView
					.findViewById(R.id.item_text_tv);
			holder.rightArrow = (ImageView) convertView.findViewById(R.id.item_rightarrow_iv);
			convertView.setTag(holder);
		} else {
			holder = (KnowPointViewHolder) convertView.getTag();
		}
		// A recycled row keeps the visibility settings of the node it last showed, so every
		// optional part is hidden first and only this node's parts are turned back on.
		holder.level02Layout.setVisibility(View.GONE);
		holder.level03Layout.setVisibility(View.GONE);
		holder.level04Layout.setVisibility(View.GONE);
		holder.level05Layout.setVisibility(View.GONE);
		holder.downIcon.setVisibility(View.GONE);
		holder.rightIcon.setVisibility(View.GONE);
		holder.rightArrow.setVisibility(View.GONE);
		
		if (nodes.size() > position) {
			KnowPointTreeNode node = nodes.get(position);
			// Level 1 shows the arrow, with its image following the expand flag. Levels 2 to 5
			// instead show the down icon when expanded or the right icon when collapsed, inside
			// that level's layout. Levels 1 and 2 share level02Layout.
			if (node.getLevel() == 1) {
				holder.level02Layout.setVisibility(View.VISIBLE);
				holder.rightArrow.setVisibility(View.VISIBLE);
				if(node.isExpand()) {
					holder.rightArrow.setImageResource(R.drawable.ctbri_arrow_down);
				} else {
					holder.rightArrow.setImageResource(R.drawable.ctbri_arrow_right);
				}
				convertView.setBackgroundColor(this.context.getResources().getColor(R.color.ctbri_white));
			} else if (node.getLevel() == 2) {
				holder.level02Layout.setVisibility(View.VISIBLE);
				if (node.isExpand()) {
					holder.downIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rightIcon.setVisibility(View.VISIBLE);
				}
				convertView.setBackgroundColor(this.context.getResources().getColor(R.color.ctbri_black02));
			} else if (node.getLevel() == 3) {
				holder.level03Layout.setVisibility(View.VISIBLE);
				if (node.isExpand()) {
					holder.downIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rightIcon.setVisibility(View.VISIBLE);
				}
				convertView.setBackgroundColor(this.context.getResources().getColor(R.color.ctbri_black03));
			} else if (node.getLevel() == 4) {
				holder.level04Layout.setVisibility(View.VISIBLE);
				if (node.isExpand()) {
					holder.downIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rightIcon.setVisibility(View.VISIBLE);
				}
				convertView.setBackgroundColor(this.context.getResources().getColor(R.color.ctbri_black02));
			} else if (node.getLevel() == 5) {
				holder.level05Layout.setVisibility(View.VISIBLE);
				if (node.isExpand()) {
					holder.downIcon.setVisibility(View.VISIBLE);
				} else {
					holder.rightIcon.setVisibility(View.VISIBLE);
				}
				convertView.setBackgroundColor(this.context.getResources().getColor(R.color.ctbri_main03));
			} 
			// A node with no children gets a drawable background, which replaces the level color
			// set above.
			if (node.getChildren().size() == 0) {
				convertView.setBackgroundResource(R.drawable.ctbri_trainingknowledge_item_bottom_selector);
			}
			holder.text.setText(node.getCurrent().getName());
		}
		
		return convertView;
	}

}
