/*
 * Touch listener that decides whether the parent of the activity's knowledgeGrid may intercept
 * touches. The parent is blocked from intercepting while the grid can still scroll, and released
 * once the grid reaches the bottom of contentLayout.
 */
package com.telbevio.emp.activity;

import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telbevio.emp.utils.Logger;

class TopicDetailScrollTouchListener implements View.OnTouchListener {
	final TopicDetailByUrlActivity activity;
	private final LinearLayout contentLayout;
	private int lastScrollY;

	TopicDetailScrollTouchListener(final TopicDetailByUrlActivity activitySource, final LinearLayout contentLayoutRef) {
		activity = activitySource;
		contentLayout = contentLayoutRef;
		lastScrollY = 0;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				activity.knowledgeGrid.getParent().requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				break;
			case MotionEvent.ACTION_MOVE:
				lastScrollY = activity.knowledgeGrid.getScrollY();
				// Once scrolled to the bottom, let the parent take over the touch events
				if (lastScrollY >= contentLayout.getHeight() - activity.knowledgeGrid.getHeight()) {
					Logger.log("mLastY>>" + lastScrollY);
					activity.knowledgeGrid.getParent().requestDisallowInterceptTouchEvent(false);
					break;
				} else {
					activity.knowledgeGrid.getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			default:
				break;
		}
		return false;
	}
}
