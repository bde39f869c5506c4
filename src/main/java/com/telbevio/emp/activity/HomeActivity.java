/*
 * onCreate adds the three tabs, each with an indicator from createIndicator and an Intent as
 * content. The tab at currentTab gets the selected icon and color, and the others get the normal
 * ones. Changes after start-up are left to HomeTabChangeListener.
 */
package com.telbevio.emp.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.telbevio.emp.R;

/**
 * 主页: three bottom tabs (training, wrong problems, my page). Tab order matches the tags read by
 * HomeTabChangeListener and both icon arrays.
 */
public class HomeActivity extends TabActivity {

	TabHost tabHost;
	/**
	 * The index drawn as selected at start. It must stay below 3, the length of both icon arrays.
	 */
	int currentTab = 0;
	int[] normalIcons = { R.drawable.ctbri_tab_training_normal, R.drawable.ctbri_tab_wrong_normal,
			R.drawable.ctbri_tab_my_normal };
	int[] selectedIcons = { R.drawable.ctbri_tab_training_selected, R.drawable.ctbri_tab_wrong_selected,
			R.drawable.ctbri_tab_my_selected };

	/**
	 * Inflates ctbri_tab_item without a parent and fills in its icon and label. With currentTab 0,
	 * index 0 gets ctbri_tab_training_selected in ctbri_main01, while index 2 gets
	 * ctbri_tab_my_normal in ctbri_gray01.
	 */
	private View createIndicator(int index, String name) {
		View view = LayoutInflater.from(this).inflate(R.layout.ctbri_tab_item, null);
		((ImageView) view.findViewById(R.id.tab_itme_iv)).setImageResource(
				index == currentTab ? selectedIcons[index] : normalIcons[index]);
		TextView tv = (TextView) view.findViewById(R.id.tab_itme_tv);
		tv.setText(name);
		tv.setTextColor(getResources().getColor(index == currentTab ? R.color.ctbri_main01 : R.color.ctbri_gray01));
		return view;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_home);
		tabHost = getTabHost();
		// The array needs at least three entries, since indexes 0 to 2 are read below.
		String[] names = getResources().getStringArray(R.array.ctbri_home_tab_names);
		tabHost.addTab(tabHost.newTabSpec("MAIN_ACTIVITY").setIndicator(createIndicator(0, names[0]))
				.setContent(new Intent(this, TrainingActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("WRONG_ACTIVITY").setIndicator(createIndicator(1, names[1]))
				.setContent(new Intent(this, WrongProblemActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("MY_ACTIVITY").setIndicator(createIndicator(2, names[2]))
				.setContent(new Intent(this, MyActivity.class)));
		// The current tab is set before the listener is registered, so the initial selection does
		// not reach HomeTabChangeListener.
		tabHost.setCurrentTab(currentTab);
		tabHost.setOnTabChangedListener(new HomeTabChangeListener(this));
	}
}
