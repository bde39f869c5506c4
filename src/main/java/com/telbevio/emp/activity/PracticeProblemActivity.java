/*
 * Runs a practice-exam screen. It reads an ExamInfo from the launching intent, requests the exam
 * detail, and parses the questions, per-question scores and exam metadata into lists that a pager
 * adapter and a question popup share. renderQuestion and renderOptions build each question's stem,
 * star rating, options and divider inside a given layout. Every question also gets a default
 * ExamResult, and submitExam serializes and posts these results. After parsing, the comma-joined
 * question codes are sent to fetch collection status. The collect toolbar then sends collect or
 * cancel requests for the question at currentIndex. All requests report back through the single
 * handler field.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.telbevio.emp.BaseActivity;
import com.telbevio.emp.R;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.domain.ExamInfo;
import com.telbevio.emp.domain.ExamResult;
import com.telbevio.emp.domain.Option;
import com.telbevio.emp.domain.PractiseKnowledge;
import com.telbevio.emp.domain.QuestionStoreCode;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.StringUtils;
import com.telbevio.emp.utils.WebImageLoader;
import com.telbevio.emp.views.ProblemPopupView;

import b.a.a.b.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 做习题 activity
 */
public class PracticeProblemActivity extends BaseActivity {
    // 试卷名
    String examName;

    // 年级
    String grade;

    // 科目
    String subject;

    /**
     * Filled from the exam detail's "bookType" field and sent back unchanged by submitExam.
     */
    String bookType;

    //所属试卷
    ExamInfo examInfo;

    //做题时常
    int examTime;

    // 问题列表
    List<PractiseKnowledge> questions = new ArrayList<PractiseKnowledge>();

    // 提交的成绩列表
    ArrayList<ExamResult> results = new ArrayList<ExamResult>();

    // 各题分数
    List<Integer> scores = new ArrayList<Integer>();

    /**
     * Title-bar back area, made visible in initViews and bound to PracticeProblemBackListener.
     */
    private RelativeLayout backLayout;

    TextView rightTitleText;

    TextView infoContent;

    TextView okButton;

    /**
     * Built once in initViews from its own layout; infoContent and okButton point into this
     * dialog, with the button labelled for handing in the exam.
     */
    Dialog infoDialog;

    /**
     * Loading overlay, shown by onCreate before the detail request and shown again after parsing
     * while collection status is fetched.
     */
    RelativeLayout waitingLayout;

    private LinearLayout examStoreLayout;

    private LinearLayout submitLayout;

    LinearLayout answerSheetLayout;

    View titleLayout;

    ViewPager pager;

    /**
     * Created only once, on the first parseExamDetail call, and attached to pager there.
     */
    ProblemPagerAdapter pagerAdapter;

    /**
     * Constructed over the same questions list object that parseExamDetail later fills, then given
     * that list again through setData.
     */
    ProblemPopupView questionPopup;

    /**
     * Inside renderQuestion, parameters with the same names as starIcon1 to starIcon5 shadow these
     * fields, so that method works only on the views it is passed.
     */
    ImageView starIcon1;

    ImageView starIcon2;

    ImageView starIcon3;

    ImageView starIcon4;

    ImageView starIcon5;

    // 内部计时器
    Timer timer;

    // 计时器定时器
    TimerTask timerTask;

    long startTime;

    // 题目总分
    int totalScore = 0;

    int myScore = 0;

    int wrongCount = 0;

    // 问题数目
    int questionCount = 0;

    // 题目codes
    String questionCodes = "";

    boolean submitted = false;

    boolean cancelPending = false;

    // 是否被收藏
    boolean collected = false;

    // 习题收藏状态
    List<QuestionStoreCode> collectedQuestions;

    // 当前选中
    int currentIndex;

    /**
     * Every request in this class passes this one handler, so replies to the detail, submit,
     * collect, cancel and status calls all arrive on it.
     */
    Handler handler = new PracticeProblemHandler(this);

