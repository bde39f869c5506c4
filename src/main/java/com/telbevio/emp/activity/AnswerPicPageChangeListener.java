package com.telbevio.emp.activity;

import android.support.v4.view.cd;

class AnswerPicPageChangeListener implements cd {
	
	final AnswerPicUploadActivity activity;
	
	AnswerPicPageChangeListener(AnswerPicUploadActivity activity){
		this.activity = activity;
	}

	@Override
	public void a(int position) {
		activity.selectedIndex = position;
        activity.rightDownTv.setText(position + 1 + "/" + activity.picItems.size());
	}

	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void b(int state) {
	}

}
