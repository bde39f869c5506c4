/*
 * Tab change listener that moves the highlight between home tabs by swapping icons and text
 * colours. It maps the tab tag to an index, gives the previous tab its normal icon and gray text,
 * and then gives the new tab its selected icon and main colour. The new index is recorded in the
 * activity's currentTab.
 */
package com.telbevio.emp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.utils.Logger;

class HomeTabChangeListener implements TabHost.OnTabChangeListener {
	
	final HomeActivity activity;
	
	HomeTabChangeListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(String tabName) {
		Logger.log("---<<<" + tabName);
		// Any tag not matched below falls back to index 0.
		int currentType = 0;
		if (tabName.equals("MAIN_ACTIVITY")) {
			currentType = 0;
		} else if (tabName.equals("WRONG_ACTIVITY")) {
			currentType = 1;
		} else if (tabName.equals("MY_ACTIVITY")) {
			currentType = 2;
		}
		// Selecting the current tab again changes nothing. The index picks both the tab widget
		// child and the icon array entry, so their orders must match. For example, WRONG_ACTIVITY
		// is child 1 and uses icons[1].
		if (currentType != activity.currentTab) {
			View oldView = activity.tabHost.getTabWidget().getChildAt(
					activity.currentTab);
			ImageView iv = (ImageView) oldView
					.findViewById(R.id.tab_itme_iv);
			TextView tv = (TextView) oldView
					.findViewById(R.id.tab_itme_tv);
			iv.setImageResource(activity.normalIcons[activity.currentTab]);
			tv.setTextColor(activity.getResources().getColor(
					R.color.ctbri_gray01));
			View view = activity.tabHost.getTabWidget().getChildAt(
					currentType);
			ImageView selectedIv = (ImageView) view
					.findViewById(R.id.tab_itme_iv);
			TextView selectedTv = (TextView) view
					.findViewById(R.id.tab_itme_tv);
			selectedIv.setImageResource(activity.selectedIcons[currentType]);
			selectedTv.setTextColor(activity.getResources().getColor(
					R.color.ctbri_main01));
			activity.currentTab = currentType;
		}
	}

}
