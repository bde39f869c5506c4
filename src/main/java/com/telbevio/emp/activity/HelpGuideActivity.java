/*
 * Help screen that puts HelpGuidePagerAdapter, given this activity, on the help_guide_vp
 * ViewPager.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;

/**
 * 使用帮助：左右滑动的引导图，最后一页可关闭。
 */
public class HelpGuideActivity extends BaseActivity {

	/**
	 * Four drawable ids, in the order listed. The adapter receives the activity and so can reach
	 * this array.
	 */
	int[] guideImages = { R.drawable.ctbri_help_guide1, R.drawable.ctbri_help_guide2,
			R.drawable.ctbri_help_guide3, R.drawable.ctbri_help_guide4 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_help_guide);
		((ViewPager) findViewById(R.id.help_guide_vp)).setAdapter(new HelpGuidePagerAdapter(this));
	}
}
