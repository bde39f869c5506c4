/*
 * Shows a tree of knowledge points for practice and lets the user pick a leaf point. onCreate
 * reads the intent extras and the saved book, grade and stage settings into UserSession, builds
 * the title bar, shows the waiting layout and starts KnowledgeTreeLoadTask. parseKnowledgeTree
 * turns a server JSON reply into up to five levels of KnowPointTreeNode under rootNodes, and
 * updateAdapter hands that list to the list adapter. A tap on a leaf does one of two things: it
 * returns the point to the caller when the screen was opened from the wrong-problem screen, or it
 * stores the row and node and asks the server for a video, and showVideoPopup turns that reply
 * into a popup or a jump to the problem screen.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.KnowPointTreeAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.KnowPointTreeNode;
import com.telbevio.emp.domain.KnowledgePoint;
import com.telbevio.emp.domain.QusetionVideo;
import com.telbevio.emp.domain.Subjectinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 同类训练
 *
 */
public class TrainingKnowledgeActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	RelativeLayout waitingLayout;
	View titleLayout;
	RelativeLayout trainingLayout;
	RelativeLayout backLayout;
	ListView knowledgeListView;
	TextView titleLeftText;
	String videoUrl;
	/**
	 * Leaf chosen in onItemClick; showVideoPopup reads its name when no video url comes back, so
	 * it must be set before that reply is handled.
	 */
	KnowPointTreeNode selectedNode;
	QusetionVideo questionVideo;
	/**
	 * Level-1 nodes only; deeper levels hang off each node's children list. Cleared and rebuilt by
	 * every parseKnowledgeTree call, and this same list object is given to the adapter.
	 */
	ArrayList<KnowPointTreeNode> rootNodes = new ArrayList<KnowPointTreeNode>();
	private KnowPointTreeAdapter adapter;
	/**
	 * Taken from the intent; when true, a leaf tap returns the point as a result instead of
	 * requesting a video, and the title shows the intent's subject.
	 */
	boolean fromWrongProblem = false;
	Subjectinfo subject = null;
	List<Subjectinfo> subjects = new ArrayList<Subjectinfo>();
	/**
	 * Row view of the tapped leaf; the video popup drops down from it.
	 */
	View anchorView = null;

	/**
	 * Wraps TrainingKnowledgeHandler as the message callback and is passed to HttpSender in
	 * requestVideo.
	 */
	Handler handler = new Handler(new TrainingKnowledgeHandler(this));

	ExpandableListView.OnChildClickListener childClickListener = new TrainingKnowledgeChildClickListener(this);

	/**
	 * Expects an object whose data field is itself JSON object text holding my_news, a JSON array
	 * of knowledge points; a missing field gives an empty string, and the JSONObject constructor
	 * then throws JSONException.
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

		// Flat list whose parent links are codes, so the tree below is rebuilt by matching
		// parentCode against code.
		List<KnowledgePoint> points = JSON.parseArray(myNews, KnowledgePoint.class);

		new SaveKnowledgePointsTask(this, points).execute();

		// Cleared before the null check, so a reply with no points leaves an empty tree rather
		// than the previous nodes.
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
				// A parent code of "0" or empty marks a root. These comparisons accept null, but a
				// point with a null parent code lands in the else branch and later makes
				// attachChildren throw a NullPointerException.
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

			// Each pass scans the whole flat list once per parent. Example: A (code 1, parent 0),
			// B (code 11, parent 1) and C (code 111, parent 11) give A at level 1, B at level 2
			// under A, and C at level 3 under B.
			attachChildren(levelTwoList, points, len, 2);
			/** 第三级节点集合 */
			List<KnowPointTreeNode> levelThreeList;
			for (int i = 0; i < levelTwoList.size(); i++) {
				levelThreeList = levelTwoList.get(i).getChildren();
				attachChildren(levelThreeList, points, len, 3);
			}
			// Level-3 nodes are reached through root, then child, then child, and level-4 points
			// are attached beneath them.
			for (int i = 0; i < rootNodes.size(); i++) {

				/** 第四级节点集合 */
				List<KnowPointTreeNode> levelFourList;
				for (int j1 = 0; j1 < rootNodes.get(i).getChildren().size(); j1++) {
					levelFourList = rootNodes.get(i).getChildren().get(j1).getChildren();
					attachChildren(levelFourList, points, len, 4);
				}
			}
			// Same walk one step deeper for level 5. Points nested more than five levels deep, or
			// whose parent code matches no node, never enter the tree.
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

	/**
	 * Appends a new node at the given level to a parent's children for every point whose
	 * parentCode equals that parent's code. A point listed twice gets two nodes, and running this
	 * twice on the same parents duplicates their children.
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
	 * Must run before initViews, which reads fromWrongProblem and subject; also copies the saved
	 * settings into the process-wide UserSession singleton.
	 */
	void loadSettings() {
		fromWrongProblem = getIntent().getBooleanExtra("fromWrongProblemActivity", false);
		subject = (Subjectinfo) getIntent().getSerializableExtra("subject");
		UserSession.getInstance().bookCode = PrefsUtils.getSetting(this, "BookCode");
		UserSession.getInstance().bookType = PrefsUtils.getSetting(this, "BookType");
		UserSession.getInstance().gradeCode = PrefsUtils.getSetting(this, "GradeCode");
		UserSession.getInstance().gradeName = PrefsUtils.getSetting(this, "GradeName");
		UserSession.getInstance().gradeId = PrefsUtils.getSetting(this, "GradeId");
		UserSession.getInstance().stageName = PrefsUtils.getSetting(this, "stage");
		Logger.log(">>" + UserSession.getInstance().gradeCode);
	}

	/**
	 * The msg field holds JSON object text with an optional url; the whole msg text is also kept
	 * as questionVideo. Relies on anchorView and selectedNode having been set by onItemClick
	 * before the request.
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

		// A non-empty url offers practice or video in a popup; an empty or missing url goes
		// straight to the problem list for the selected point's name.
		if (!TextUtils.isEmpty(url)) {
			RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.ctbri_popwindow_trainingknowledge, null);

			PopupWindow pw = new PopupWindow(this);
			pw.setBackgroundDrawable(new BitmapDrawable());
			pw.setContentView(layout);
			TextView practiseTv = (TextView) layout.findViewById(R.id.pop_practise_tv);
			TextView filmTv = (TextView) layout.findViewById(R.id.pop_film_tv);
			// 146 by 46 dp, converted to pixels; the x offset of half the display width shifts the
			// popup toward the right of the tapped row.
			pw.setWidth(dpToPx(context, 146.0F));
			pw.setHeight(dpToPx(context, 46.0F));
			pw.setOutsideTouchable(true);
			// Focusable, together with the background drawable set above, lets a touch outside or
			// the back key dismiss the popup.
			pw.setFocusable(true);
			pw.showAsDropDown(anchorView, getWindowManager().getDefaultDisplay().getWidth() / 2, 0);

			practiseTv.setOnClickListener(new PopupProblemClickListener(this, pw));
			filmTv.setVisibility(View.VISIBLE);
			filmTv.setOnClickListener(new PopupMediaClickListener(this, pw, url));
		} else {
			Intent mIntent = new Intent();
			mIntent.setClass(this, KnowledgeProblemActivity.class);
			mIntent.putExtra("knowledge", selectedNode.getCurrent().getName());
			startActivity(mIntent);
		}
	}

	void initViews() {
		waitingLayout = (RelativeLayout) super.findViewById(R.id.waitting_layout);
		titleLayout = super.findViewById(R.id.title_layout);

		// Concatenation binds tighter than ?:, so the "|" plus training-title suffix appears only
		// in the normal case. subject must be non-null in the wrong-problem case, and
		// UserSession.currentSubject must be non-null otherwise.
		String title = fromWrongProblem ? subject.getSubjectName() : UserSession.getInstance().currentSubject.getSubjectName() + "|" + getResources().getString(R.string.ctbri_activity_training_title);
		((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText(title);

		titleLayout.findViewById(R.id.title_left_tv_right_iv).setVisibility(View.VISIBLE);

		trainingLayout = (RelativeLayout) super.findViewById(R.id.activity_training_rl);
		titleLeftText = (TextView) titleLayout.findViewById(R.id.title_left_tv);
		titleLeftText.setVisibility(View.VISIBLE);
		titleLeftText.setText(getResources().getString(R.string.ctbri_activity_training_subject_title));

		backLayout = (RelativeLayout) super.findViewById(R.id.title_back_rl);
		backLayout.setVisibility(View.VISIBLE);
		backLayout.setOnClickListener(new TrainingKnowledgeBackListener(this));
		knowledgeListView = (ListView) super.findViewById(R.id.same_training_knowlist);
		knowledgeListView.setOnItemClickListener(this);
	}

	void requestVideo(String knowledge) {
		ArrayList<BasicNameValuePair> datas;
		datas = new ArrayList<BasicNameValuePair>();
		datas.add(new BasicNameValuePair("knowledges", knowledge));
		HttpSender.send(this, "http://www.api.example/yx-api/question/queryVideo", handler, 3,
				4, datas);
	}

	/**
	 * The first call creates the adapter over rootNodes; later calls hand rootNodes to setNodes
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

	void fetchKnowledge() {
		new KnowledgeTreeLoadTask(this).execute();
		Logger.log("knowledge_http");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_training_same);
		loadSettings();
		initViews();
		// Shown before the load starts, so the list is covered while KnowledgeTreeLoadTask runs.
		waitingLayout.setVisibility(View.VISIBLE);
		fetchKnowledge();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		/** 当前选中的项 */
		KnowPointTreeNode current;
		/** 当前项是否已经展开 */
		boolean expand;

		// position indexes adapter.getNodes(), not rootNodes.
		current = adapter.getNodes().get(position);
		expand = current.isExpand();
		// A node with children toggles between expanded and collapsed; only a leaf triggers an
		// action.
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
				// The caller receives result code 1 with the KnowledgePoint under the knowledge
				// extra.
				setResult(1, intent);
				finish();
			} else {
				// Both are stored so that showVideoPopup can anchor its popup and name the point
				// once the video reply arrives.
				anchorView = view;
				selectedNode = current;
				waitingLayout.setVisibility(View.VISIBLE);
				requestVideo(current.getCurrent().getName());
			}
		}

	}

}
