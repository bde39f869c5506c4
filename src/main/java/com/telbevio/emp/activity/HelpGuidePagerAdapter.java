/*
 * Pager adapter that builds one page for each entry in the help guide activity's image array. Each
 * page is an inflated layout whose image view shows that entry's resource. Pages are stored in a
 * map keyed by position, so destroyItem removes the same view that instantiateItem added.
 */
package com.telbevio.emp.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telbevio.emp.R;

import java.util.HashMap;

class HelpGuidePagerAdapter extends PagerAdapter {

	final HelpGuideActivity activity;

	public HelpGuidePagerAdapter(HelpGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = View.inflate(activity, R.layout.ctbri_help_guide_item, null);
		ImageView iv = (ImageView) view.findViewById(R.id.iv_guidehelp_item);
		iv.setBackgroundResource(activity.guideImages[position]);
		// Only the last page shows the close button. For example, with 4 images the button appears
		// at position 3.
		if (position == activity.guideImages.length - 1) {
			ImageView btn = (ImageView) view
					.findViewById(R.id.iv_guidehelp_close);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new GuideCloseListener(this));
		}
		views.put(position, view);
		container.addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public int getCount() {
		return activity.guideImages.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity comparison is
		// enough.
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(views.get(position));
	}

	/**
	 * Instantiating a position again replaces its entry in this map.
	 */
	private HashMap<Integer, View> views = new HashMap<Integer, View>();

}
