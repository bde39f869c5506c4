/*
 * Loads and lists the classes that the logged-in teacher manages. onCreate reads the "fromCount"
 * flag, builds the views, creates the empty classList, shows the waiting overlay and posts a
 * class-list request that reports to handler. loadClasses turns a class-list JSON reply into
 * ClassEntry rows and binds them to the ListView through StudentAdapter. Clicks on items and on
 * the back button go to separate listener objects that are given this activity.
 */
package com.telbevio.emp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.StudentAdapter;
import com.telbevio.emp.bean.ClassEntry;
import com.telbevio.emp.bean.Studentpo;
import com.telbevio.emp.utils.HttpTask;
import com.telbevio.emp.bean.UserSession;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class StudentManageActivity extends BaseActivity {
	private View titleView;
	public RelativeLayout waittingLayout;
	private Button backButton;
	private ListView listView;
	private StudentAdapter adapter;
	// 班级列表
	ArrayList<ClassEntry> classList;
	String selectedId;
	/**
	 * Read from the launching intent's "fromCount" extra; in this class it only chooses the title
	 * text.
	 */
	boolean fromCount = false;
	String selectedName ;

	/**
	 * Gson maps the whole reply onto Studentpo. Each msg entry becomes one ClassEntry: extra is
	 * the class name, value is the class id, name is the entry's total, and label is the list's
	 * id. Entries are appended to classList and never replace it, so a second call adds duplicate
	 * rows. An empty msg list leads to the toast saying there are no managed classes.
	 */
	void loadClasses(String json) {
		Studentpo studentpo = new com.google.gson.Gson().fromJson(json, Studentpo.class);
		for (int i = 0; i < studentpo.getMsg().size(); i++) {
			System.err.println("!!!!!!!!!!!!!!!!!!!!!!!"+studentpo.getMsg().get(i).getList().getClassesid());
			ClassEntry option = new ClassEntry();
			option.setExtra(studentpo.getMsg().get(i).getList().getClassesname());
			option.setValue(studentpo.getMsg().get(i).getList().getClassesid());
			option.setName(studentpo.getMsg().get(i).getTotal());
			option.setLabel(studentpo.getMsg().get(i).getList().getId());
			System.out.println(option.getName());
			classList.add(option);
		}

		// classList is created in onCreate before the request is sent, so in practice this branch
		// depends only on whether at least one entry was added.
		if (classList != null && classList.size() > 0) {
			adapter = new StudentAdapter(classList, context);
			listView.setAdapter(adapter);
		} else {
			Toast.makeText(context, "您暂无管理班级", Toast.LENGTH_SHORT).show();
		}
		Log.d("json", json);
	}

	private void initViews() {
		titleView = findViewById(R.id.studenttitle);
		waittingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		titleView.setBackgroundColor(0xff3cc8eb);
		if(fromCount)
			((TextView) titleView.findViewById(R.id.teacher_title_wrong_tv)).setText("选择班级");
		else 
			((TextView) titleView.findViewById(R.id.teacher_title_wrong_tv)).setText("学生管理");
		backButton = (Button) findViewById(R.id.teacher_back_btn);
		backButton.setBackgroundResource(R.drawable.ctbri_teacher_back);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new StudentManageCloseListener(this));
		listView = (ListView) findViewById(R.id.student_listview);
		listView.setAlwaysDrawnWithCacheEnabled(true);
		listView.setOnItemClickListener(new StudentManageItemListener(this));
	}

	/**
	 * StudentManageHandler wraps this activity and receives the HttpTask results. The Handler is
	 * created during construction on the main thread, so messages are handled on that thread's
	 * Looper.
	 */
	private Handler handler = new Handler(new StudentManageHandler(this));

	/**
	 * The body is form-style text, "parameter=" followed by the JSON. teacherid and flagtime are
	 * read from UserSession and turned into strings with + "", so an unset value is sent as
	 * "null". For example, teacherId "12" gives parameter={"teacherid":"12","flagtime":...}.
	 */
	private void requestClassList() {
		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("teacherid", UserSession.getInstance().teacherId + "");
			jsonObject.put("flagtime", UserSession.getInstance().flagTime + "");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String json = "parameter=" + jsonObject.toString();
		Log.d("json", json);
		HttpTask task = new HttpTask(context,
				"http://www.api-host.example/EasyCheck/api/teacher/getClassList", json, 1);
		task.setHandler(handler);
		task.setMessageCodes(0, 1);
		task.execute();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_student);
		fromCount = getIntent().getBooleanExtra("fromCount", false);
		initViews();
		// The list must exist before the request goes out, because loadClasses appends to it.
		classList = new ArrayList<ClassEntry>();
		waittingLayout.setVisibility(View.VISIBLE);
		requestClassList();

	}

}
