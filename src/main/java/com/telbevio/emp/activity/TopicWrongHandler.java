package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.R;
import com.telbevio.emp.utils.AsyncLoader;
import com.telbevio.emp.utils.HttpUtils;

import org.json.JSONException;

/**
 * Messages: 0 loads the picture into picView, 1 parses detail JSON, 2 is a network error, 3 and 4
 * end a submit.
 */
class TopicWrongHandler implements Handler.Callback {
	final TopicWrongActivity activity;

	TopicWrongHandler(final TopicWrongActivity activitySource) {
		activity = activitySource;
	}

	@Override
	public boolean handleMessage(Message msg) {
		String json = (String) msg.obj;
		switch (msg.what) {
			case 0:
				ImageLoader.getInstance().displayImage(activity.wrongItem.getPicture(), activity.picView);
				break;
			case 1:
				try {
					activity.parseDetail(json);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Runs even when parseDetail threw. getCreateAt() must be a decimal long, or parseLong
				// throws here.
				if (activity.dateText != null) {
					activity.dateText.setText(activity.wrongItem.getTitle() + "\t" + HttpUtils.formatDateTime(Long.parseLong(activity.wrongItem.getCreateAt())));
				}
				// Without an audio URL the spinner is hidden here. With one, this case leaves
				// loadingLayout as it is and starts AsyncLoader.
				if (activity.wrongItem.getAudio() == null) {
					activity.loadingLayout.setVisibility(View.GONE);
					break;
				} else {
					new AsyncLoader(activity.context).load(activity.wrongItem.getAudio());
				}
				break;
			case 2:
				Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
				break;
			case 3:
				activity.loadingLayout.setVisibility(View.GONE);
				break;
			case 4:
				activity.loadingLayout.setVisibility(View.GONE);
				break;
			default:
				break;
		}
		// Returning false lets the Handler's own handleMessage run too.
		return false;
	}
}