    /**
     * 渲染收藏标志
     * 
     * @param flag 收藏标志
     */
    void updateCollectIcon(int flag) {
        // Only 1 selects the highlighted icon and main colour; any other value, including 0, shows
        // the unselected icon in gray.
        if (flag == 1) {
            collectIcon.setImageResource(R.drawable.toolbar_icon_collect_sel);
            collectText.setTextColor(getResources().getColor(R.color.ctbri_main01));
        } else {
            collectIcon.setImageResource(R.drawable.toolbar_icon_collect_unsel);
            collectText.setTextColor(getResources().getColor(R.color.ctbri_gray01));
        }
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Must run after setContentView, because each activity-level findViewById here searches
        // the content layout.
        waitingLayout = (RelativeLayout) findViewById(R.id.waitting_layout);
        infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style);
        infoDialog.setContentView(R.layout.ctbri_info_dialog);
        // These views belong to the dialog's own layout, so they are looked up on the dialog
        // rather than the activity.
        infoContent = (TextView) infoDialog.findViewById(R.id.info_content_tv);
        okButton = (TextView) infoDialog.findViewById(R.id.dialog_ok);
        okButton.setText("交卷");

        titleLayout = findViewById(R.id.title_layout);
        ((TextView) titleLayout.findViewById(R.id.title_wrong_tv)).setText(getResources().getString(
                R.string.ctbri_practice_detail));
        titleLayout.findViewById(R.id.title_left_tv_right_iv).setVisibility(View.VISIBLE);

        backLayout = (RelativeLayout) findViewById(R.id.title_back_rl);
        backLayout.setVisibility(View.VISIBLE);
        // Each listener gets the activity itself so it can reach these fields and methods.
        backLayout.setOnClickListener(new PracticeProblemBackListener(this));

        rightTitleText = (TextView) titleLayout.findViewById(R.id.title_right_tv);
        rightTitleText.setVisibility(View.VISIBLE);

        // Timer(true) runs its thread as a daemon, so the thread does not keep the process alive;
        // onDestroy cancels both timer and timerTask.
        timer = new Timer(true);
        timerTask = new PracticeCountdownTask(this);

        examStoreLayout = (LinearLayout) findViewById(R.id.exam_store);
        examStoreLayout.setOnClickListener(new CollectToggleListener(this));
        // collectIcon and collectText are only assigned here, so updateCollectIcon must not be
        // called before initViews.
        collectIcon = (ImageView) findViewById(R.id.store_img);
        collectText = (TextView) findViewById(R.id.store_text);

        answerSheetLayout = (LinearLayout) findViewById(R.id.exam_answer_sheet);
        answerSheetLayout.setOnClickListener(new PopupShowListener(this));

        submitLayout = (LinearLayout) findViewById(R.id.exam_submit);
        submitLayout.setOnClickListener(new PracticeSubmitClickListener(this));

        pager = (ViewPager) findViewById(R.id.practicr_pager);
        pager.setOnPageChangeListener(new ProblemPageChangeListener(this));

