/*
 * Turns student-list responses into KeyValue rows for StudentsActivity and tracks its paging.
 * handleMessage hides the wait overlay and, when what is 0 and the state is not "-1", hands the
 * string to parseStudents. A "-1" state or a what of 1 only ends loading, with a toast where one
 * applies. The isRefresh flag on the activity decides whether a page replaces or extends the list.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.KeyValue;
import com.telbevio.emp.bean.Students;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class StudentsHandler implements Handler.Callback {

	final StudentsActivity activity;

	StudentsHandler(StudentsActivity studentsactivity) {
		activity = studentsactivity;
	}

	private void parseStudents(String result) {
		// Gson maps the whole response into Students. Each msg entry becomes a KeyValue with the
		// student name as key and jdid as value.
		Students data = (new com.google.gson.Gson()).fromJson(result, Students.class);
		List<KeyValue> list = new ArrayList<KeyValue>();
		for (int i = 0; i < data.getMsg().size(); i++) {
			KeyValue student = new KeyValue();
			System.err.println("!!!!!!!!!!!!!!!!!!!!!!!" + data.getMsg().get(i).getStudentname());
			student.setKey(data.getMsg().get(i).getStudentname());
			student.setValue(data.getMsg().get(i).getJdid());
			list.add(student);
		}
		// A refresh replaces the list and resets pageNo to 0. Any other load appends and raises
		// pageNo by one; for example, after one extra page pageNo goes from 0 to 1. pageNo rises
		// even for an empty page, and that case shows a last-page toast.
		if (activity.isRefresh) {
			activity.students.clear();
			activity.students.addAll(list);
			activity.pageNo = 0;
			if (list.size() <= 0) {
				Toast.makeText(activity.context, "没有学生！", Toast.LENGTH_LONG).show();
			}
		} else {
			activity.students.addAll(list);
			activity.pageNo = activity.pageNo + 1;
			if (list.size() <= 0) {
				Toast.makeText(activity.context, "已经是最后一页了！", Toast.LENGTH_LONG).show();
			}
		}
		// The adapter is notified after the list changes, and stopLoading ends the loading state
		// once the data is in place.
		activity.adapter.notifyDataSetChanged();
		activity.stopLoading();
		Log.d("json", result);
	}

	@Override
	public boolean handleMessage(Message msg) {
		activity.waittingLayout.setVisibility(View.GONE);
		switch (msg.what) {
		case 0:
			String result = (String) msg.obj;
			JSONObject object;
			try {
				object = new JSONObject(result);
				if (!object.optString("state").equals("-1")) {
					parseStudents(result);
				} else {
					if (StoragePaths.offlineMode) {
						Toast.makeText(activity.context, object.optString("msg"), Toast.LENGTH_LONG)
								.show();
					}
					activity.stopLoading();
					return false;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 1:
			Toast.makeText(activity.context, R.string.ctbri_network_error, Toast.LENGTH_SHORT).show();
			activity.stopLoading();
			break;
		}
		return false;
	}

}
