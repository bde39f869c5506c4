/*
 * Tracks the visible question and keeps the collect icon and collected flag in step with the
 * collection entry at the same index. While collectedQuestions is null or empty, the previous icon
 * and flag are kept.
 */
package com.telbevio.emp.activity;

class ProblemPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

	final PracticeProblemActivity activity;

	ProblemPageChangeListener(PracticeProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		activity.currentIndex = position;
		if (activity.collectedQuestions != null
				&& activity.collectedQuestions.size() > 0) {
			// collectType "1" shows icon 1 and sets collected; any other value shows icon 0 and
			// clears it.
			if (activity.collectedQuestions.get(position).getCollectType()
					.equals("1")) {
				activity.updateCollectIcon(1);
				activity.collected = true;
			} else {
				activity.updateCollectIcon(0);
				activity.collected = false;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
