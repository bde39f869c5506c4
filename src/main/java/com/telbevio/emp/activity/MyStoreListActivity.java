/*
 * Shows the user's saved questions, supports a delete mode, and opens a chosen question's practice
 * details. Each onResume resets page to 1 and shows the waiting layout, then loadCollections asks
 * queryCollectQuestion for 20 items; pull gestures reset or advance page. loadPractise and
 * deleteCollect use the same handler with request codes 2 and 3, alongside code 0 for the list.
 * parseStoreList copies per-question details from knowMsg onto each page item before appending it
 * to storeList. parseDeleteResult ends delete mode, and parsePractiseDetail builds one
 * PractiseKnowledge and starts KnowledgeProblemActivity with it.
 */
package com.telbevio.emp.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.adapter.StoreAdapter;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.Option;
import com.telbevio.emp.domain.PractiseKnowledge;
import com.telbevio.emp.domain.Storeinfo;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.pullrefersh.OnXListViewListener;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.pullrefersh.XListViewListener;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏列表界面。
 */
public class MyStoreListActivity extends BaseActivity implements XListViewListener, OnXListViewListener{

	TextView titleText;// 标题，默认显示为“我的收藏”。
	RelativeLayout waitingLayout;// 等待界面
	TextView infoText;// 删除收藏时的提示语。
	RelativeLayout backLayout;// 关闭布局
	/**
	 * parseDeleteResult sets this back to false together with the title, button text and adapter
	 * selection state, which together make up delete mode.
	 */
	boolean deleteMode = false;// 是否是删除模式。
	XListView listView;// 展示收藏条目的容器
	StoreAdapter adapter;// 我的收藏条目的适配器
	Dialog infoDialog;// 删除收藏时的提示对话框。
	Button rightButton;// 删除按钮
	Button deleteAllButton;// 全部删除按钮
	ArrayList<Storeinfo> storeList = new ArrayList<Storeinfo>();// 收藏列表内容
	/**
	 * Holds at most one question, because parsePractiseDetail clears it and then adds the single
	 * item it parsed.
	 */
	List<PractiseKnowledge> knowledgeList = new ArrayList<PractiseKnowledge>();
	int page = 1;// 要请求的页号
	int pageSize = 20;// 每页内容数
	/**
	 * Paging in parseStoreList is decided by page size, not by this count.
	 */
	int totalElements = 0;// 该总共有的收藏数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ctbri_activity_my_store);
		// onCreate only builds the views; the first load happens in onResume, which follows it.
		initView();
	}

	String deleteCodes = "";
	String deleteQuestionCodes = "";
	@Override
	protected void onResume() {
		super.onResume();
		// 显示等待框
		waitingLayout.setVisibility(View.VISIBLE);
		// 加载收藏内容，从第一页起（列表随之清空）
		page = 1;
		loadCollections();
	}

	/**
	 * 初始化界面
	 */
	void initView() {
		waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
		// 删除的弹出框初始化
		infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
		infoDialog.setContentView(R.layout.ctbri_info_dialog);
        infoText = (TextView) infoDialog.findViewById(R.id.info_content_tv);
        // 设置标题
        View titleLayout = findViewById(R.id.title_layout);
        titleText = (TextView) titleLayout.findViewById(R.id.title_wrong_tv);
        titleText.setText("我的收藏");
        rightButton = (Button) titleLayout.findViewById(R.id.title_right_btn);
        rightButton.setText("删除");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(new StoreListDeleteClickListener(this));
        deleteAllButton = (Button) findViewById(R.id.delete_all_tv);
        deleteAllButton.setOnClickListener(new StoreSelectAllClickListener(this));
        // 设置展示收藏目录的容器的样式。
		listView = (XListView) findViewById(R.id.storelist_lv);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setOnItemClickListener(new StoreListItemClickListener(this));
		// 设置返回按钮。
		backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
        backLayout.setVisibility(View.VISIBLE);
        backLayout.setOnClickListener(new StoreListCloseListener(this));
	}

	/**
	 * Field initialisers run during construction, so this handler exists before onResume sends the
	 * first request.
	 */
	private Handler handler = new Handler(new StoreListHandler(this));

	String knowledgeCode;
	String knowledgeName = "";
	void loadPractise(Storeinfo storeinfo) {
		// Kept in a field so parsePractiseDetail can pass it on as the knowname extra when the
		// detail reply arrives.
		knowledgeName = storeinfo.getKnowledgeName();
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("code", storeinfo.getQuestionCode()));
		params.add(new BasicNameValuePair("grade", UserSession.getInstance().gradeName));
		// Code 2 separates this reply from list replies (0) and delete replies (3) on the shared
		// handler.
		HttpSender.send(this, "http://www.edu-service.example/yx-api/practice/queryCodePractice", handler, 2, 1, params);
	}

	/**
	 * 解析收藏列表
	 */
	void parseStoreList(String json) throws JSONException {
		Logger.log("json>>" + json);
		JSONObject jsonObject = new JSONObject(json);
		String knowMsg = jsonObject.optString("knowMsg");
		JSONArray jsonArray = new JSONArray(knowMsg);
		String msg = jsonObject.optString("msg");
		totalElements = Integer.parseInt(jsonObject.optString("totalElements"));
		List<Storeinfo> pageList = JSON.parseArray(msg, Storeinfo.class);
		// For each page item, the loop scans knowMsg for the first entry with the same non-empty
		// questionCode and copies fromType, practiseType, knowledgeName, stem and subject onto it.
		// The break stops at that first match, and items with no match keep their own values. The
		// work is at most page size times knowMsg length, for example 20 x 20 = 400 comparisons.
		if (null != jsonArray && jsonArray.length() > 0) {// 判断数据正常
			for (int i = 0; i < pageList.size(); i++) {// 遍历从接口获取的数据列表
				int m = 0;
				while (m < jsonArray.length()) {// 遍历knowMsg集合
					JSONObject knowItem = jsonArray.getJSONObject(m);
					if (knowItem != null) {
						String questionCode = pageList.get(i).getQuestionCode();
						String optString = knowItem.optString("questionCode");
						if (!TextUtils.isEmpty(questionCode) && !TextUtils.isEmpty(optString)) {
							if (questionCode.equals(optString)) {
								pageList.get(i).setFromType(knowItem.optString("fromType"));
								pageList.get(i).setPractiseType(knowItem.optString("practiseType"));
								pageList.get(i).setKnowledgeName(knowItem.optString("knowledgeName"));
								pageList.get(i).setStem(knowItem.optString("stem"));
								pageList.get(i).setSubject(knowItem.optString("subject"));
								Logger.log("-->>************:" + knowItem.optString("subject"));
								break;
							}
						}
					}
					m++;
				}
			}
		}

		// Page 1 comes from onResume or a refresh, so previous rows are dropped; later pages are
		// appended.
		if (page == 1) {
    		storeList.clear();
    	}
		// 判断是否有下一页，用于控制界面中的加载条数。
		if (null != pageList && pageList.size() > 19) {
			listView.setLoadMoreText(true);
		} else {
			listView.setLoadMoreText(false);
		}
    	storeList.addAll(pageList);
    	if (adapter == null) {
    		adapter = new StoreAdapter(context, storeList);
    		listView.setAdapter(adapter);
    	} else {
    		adapter.notifyDataSetChanged();
    	}
        storeList.size();
	}

	/**
	 * 删除收藏
	 */
	void deleteCollect(String userCollectCode, String questionCode) {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		params.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
		params.add(new BasicNameValuePair("code", userCollectCode));
		params.add(new BasicNameValuePair("questionCode", questionCode));
        HttpSender.send(this, "http://www.edu-service.example/yx-api/practice/deleteCollectQuetionsCount", handler, 3, 1, params);
	}

	@Override
	public void onRefresh() {
		page = 1;
		loadCollections();
	}

	/**
	 * 解析删除结果
	 */
	void parseDeleteResult(String json) throws JSONException{
		JSONObject jsonObject = new JSONObject(json);
		String msg = jsonObject.optString("msg");
		JSONObject msgJson = new JSONObject(msg);
		if ("mycollection_delete_success".equals(msgJson.optString("code"))) {
			Toast.makeText(getApplicationContext(), msgJson.optString("msg"), Toast.LENGTH_LONG).show();
			// Each selected entry is removed from storeList by value, before the selection is
			// cleared further down.
			for (int i = 0; i < adapter.getSelectedItems().size(); i++) {
				storeList.remove(adapter.getSelectedItems().get(i));
			}
		}
		// Delete mode is left whatever the server answered: checkboxes are hidden, select-all is
		// off, the selection is emptied and the delete-all button is hidden.
		deleteMode = false;
		rightButton.setText("删除");
		titleText.setText("我的收藏");
		adapter.setCheckHidden(true);
		adapter.setSelectAll(false);
		adapter.getSelectedItems().clear();
		deleteAllButton.setVisibility(View.GONE);
		adapter.notifyDataSetChanged();
		waitingLayout.setVisibility(View.GONE);
	}

	@Override
	public void onLoadMore() {
		// An empty list means nothing has loaded yet, so page stays at 1 instead of skipping
		// ahead.
		if (null != storeList && storeList.size() > 0) {
			page++;
		} else {
			page = 1;
		}
		loadCollections();
	}

	/**
	 * 完成刷新或加载更多动作，停止列表的刷新显示。
	 */
	@SuppressLint("SimpleDateFormat")
	final void finishRefresh() {
    	Logger.log("start");
        listView.stopRefresh();
        listView.stopLoadMore();
        Date date=new Date(System.currentTimeMillis());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        listView.setRefreshTime(format.format(date));
    }

    /**
     * 解析具体的知识点列表。
     */
	void parsePractiseDetail(String json) throws JSONException{
		knowledgeList.clear();
		// The replacement "\\\\n" yields the two characters backslash and n, so each "<br>" or
		// "</br>" becomes a newline escape that JSONObject decodes inside strings. "&nbsp;"
		// becomes a plain space. This rewrite works on the raw text before any parsing.
		String cleanJson = json.replaceAll("&nbsp;", " ").replaceAll("<br>", "\\\\n").replaceAll("</br>", "\\\\n");
		JSONObject jsonObject = new JSONObject(cleanJson);
		String msg = jsonObject.optString("msg");// 题目详情返回
		JSONObject praObject = new JSONObject(msg);
		// A non-empty error field is shown as a toast, and nothing is opened.
		if (!TextUtils.isEmpty(praObject.optString("error"))) {
			Toast.makeText(getApplicationContext(), praObject.optString("error"), Toast.LENGTH_LONG).show();
		} else {
			PractiseKnowledge knowledge = new PractiseKnowledge();
			knowledge.setId(praObject.optString("id"));
			knowledge.setCode(praObject.optString("code"));
			knowledge.setCreateAt(praObject.optString("createAt"));
			knowledge.setCreate_author(praObject.optString("create_author"));
			knowledge.setUpdate_at(praObject.optString("update_at"));
			knowledge.setUpdate_author(praObject.optString("update_author"));
			knowledge.setTitle(praObject.optString("title"));
			knowledge.setStem(praObject.optString("stem"));
			knowledge.setStemPicture(praObject.optString("stemPicture"));
			// option and analyze arrive as JSON array strings, and fastjson parses them into
			// Option lists.
			List<Option> optionList = JSON.parseArray(praObject.optString("option"), Option.class);
			knowledge.setOption(optionList);
			knowledge.setOptionPicture(praObject.optString("optionPicture"));
			List<Option> analyzeList = JSON.parseArray(praObject.optString("analyze"), Option.class);
			knowledge.setAnalyze(analyzeList);
			knowledge.setAnalyzePicture(praObject.optString("analyzePicture"));
			knowledge.setKnowledgeCode(praObject.optString("knowledgeCode"));
			knowledge.setKnowledges(praObject.optString("knowledges"));
			knowledge.setProductionCode(praObject.optString("productionCode"));
			knowledge.setProductions(praObject.optString("productions"));
			knowledge.setAnswer(praObject.optString("answer"));
			knowledge.setStar(praObject.optString("star"));
			knowledge.setComment(praObject.optString("comment"));
			knowledge.setRemark(praObject.optString("remark"));
			knowledge.setAudio(praObject.optString("audio"));
			knowledge.setVideo(praObject.optString("video"));
			knowledge.setSource(praObject.optString("source"));
			knowledge.setIsDel(praObject.optString("isDel"));
			knowledge.setIsCheck(praObject.optString("isCheck"));
			knowledge.setIsCompleted(praObject.optString("isCompleted"));
			knowledge.setType(praObject.optString("type"));
			knowledge.setGrade(praObject.optString("grade"));
			knowledge.setSubject(praObject.optString("subject"));
			knowledge.setStage(praObject.optString("stage"));
			knowledgeList.add(knowledge);
			waitingLayout.setVisibility(View.GONE);
			// The list holds just the item added above, which the intent carries as problem, with
			// fromOther set to true.
			if (knowledgeList.size() > 0) {
				Intent intent = new Intent(this, KnowledgeProblemActivity.class);
				intent.putExtra("fromOther", true);
				intent.putExtra("knowname", knowledgeName);
				intent.putExtra("knowledge", knowledgeCode);
				intent.putExtra("problem", knowledgeList.get(0));
				startActivity(intent);
			}
		}
	}

	/**
	 * 加载收藏列表
	 */
	void loadCollections() {
		ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
		// This endpoint takes page and size rather than cp and pageSize, and also receives the
		// grade from UserSession.
		params.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
		params.add(new BasicNameValuePair("page", page + ""));
		params.add(new BasicNameValuePair("size", pageSize + ""));
		params.add(new BasicNameValuePair("grade", UserSession.getInstance().gradeName));
        HttpSender.send(this, "http://www.edu-service.example/yx-api/question/queryCollectQuestion", handler, 0, 1, params);
	}

}
