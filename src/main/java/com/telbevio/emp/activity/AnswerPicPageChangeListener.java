/*
 * Keeps the upload activity's selected picture index and its on-screen position counter in step
 * with the pager.
 */
package com.telbevio.emp.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class AnswerPicPageChangeListener implements OnPageChangeListener {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicPageChangeListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.selectedIndex = position;
        // Position is zero-based, and the numeric addition runs before string concatenation, so
        // page 0 of 3 pictures shows "1/3".
        activity.rightDownTv.setText(position + 1 + "/" + activity.picItems.size());
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

}
