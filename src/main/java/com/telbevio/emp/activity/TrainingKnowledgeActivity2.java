/*
 * Knowledge-point practice screen that also lets the user switch subject from a title-bar popup
 * and exits only on a double back press. onCreate configures the update agent, reads saved
 * settings into UserSession and builds the views. onStart then starts a subject fetch when
 * refreshPending is set, and requests user info when none is held. parseSubjects stores the
 * server's subject list in the local database and picks the current subject from a saved index,
 * while loadSubjectsLocal refills the list from that database. Tree parsing, leaf taps and the
 * video popup follow the same path as in TrainingKnowledgeActivity: parseKnowledgeTree fills
 * rootNodes, updateAdapter shows them, onItemClick records the tapped leaf and requests a video,
 * and showVideoPopup acts on the reply.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.KnowPointTreeAdapter;
import com.telbevio.emp.adapter.SubjectPairAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.db.SubjectDao;
import com.telbevio.emp.domain.KnowPointTreeNode;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.domain.QusetionVideo;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同类训练
 *
 */
public class TrainingKnowledgeActivity2 extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * Static and public, so every instance shares it. onCreate sets it and onStart clears it when
	 * it starts a subject fetch, so subjects load on the first start after creation and again only
	 * after something sets it true.
	 */
	public static boolean refreshPending = true;
	RelativeLayout waitingLayout;
	View titleLayout;
	RelativeLayout trainingLayout;
	RelativeLayout backLayout;
	ListView knowledgeListView;
	ArrayList<KnowPointTreeNode> rootNodes = new ArrayList<KnowPointTreeNode>();
	private KnowPointTreeAdapter adapter;
	boolean fromWrongProblem = false;
	Subjectinfo subject = null;
	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	View anchorView = null;
	LinearLayout categoryLayout;
	PopupWindow categoryPopup;
	ListView categoryListView;
	TextView titleLeftText;
	RelativeLayout titleLeftLayout;
	String videoUrl;
	/**
	 * Set by onItemClick before requestVideo; showVideoPopup reads its name when the reply carries
	 * no url.
	 */
	KnowPointTreeNode selectedNode;
	QusetionVideo questionVideo;

	/**
	 * Wraps TrainingKnowledge2Handler as the message callback and is passed to HttpSender by
	 * requestUserInfo and requestVideo.
	 */
	Handler handler = new Handler(new TrainingKnowledge2Handler(this));

	ExpandableListView.OnChildClickListener childClickListener = new TrainingKnowledge2ChildClickListener(this);

	/**
	 * Time value of the last back press that showed the exit toast; 0 means no press has been
	 * recorded.
	 */
	int lastBackTime;

	/**
	 * Only subjects whose grade-code string contains the session's gradeCode are offered. contains
	 * is a substring match, and a null gradeCode in UserSession throws.
	 */
	void showCategoryPopup(int width, int height) {
		categoryLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.ctbri_popupwindow_category, null);
		categoryListView = (ListView) categoryLayout.findViewById(R.id.rootcategory);
		List<Subjectinfo> gradeSubjects = new ArrayList<Subjectinfo>();

		for (int i = 0; i < subjects.size(); i++) {
			if (subjects.get(i).getGradeCode().contains(UserSession.getInstance().gradeCode)) {
				gradeSubjects.add(subjects.get(i));
			}
		}

		SubjectPairAdapter adapter = new SubjectPairAdapter(this, (ArrayList<Subjectinfo>) gradeSubjects);
		// The listener gets the filtered list, so positions in the popup map onto gradeSubjects,
		// not onto subjects.
		adapter.setListener(new TrainingKnowledge2SubjectSelectListener(this, gradeSubjects));
		categoryListView.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		// Width comes from the caller and height wraps the list. The final true makes the popup
		// focusable, and with the background drawable, outside touches and back dismiss it.
		categoryPopup = new PopupWindow(categoryLayout, width, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		categoryPopup.setBackgroundDrawable(new BitmapDrawable());
		// Drops below the title bar, shifted 5 px right and 1 px down.
		categoryPopup.showAsDropDown(titleLayout, 5, 1);
		categoryPopup.update();
	}

	@Override
	protected void closeWithAnimation(int msec) {
		// Only a second press within 1000 ms of the recorded one closes the screen; otherwise the
		// press shows a toast and becomes the recorded press. Example: presses at 5000 and 5600
		// finish the screen (gap 600), while presses at 5000 and 6200 show the toast twice (gap
		// 1200).
		if (lastBackTime == 0 || msec - lastBackTime > 1000) {
			lastBackTime = msec;
			Toast.makeText(context, "再按一次退出！", 600).show();
		} else {
			finish();
		}

	}

	/**
	 * Sends the given user id with logintype "1"; the reply goes to handler.
	 */
	void requestUserInfo(String userId) {
		ArrayList<BasicNameValuePair> datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("userId", userId));
		datas.add(new BasicNameValuePair("logintype", "1"));
		HttpSender.send(this, "http://www.api.example/yx-api/user/getUserInfo", handler, 5, 1, datas);
	}

	/**
	 * For every point whose parentCode equals a parent's code, appends a new node at the given
	 * level to that parent's children. Duplicate points give duplicate nodes, and a null
	 * parentCode on any point throws.
	 */
	void attachChildren(List<KnowPointTreeNode> parents, List<KnowledgePoint> children, int pos, int level) {
		/** 知识点 */
		KnowledgePoint child;
		/** 知识点树的节点 */
		KnowPointTreeNode node;
		/** 树的子节点 */
		List<KnowPointTreeNode> subChildren;
		for (int i = 0; i < parents.size(); i++) {
			for (int j = 0; j < children.size(); j++) {
				child = children.get(j);
				if (child.getParentCode().equals(parents.get(i).getCurrent().getCode())) {
					node = new KnowPointTreeNode();
					node.setCurrent(child);
					node.setLevel(level);
					subChildren = parents.get(i).getChildren();
					subChildren.add(node);
				}
			}
		}
	}

	/**
	 * Unlike TrainingKnowledgeActivity, this does not read the subject extra, so subject stays
	 * null. Must run before initViews.
	 */
	void loadSettings() {
		fromWrongProblem = getIntent().getBooleanExtra("fromWrongProblemActivity", false);
		UserSession.getInstance().bookCode = PrefsUtils.getSetting(this, "BookCode");
		UserSession.getInstance().bookType = PrefsUtils.getSetting(this, "BookType");
		UserSession.getInstance().gradeCode = PrefsUtils.getSetting(this, "GradeCode");
		UserSession.getInstance().gradeName = PrefsUtils.getSetting(this, "GradeName");
		UserSession.getInstance().gradeId = PrefsUtils.getSetting(this, "GradeId");
		UserSession.getInstance().stageName = PrefsUtils.getSetting(this, "stage");
		Logger.log(">>" + UserSession.getInstance().gradeCode);
	}

	/**
	 * Expects data to be JSON object text whose my_news field is an array of knowledge points;
	 * roots have parent code "0" or empty, and levels 2 to 5 are attached by code match.
	 */
	void parseKnowledgeTree(String result) throws JSONException {
		/** 返回的所有数据块 */
		String data = "";
		/** 知识点列表 */
		String myNews = "";

		Logger.log("json>>" + result);
		JSONObject object = new JSONObject(result);
		data = object.optString("data");
		object = new JSONObject(data);
		myNews = object.optString("my_news");
		Logger.log("json>>--------" + myNews);

		List<KnowledgePoint> points = JSON.parseArray(myNews, KnowledgePoint.class);

		new TrainingKnowledge2SavePointsTask(this, points).execute();

		// Cleared first, so a reply with no points leaves the tree empty instead of keeping old
		// nodes.
		rootNodes.clear();
		if (points != null && points.size() > 0) {
			/** 当前节点 */
			KnowPointTreeNode node;
			/** 根节点 */
			List<KnowPointTreeNode> treeNodes = new ArrayList<KnowPointTreeNode>();
			int j = 0;
			int len = 0;
			for (KnowledgePoint chapter : points) {
				j++;
				Logger.log("vv--books.size()" + points.size() + "----" + chapter.getParentCode());
				if ("0".equals(chapter.getParentCode()) || "".equals(chapter.getParentCode())) {
					node = new KnowPointTreeNode();
					node.setCurrent(chapter);
					node.setLevel(1);

					treeNodes.add(node);
					rootNodes.add(node);
				} else {
					len = j;
				}
			}

			/** 第二级节点集合 */
			List<KnowPointTreeNode> levelTwoList = rootNodes;

			// Example: A (code 1, parent 0), B (code 11, parent 1) and C (code 111, parent 11)
			// give A at level 1, B under A and C under B. Points more than five levels deep, or
			// whose parent code matches no node, are left out.
			attachChildren(levelTwoList, points, len, 2);
			/** 第三级节点集合 */
			List<KnowPointTreeNode> levelThreeList;
			for (int i = 0; i < levelTwoList.size(); i++) {
				levelThreeList = levelTwoList.get(i).getChildren();
				attachChildren(levelThreeList, points, len, 3);
			}
			for (int i = 0; i < rootNodes.size(); i++) {

				/** 第四级节点集合 */
				List<KnowPointTreeNode> levelFourList;
				for (int j1 = 0; j1 < rootNodes.get(i).getChildren().size(); j1++) {
					levelFourList = rootNodes.get(i).getChildren().get(j1).getChildren();
					attachChildren(levelFourList, points, len, 4);
				}
			}
			for (int i = 0; i < rootNodes.size(); i++) {
				for (int j1 = 0; j1 < rootNodes.get(i).getChildren().size(); j1++) {
					for (int i2 = 0; i2 < rootNodes.get(i).getChildren().get(j1).getChildren().size(); i2++) {
						/** 第五级节点集合 */
						List<KnowPointTreeNode> levelFiveList = rootNodes.get(i).getChildren().get(j1).getChildren().get(i2).getChildren();
						attachChildren(levelFiveList, points, len, 5);
					}
				}
			}
		}
	}

	void initViews() {
		waitingLayout = (RelativeLayout) super.findViewById(R.id.waitting_layout);
		titleLayout = super.findViewById(R.id.title_layout);

		TextView titleText = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
		titleText.setText("辅导");

		titleLayout = super.findViewById(R.id.title_layout);

		// The title view is looked up and set a second time, which leaves the training-title
		// string resource as the displayed text.
		titleText = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
		titleText.setText(R.string.ctbri_activity_training_title);

		titleLayout.findViewById(R.id.title_left_tv_right_iv).setVisibility(View.VISIBLE);

		trainingLayout = (RelativeLayout) super.findViewById(R.id.activity_training_rl);
		titleLeftLayout = (RelativeLayout) super.findViewById(R.id.title_left_rl);
		titleLeftText = (TextView) titleLayout.findViewById(R.id.title_left_tv);
		titleLeftText.setVisibility(View.VISIBLE);

		titleLeftText.setText(getResources().getString(R.string.ctbri_activity_training_subject_title));
		titleLeftLayout.setVisibility(View.VISIBLE);
		// Taps on the left title area go to PopupShowClickListener.
		titleLeftLayout.setOnClickListener(new PopupShowClickListener(this));

		backLayout = (RelativeLayout) super.findViewById(R.id.title_back_rl);
		// The back button is hidden on this screen.
		backLayout.setVisibility(View.GONE);
		backLayout.setOnClickListener(new TrainingKnowledge2BackListener(this));
		knowledgeListView = (ListView) super.findViewById(R.id.same_training_knowlist);
		knowledgeListView.setOnItemClickListener(this);

	}

	/**
	 * The msg field of the reply is a JSON array of subjects. The local table is cleared and then
	 * refilled in list order, and the subjects field is replaced by the parsed list.
	 */
	void parseSubjects(String json) throws JSONException {
		SubjectDao dao = new SubjectDao(this);

		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		json = jsonObject.optString("msg");
		Logger.log("json>>--------" + json);

		subjects = JSON.parseArray(json, Subjectinfo.class);
		dao.clearSubjects();
		for (Subjectinfo s : subjects) {
			dao.insertSubject(s.getId(), s.getCode(), s.getCreateAt(), s.getUpdate_at(), s.getCreate_author(), s.getSubjectName(), s.getGradeCode(), s.getVersion());
		}

		// A saved index i is used when i + 1 <= size, that is i < size; otherwise subject 0 is
		// chosen and "0" saved. Example: a saved "3" with 3 subjects gives 4 > 3, so subject 0 is
		// used and the index is reset. With no subjects, currentSubject keeps its previous value,
		// and a non-numeric saved value makes parseInt throw NumberFormatException.
		String index = PrefsUtils.getSetting(this, "subjectIndex");
		if (!TextUtils.isEmpty(index)) {
			int i = Integer.parseInt(index);

			if (i + 1 <= subjects.size()) {
				UserSession.getInstance().currentSubject = subjects.get(i);
				titleLeftText.setText(UserSession.getInstance().currentSubject.getSubjectName());
			} else if (subjects.size() > 0) {
				UserSession.getInstance().currentSubject = subjects.get(0);
				titleLeftText.setText(UserSession.getInstance().currentSubject.getSubjectName());
				Map<String, String> datas = new HashMap<String, String>();
				datas.put("subjectIndex", "0");
				PrefsUtils.saveSettings(this, datas);
			}
		} else if (subjects.size() > 0) {
			UserSession.getInstance().currentSubject = subjects.get(0);
			titleLeftText.setText(UserSession.getInstance().currentSubject.getSubjectName());
			Map<String, String> datas = new HashMap<String, String>();
			datas.put("subjectIndex", "0");
			PrefsUtils.saveSettings(this, datas);
		}
	}

	/**
	 * The first call creates the adapter over rootNodes; later calls pass rootNodes to setNodes
	 * instead of creating a new adapter.
	 */
	void updateAdapter() {
		if (adapter == null) {
			adapter = new KnowPointTreeAdapter(this, rootNodes);
			knowledgeListView.setAdapter(adapter);
		} else {
			knowledgeListView.requestLayout();
			adapter.setNodes(rootNodes);
		}
	}

	/**
	 * The msg field holds JSON object text with an optional url. A non-empty url shows a
	 * practice-or-video popup anchored at anchorView; an empty one opens KnowledgeProblemActivity
	 * for selectedNode's name.
	 */
	void showVideoPopup(String result) throws JSONException {
		/** 返回结果 */
		String json = "";
		/** 弹出的视频url */
		String url = "";

		JSONObject jsonObject = new JSONObject(result);
		json = jsonObject.optString("msg");
		jsonObject = new JSONObject(json);
		url = jsonObject.optString("url");
		questionVideo = new QusetionVideo(json);
		Logger.log(">>url:" + url);
		videoUrl = url;

		if (!TextUtils.isEmpty(url)) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ctbri_popwindow_trainingknowledge, null);

			PopupWindow pw = new PopupWindow(this);
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.setContentView(layout);
			TextView practiseTv = (TextView) layout.findViewById(R.id.pop_practise_tv);
			TextView filmTv = (TextView) layout.findViewById(R.id.pop_film_tv);
			pw.setWidth(dpToPx(context, 146.0F));
			pw.setHeight(dpToPx(context, 46.0F));
			pw.setOutsideTouchable(true);
			pw.setFocusable(true);
			// The popup is 146 by 46 dp, and the x offset of half the display width shifts it
			// toward the right of the tapped row.
			pw.showAsDropDown(anchorView, getWindowManager().getDefaultDisplay().getWidth() / 2, 0);

			practiseTv.setOnClickListener(new TrainingKnowledge2ProblemClickListener(this, pw));
			filmTv.setVisibility(View.VISIBLE);
			filmTv.setOnClickListener(new KnowledgeVideoClickListener(this, pw, url));
		} else {
			Intent mIntent = new Intent();
			mIntent.setClass(this, KnowledgeProblemActivity.class);
			mIntent.putExtra("knowledge", selectedNode.getCurrent().getName());
			startActivity(mIntent);
		}
	}

	void fetchKnowledge() {
		new TrainingKnowledge2TreeLoadTask(this).execute();
		Logger.log("knowledge_http");
	}

	void requestVideo(String knowledge) {
		ArrayList<BasicNameValuePair> datas;
		datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("knowledges", knowledge));
		HttpSender.send(this, "http://www.api.example/yx-api/question/queryVideo", handler, 3,
				4, datas);
	}

	void fetchSubjects() {
		new SubjectInitTask(this).execute();
	}

	/**
	 * Refills subjects in place from the database and returns true only when the database held at
	 * least one subject. On a null or empty result, the in-memory list is left unchanged and false
	 * is returned.
	 */
	boolean loadSubjectsLocal() {
		boolean loaded = false;
		SubjectDao dao = new SubjectDao(this);
		List<Subjectinfo> allSubjects = dao.getAllSubjects();
		if (allSubjects != null && allSubjects.size() > 0) {
			subjects.clear();
			subjects.addAll(allSubjects);
			loaded = true;
		}

		return loaded;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_training_same);
		// Turns on automatic update prompts on any network with delta updates, then starts an
		// update check.
		UmengUpdateAgent.setUpdateAutoPopup(true);
		UmengUpdateAgent.setUpdateOnlyWifi(false);
		UmengUpdateAgent.setDeltaUpdate(true);
		UmengUpdateAgent.update(this);
		loadSettings();
		initViews();
		// Forces the next onStart to fetch subjects for this new instance, even if an earlier
		// instance cleared the static flag.
		refreshPending = true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/** 当前选中的项 */
		KnowPointTreeNode current;
		/** 当前项是否已经展开 */
		boolean expand;

		// position indexes adapter.getNodes(). A node with children toggles between expanded and
		// collapsed; a leaf either returns result code 1 with its KnowledgePoint or requests a
		// video.
		current = adapter.getNodes().get(position);
		expand = current.isExpand();
		if (current.getChildren().size() > 0) {
			if (!expand) {
				adapter.expandNode(position);
			} else {
				adapter.collapseNode(position);
			}
		} else {
			if (fromWrongProblem) {
				Intent intent = new Intent();
				intent.putExtra("knowledge", current.getCurrent());
				setResult(1, intent);
				finish();
			} else {
				// Stored for showVideoPopup, which anchors its popup to this row and reads this
				// node's name.
				anchorView = view;
				selectedNode = current;
				waitingLayout.setVisibility(View.VISIBLE);
				requestVideo(current.getCurrent().getName());
			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		if (refreshPending) {
			// Cleared before fetching, so later onStart calls on this screen do not fetch again
			// unless the flag is set anew.
			refreshPending = false;
			waitingLayout.setVisibility(View.VISIBLE);
			fetchSubjects();
		}

		// userInfo counts as missing when it is null or empty; "".equals accepts null, so the
		// order of the two checks does not matter.
		if ("".equals(UserSession.getInstance().userInfo) || UserSession.getInstance().userInfo == null) {
			requestUserInfo(PrefsUtils.getSetting(this, "userId"));
		}

	}

}
