/*
 * Supplies one page per question to the ViewPager. Each page is inflated from the problem-page
 * layout and filled by the activity's renderQuestion. instantiateItem adds each view to the
 * container and destroyItem removes it, and the view itself serves as the page key.
 */
package com.telbevio.emp.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbevio.emp.R;

class ProblemPagerAdapter extends android.support.v4.view.PagerAdapter {

	final PracticeProblemActivity activity;

	Context context;
	LayoutInflater inflater;

	public ProblemPagerAdapter(PracticeProblemActivity activity, Context context) {
		this.activity = activity;
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the page view that instantiateItem added.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// The page count follows activity.questions, so changes to that list must be reported to
		// the pager through the adapter.
		return activity.questions.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = this.inflater.inflate(
				R.layout.ctbri_activity_practice_problem_page, null);
		LinearLayout approximateLayout = (LinearLayout) view
				.findViewById(R.id.ll_approximate_problem);

		TextView knowledgeTextView = (TextView) view
				.findViewById(R.id.knowledgepractise_knowledge_tv);

		// These activity fields are overwritten on every call, so they hold the stars of the page
		// instantiated most recently.
		activity.starIcon1 = (ImageView) view.findViewById(R.id.score1_iv);
		activity.starIcon2 = (ImageView) view.findViewById(R.id.score2_iv);
		activity.starIcon3 = (ImageView) view.findViewById(R.id.score3_iv);
		activity.starIcon4 = (ImageView) view.findViewById(R.id.score4_iv);
		activity.starIcon5 = (ImageView) view.findViewById(R.id.score5_iv);

		activity.renderQuestion(position, knowledgeTextView, approximateLayout,
				activity.starIcon1, activity.starIcon2, activity.starIcon3,
				activity.starIcon4, activity.starIcon5);

		// The pager does not add pages itself; the view must be added to the container here before
		// it is returned as the key.
		container.addView(view);
		return view;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The key returned by instantiateItem is the view itself, so an identity comparison is
		// enough.
		return view == object;
	}
}
