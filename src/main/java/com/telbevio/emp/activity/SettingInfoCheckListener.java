package com.telbevio.emp.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.bean.UserSession;

class SettingInfoCheckListener implements View.OnClickListener {

	final SettingInfoActivity activity;

	SettingInfoCheckListener(SettingInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uploads only when the session has both a book and a grade. The wait overlay shows
		// before the upload starts.
		if (!TextUtils.isEmpty(UserSession.getInstance().bookCode)
				&& !TextUtils.isEmpty(UserSession.getInstance().gradeId)) {
			activity.waitingLayout.setVisibility(View.VISIBLE);
			activity.uploadUserGrade();
		} else {
			Toast.makeText(activity.getApplicationContext(),
					"你还没有进行基本信息设置，请先设置", Toast.LENGTH_LONG).show();
		}
	}

}