        // The list is still empty at this point; parseExamDetail fills the same object later.
        questionPopup = new ProblemPopupView(this, this.questions);
        questionPopup.setOnItemSelectListener(new ProblemPopupSelectListener(this));
    }

    /**
     * 渲染习题
     */
    @SuppressWarnings("all")
    void renderQuestion(int pos, TextView knowledgeText, LinearLayout contentLayout, ImageView starIcon1,
            ImageView starIcon2, ImageView starIcon3, ImageView starIcon4, ImageView starIcon5) {
        // An empty list draws nothing. pos is not range-checked, so callers must pass 0 to size-1.
        if (this.questions.size() > 0) {
            PractiseKnowledge question = this.questions.get(pos);

            // 解析星星
            int starCount = 3;
            // An unparseable star value keeps the default of 3; for example "abc" shows three
            // stars and "4" shows stars 1 to 4.
            try {
                starCount = Integer.parseInt(question.getStar());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 知识点
            knowledgeText.setText(question.getKnowledges());

            // 屏蔽所有icon
            starIcon1.setVisibility(View.GONE);
            starIcon2.setVisibility(View.GONE);
            starIcon3.setVisibility(View.GONE);
            starIcon4.setVisibility(View.GONE);
            starIcon5.setVisibility(View.GONE);

            // 设置星级
            if (starCount == 5) {
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                starIcon3.setVisibility(View.VISIBLE);
                starIcon4.setVisibility(View.VISIBLE);
                starIcon5.setVisibility(View.VISIBLE);
            } else if (starCount == 4) {
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                starIcon3.setVisibility(View.VISIBLE);
                starIcon4.setVisibility(View.VISIBLE);
            } else if (starCount == 3) {
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
                starIcon3.setVisibility(View.VISIBLE);
            } else if (starCount == 2) {
                starIcon1.setVisibility(View.VISIBLE);
                starIcon2.setVisibility(View.VISIBLE);
            } else if (starCount == 1) {
                starIcon1.setVisibility(View.VISIBLE);
            } else {
                // Any value outside 1 to 5, such as 0 or 7, still shows one star.
                starIcon1.setVisibility(View.VISIBLE);
            }

            // 问题文
            String questionText = question.getStem();
            // titleParts holds the stem split around image URLs, and each image listener receives
            // the whole array together with its own index.
            String[] titleParts = questionText.split(StringUtils.imageUrlRegex);

            // This local titleLayout shadows the field of the same name; it is a new row added to
            // contentLayout, not the title bar.
            LinearLayout titleLayout = new LinearLayout(this.context);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 0, 0, 36);
            titleLayout.setLayoutParams(layout);

            titleLayout.setOrientation(LinearLayout.HORIZONTAL);
            ViewGroup.LayoutParams linearParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);

            TextView questionHead = new TextView(this.context);
            questionHead.setTextSize(16);
            questionHead.setTextColor(getResources().getColor(R.color.ctbri_gray01));
            // Only stems containing "http:" take the image path. For pos 0 of 5 questions, the
            // stem "Find x" followed by one URL gives the head text "(第1/5题 ) Find x " and one
            // image load.
            if (questionText.contains("http:")) {
                ArrayList<String> imageUrls = StringUtils.extractImageUrls(questionText);
                int length = imageUrls.size();
                // If no URL is extracted, get(0) throws and the catch shows the full stem with the
                // same prefix.
                try {
                    // 解析出图片
                    questionHead.setText("(第" + (pos + 1) + "/" + this.questions.size() + "题 ) "
                            + questionText.substring(0, questionText.indexOf(imageUrls.get(0))));
                } catch (Exception e) {
                    questionHead.setText("(第" + (pos + 1) + "/" + this.questions.size() + "题 ) " + questionText);
                }
                // 下载所有图片
                for (int i = 0; i < length; i++) {
                    String url = imageUrls.get(i);
                    Logger.log("url>>" + url);
                    // Loads complete asynchronously. Each listener gets contentLayout,
                    // questionHead, the image index i and titleParts, so it can place its image
                    // without depending on finish order.
                    ImageLoader.getInstance().loadImage(url, new PlainTextImageListener(this, contentLayout,
                            questionHead, i, titleParts));
                }
            } else {
                questionHead.setText("(第" + (pos + 1) + "/" + this.questions.size() + "题 ) " + questionText);
            }
            titleLayout.addView(questionHead, linearParams);
            titleLayout.requestLayout();
            // The stem row is added first, so each page's layout order is stem row, option rows,
            // then divider.
            contentLayout.addView(titleLayout);
            // 渲染选项
            if (question.getOption() != null && question.getOption().size() != 0) {
                // Type 1 renders answerable options. A null or empty option list, for example
                // after a failed parse, goes straight to the divider.
                renderOptions(question.getOption(), 1, contentLayout, pos);
            }
            // 加载一行线
            View lineview = new View(this.context);
            // A view one pixel high and full width, used as a divider; no background is set on it
            // here.
            lineview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 1));
            contentLayout.addView(lineview);
        }
    }

    /**
     * 处理是否收藏信息
     * 
     * @param json 返回来的收藏信息
     * @throws JSONException 解JSON错误
     */
    void handleCollectList(String json) throws JSONException {
        // Previous entries are cleared, then the field is replaced with the list parsed from the
        // reply's "msg" string.
        if (this.collectedQuestions != null) {
            this.collectedQuestions.clear();
        }
        this.collectedQuestions = JSON.parseArray(new JSONObject(json).optString("msg"), QuestionStoreCode.class);
        if (this.collectedQuestions != null && collectedQuestions.size() > 0) {
            // The entry at currentIndex is taken as the current question's status, which relies on
            // the reply following the order of the codes sent. "1" means collected. A null or
            // empty list leaves both the icon and the collected flag unchanged.
            if (collectedQuestions.get(currentIndex).getCollectType().equals("1")) {
                updateCollectIcon(1);
                this.collected = true;
            } else {
                updateCollectIcon(0);
                this.collected = false;
            }
        }
    }

    /**
     * 取消收藏习题
     * 
     * @param code 请求中的 code 参数
     * @param qCode 习题编号
     */
    void cancelCollect(String code, String qCode) {
        // Here userId comes from UserSession, while sendCollectRequest reads it from PrefsUtils;
        // code and qCode are sent exactly as given.
        ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
        valuePairs.add(new BasicNameValuePair("questionCode", qCode));
        valuePairs.add(new BasicNameValuePair("code", code));
        HttpSender.send(this, "http://api.exam-service.example/yx-api/practice/deleteCollectQuetionsCount", handler,
                6, 1, valuePairs);
    }

    /**
     * 渲染选项
     * 
     * @param options 选项列表
     * @param type 类型（1->习题选项，2->解析选项）
     * @param contentLayout 内容主布局
     * @param pos 问题编号
     */
    @SuppressWarnings("all")
    void renderOptions(List<Option> options, int type, LinearLayout contentLayout, int pos) {
        ViewGroup.LayoutParams normalParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Builds one row per option; with zero options no rows are added, but the layout is still
        // asked to relayout.
        int length = options.size();
        // 处理各个选项
        for (int i = 0; i < length; i++) {
            LinearLayout optionLayout = new LinearLayout(this.context);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);
            LinearLayout.LayoutParams layout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setMargins(0, 32, 0, 0);
            optionLayout.setLayoutParams(layout);
            optionLayout.setPadding(16, 32, 0, 32);

            // 添加选项前缀
            TextView optionPrefix = new TextView(this.context);
            optionPrefix.setTextSize(16);
            optionPrefix.setTextColor(getResources().getColor(R.color.ctbri_gray01));

            // Type 1 shows the option key; any other type shows the analyze key, which both inner
            // branches read.
            String prefixText = "";
            if (type == 1) {
                prefixText = options.get(i).getOptionKey();
            } else {
                if (i == 0) {
                    prefixText = options.get(i).getAnalyzeKey();
                } else {
                    prefixText = options.get(i).getAnalyzeKey();
                }
            }

            optionPrefix.setText(prefixText + ": ");
            // The view id is the option index, so ids are unique among one question's rows but
            // repeat across questions.
            optionLayout.setId(i);
            optionLayout.addView(optionPrefix);

            TextView optionText = new TextView(this.context);
            optionText.setTextSize(16);
            optionText.setTextColor(getResources().getColor(R.color.ctbri_gray01));
            String optionContent = "";
            if (type == 1) {
                optionContent = options.get(i).getOptionValue();
            } else {
                optionContent = options.get(i).getAnalyzeValue();
            }
            // For an option holding URLs, only the text before the first URL is shown. Each URL's
            // listener gets its index j, the URL count, the URL list and the full text so it can
            // rebuild the rest.
            if (optionContent.contains("http:")) {
                ArrayList<String> urls = StringUtils.extractImageUrls(optionContent);
                int urlCount = urls.size();
                if (urlCount != 0) {
                    optionText.setText(optionContent.substring(0, optionContent.indexOf(urls.get(0))));
                }

                // 处理所有的Url
                for (int j = 0; j < urlCount; j++) {
                    String url = urls.get(j);
                    ImageLoader.getInstance().loadImage(url,
                            new ProblemTextImageListener(this, contentLayout, optionText, j, urlCount, urls, optionContent));
                }
            } else {
                optionText.setText(optionContent);
            }
            optionLayout.addView(optionText, normalParams);
            optionLayout.requestLayout();
            optionLayout.setBackgroundResource(R.drawable.answer_selector);
            // Rows of a question already answered (isDo) are not focusable.
            optionLayout.setFocusable(!questions.get(pos).isDo());
             if (type == 1) { // 只处理习题选项的点击
                // Example: with answer "B", selectAnswerIndex 1 and keys A, B, C, row 1 gets the
                // main 30 colour. If the answer were "C", row 1 would get the sub colour.
                // Unselected rows keep the selector background.
                String correctAnswer = questions.get(pos).getAnswer();
                int selected = questions.get(pos).getSelectAnswerIndex();
                if (questions.get(pos).isDo()) {
                    if (selected == i) {
                        if (correctAnswer.equals(options.get(selected).getOptionKey())) {
                            optionLayout.setBackgroundColor(getResources().getColor(R.color.ctbri_main0130));
                        } else {
                            optionLayout.setBackgroundColor(getResources().getColor(R.color.ctbri_sub01_30));
                        }
                    }
                }

                // Click and touch listeners are attached only to type 1 rows; the click listener
                // gets pos, the option list, the row index and the correct answer.
                optionLayout.setOnClickListener(new OptionClickListener(this, pos, options, i, correctAnswer));
                optionLayout.setOnTouchListener(new PracticeOptionTouchListener(this, pos));
            }
            contentLayout.addView(optionLayout);
        }
        contentLayout.requestLayout();
    }

    /**
     * 加载试卷信息
     */
    void loadExamInfo() {
        // The intent is expected to carry an ExamInfo under "examInfo", since requestExamDetail
        // and submitExam both call getExamCode on it.
        Intent intent = this.getIntent();
        this.examInfo = (ExamInfo) intent.getSerializableExtra("examInfo");
    }

    /**
     * 处理收藏结果响应
     * 
     * @param json JSON内容
     * @throws JSONException 解析错误
     */
    void handleCollectResult(String json) throws JSONException {
        Logger.log("json>>" + json);
        JSONObject obj = new JSONObject(json);
        // "msg" holds JSON text that is parsed a second time; a "value" of "0" counts as success.
        JSONObject objMsg = new JSONObject(obj.optString("msg"));
        String value = objMsg.optString("value");
        if (value.equals( "0")) {
            Toast.makeText(getApplicationContext(), "收藏成功！", Toast.LENGTH_LONG).show();
            // The list entry and icon are updated only when the list exists and currentIndex is in
            // range, but the collected flag is set to true either way.
            if (this.collectedQuestions != null && currentIndex < collectedQuestions.size()) {
                this.collectedQuestions.get(currentIndex).setCollectType("1");
                updateCollectIcon(1);
            }
            this.collected = true;
        } else {
            Toast.makeText(getApplicationContext(), "收藏失败！", Toast.LENGTH_LONG).show();
        }
    }

    ImageView collectIcon;

    TextView collectText;

    /**
     * 发送收藏请求
     */
    void sendCollectRequest() {
        ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
        valuePairs.add(new BasicNameValuePair("gradeName", UserSession.getInstance().gradeName));
        // Every question field comes from questions at currentIndex, which must be a valid index;
        // fromtype and practiseType are always "1".
        valuePairs.add(new BasicNameValuePair("questionCode", questions.get(currentIndex).getCode()));
        valuePairs.add(new BasicNameValuePair("fromtype", "1"));
        valuePairs.add(new BasicNameValuePair("practiseType", "1"));
        valuePairs.add(new BasicNameValuePair("stem", questions.get(currentIndex).getStem()));
        valuePairs.add(new BasicNameValuePair("subject", questions.get(currentIndex).getSubject()));
        valuePairs.add(new BasicNameValuePair("knowledgename", questions.get(currentIndex).getKnowledges()));
        HttpSender.send(this, "http://api.exam-service.example/yx-api/question/collectQuestion", handler, 5, 1,
                valuePairs);
    }

    /**
     * 处理取消收藏结果
     * 
     * @param json JSON内容
     * @throws JSONException 解析错误
     */
    void handleCancelCollectResult(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        // Success is judged by the top-level "state" field, unlike the collect reply, which reads
        // "value" inside "msg".
        if (obj.optString("state").equals("0")) {
            Toast.makeText(getApplicationContext(), "取消成功！", Toast.LENGTH_LONG).show();
            if (this.collectedQuestions != null && currentIndex < collectedQuestions.size()) {
                this.collectedQuestions.get(currentIndex).setCollectType("0");
                updateCollectIcon(0);
            }
            this.collected = false;
        } else {
            Toast.makeText(getApplicationContext(), "取消失败！", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 后台请求试卷详情
     */
    void requestExamDetail() {
        b_2 params = new b_2();
        // examCode is the only parameter, so examInfo must already be loaded.
        params.a("examCode", examInfo.getExamCode());
        new WebImageLoader().post(params, "http://api.exam-service.example/yx-api/question/getExamDetail",
                handler, 0, 1);
    }

    /**
     * 解析试卷详情
     * 
     * @param body 试卷详情内容
     * @throws JSONException 解析错误
     */
    void parseExamDetail(String body) throws JSONException {
        Logger.log("json>>" + body);
        // 替换HTML实体和换行
        body = body.replaceAll("&nbsp;", " ");
        body = body.replaceAll("<br>", " ");
        body = body.replaceAll("&amp;", "&");
        body = body.replaceAll("&lt;", "<");
        body = body.replaceAll("&gt;", ">");
        body = body.replaceAll("\\\\n", " ");

        JSONObject obj = new JSONObject(body);
        JSONObject msg = new JSONObject(obj.optString("msg"));

        // scores is read by question position, so it needs at least as many entries as there are
        // questions.
        this.scores = JSON.parseArray(msg.optString("scores"), Integer.class);
        this.subject = msg.optString("subject");
        this.grade = msg.optString("grade");
        this.examTime = msg.optInt("examTime");
        this.bookType = msg.optString("bookType");
        this.examName = msg.optString("examName");
        String exam = msg.optString("questions");
        JSONArray array = new JSONArray(exam);
        for (int i = 0; i < array.length(); i++) {
            // totalScore, questions, results and questionCodes are only appended to and never
            // reset here, so a second call adds onto the first. For scores [5, 10], totalScore
            // becomes 15.
            totalScore += scores.get(i);
            JSONObject questionJson = array.getJSONObject(i);
            PractiseKnowledge practiseKnowledge = new PractiseKnowledge();
            practiseKnowledge.setId(questionJson.optString("id"));
            practiseKnowledge.setCode(questionJson.optString("code"));
            practiseKnowledge.setCreateAt(questionJson.optString("createAt"));
            practiseKnowledge.setUpdate_at(questionJson.optString("update_at"));
            practiseKnowledge.setTitle(questionJson.optString("title"));
            practiseKnowledge.setStem(questionJson.optString("stem"));
            List<Option> options = null;
            List<Option> answerList = null;
            // If option parsing throws, both lists stay null; if only the analyze parse throws,
            // options are kept. renderQuestion skips null options.
            try {
                options = JSON.parseArray(questionJson.optString("option"), Option.class);
                answerList = JSON.parseArray(questionJson.optString("analyze"), Option.class);
            } catch (Exception e) {
            }
            practiseKnowledge.setOption(options);
            practiseKnowledge.setAnalyze(answerList);
            practiseKnowledge.setKnowledges(questionJson.optString("knowledges"));
            practiseKnowledge.setProductions(questionJson.optString("productions"));
            practiseKnowledge.setAnswer(questionJson.optString("answer"));
            practiseKnowledge.setStar(questionJson.optString("star"));
            practiseKnowledge.setAudio(questionJson.optString("audio"));
            practiseKnowledge.setSource(questionJson.optString("source"));
            practiseKnowledge.setIsCompleted(questionJson.optString("isCompleted"));
            practiseKnowledge.setType(questionJson.optString("type"));
            practiseKnowledge.setGrade(questionJson.optString("grade"));
            practiseKnowledge.setSubject(questionJson.optString("subject"));

            // Codes are joined with commas and no trailing comma, so "A1", "B2", "C3" give
            // "A1,B2,C3".
            questionCodes += practiseKnowledge.getCode();
            if (i != array.length() - 1) {
                questionCodes += ",";
            }

            // Each question gets a default result: the score from scores, a 1-based pageId (i = 0
            // gives "1"), right set to "false" and an empty answer. submitExam sends this list.
            ExamResult examResult = new ExamResult();
            examResult.setQuestionCode(practiseKnowledge.getCode());
            examResult.setGetscore(scores.get(i) + "");
            examResult.setPageId(i + 1 + "");
            examResult.setRight("false");
            examResult.setMyAnswer("");
            results.add(examResult);
            questions.add(practiseKnowledge);
        }
        // The adapter is created only once; later calls keep the existing adapter.
        if (this.pagerAdapter == null) {
            this.pagerAdapter = new ProblemPagerAdapter(this, this);
            this.pager.setAdapter(pagerAdapter);
        }
        this.questionCount = questions.size();
        this.questionPopup.setData(this.questions);
        waitingLayout.setVisibility(View.VISIBLE);

        queryCollections(this.questionCodes);
    }

    /**
     * 提交答案
     */
    void submitExam() {
        // results is serialized with fastjson pretty formatting and sent as the "results" value.
        String json = JSON.toJSONString(results, true);
        b_2 params = new b_2();
        params.a("userId", UserSession.getInstance().userId);
        params.a("examName", examName);
        params.a("examCode", examInfo.getExamCode());
        params.a("grade", grade);
        params.a("subject", subject);
        params.a("bookType", bookType);
        // examTime from the exam detail is sent as userTotalTime.
        params.a("userTotalTime", examTime + "");
        params.a("results", json);
        String mobile = UserSession.getInstance().mobile;
        if (mobile != null && !mobile.equals("")) {
            params.a("mobile", UserSession.getInstance().mobile);
        } else {
            params.a("mobile", "168");
        }
        params.a("mobile", UserSession.getInstance().mobile);
        new WebImageLoader().post(params, "http://api.exam-service.example/yx-api/question/userDoExam",
                handler, 2, 1);
    }

    /**
     * 查看是否收藏
     * 
     * @param questionCode 习题编号
     */
    void queryCollections(String questionCode) {
        ArrayList<BasicNameValuePair> valuePairs = new ArrayList<BasicNameValuePair>();
        valuePairs.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
        // For the call in parseExamDetail, questionCode is the comma-joined list of every
        // question's code.
        valuePairs.add(new BasicNameValuePair("questionCode", questionCode));
        HttpSender.send(this, "http://api.exam-service.example/yx-api/practice/queryUserQuestionCodeCollection",
                handler, 4, 1, valuePairs);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initViews needs this layout, requestExamDetail needs examInfo from
        // loadExamInfo, and the detail reply uses the pager, popup and waitingLayout that
        // initViews sets up.
        setContentView(R.layout.ctbri_activity_practice_problem);
        loadExamInfo();
        initViews();
        waitingLayout.setVisibility(View.VISIBLE);
        requestExamDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels both the timer's thread and the countdown task when the activity is destroyed.
        this.timer.cancel();
        this.timerTask.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
    
}
