package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;

/**
 * Every handled case hides the waiting layout after its toast. Here 0, 1 (no reply) and 3 are
 * failures and 2 is a successful submission. It returns false, so the Handler's own handling
 * still runs.
 */
class AnswerPicUploadHandler implements Handler.Callback {

	final AnswerPicUploadActivity activity;

	AnswerPicUploadHandler(final AnswerPicUploadActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(final Message msg) {
		switch (msg.what) {
	        case 0:
				Toast.makeText(activity.context,  R.string.ctbri_upload_upyun_error, Toast.LENGTH_SHORT).show();
				activity.waitingLayout.setVisibility(View.GONE);
	            break;
	        case 2:
	        	Toast.makeText(activity.context, "问题已提交,请等待解答", Toast.LENGTH_SHORT).show();
	        	activity.waitingLayout.setVisibility(View.GONE);
	    		activity.handler.postDelayed(new EmptyRunnable(this), 2000);
	        	break;
	        case 1:
	        case 3:
				Toast.makeText(activity.context, "上传失败", Toast.LENGTH_SHORT).show();
				activity.waitingLayout.setVisibility(View.GONE);
	            break;
		}
		return false;
	}

}
