/*
 * Follows the picture pager of EditAnswerPicActivity. On each page selection it stores the index
 * in currentPage and updates the page counter; scroll events are ignored.
 */
package com.telbevio.emp.activity;

import android.support.v4.view.ViewPager.OnPageChangeListener;

class PhotoPageChangeListener implements OnPageChangeListener {

    final EditAnswerPicActivity activity;

    PhotoPageChangeListener(EditAnswerPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
        // The counter is one-based over the pages. For example, index 0 with 3 pages reads "1/3".
        activity.pageCountText.setText((position+1) + "/" + activity.pageViews.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
