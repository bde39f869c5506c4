/*
 * Shows a run of practice questions for one knowledge point, one at a time, and lets the user move
 * between them, collect or uncollect the current question, and play an audio explanation. onCreate
 * picks one of three sources from intent extras: a single serialized question passed in, a page
 * fetched by knowledge point, or one question per code from a comma-separated code list. Network
 * replies come back through the shared handler and are passed to the parse and handle methods,
 * which fill knowledgeList and questionList. showQuestion then rebuilds the question area from the
 * entry at index. index, knowledgeList, questionList and collected are read by navigation,
 * collection and rendering alike, so they must be kept in step.
 */
package com.telbevio.emp.activity;

import android.app.Dialog;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.telbevio.emp.domain.Option;
import com.telbevio.emp.domain.PractiseKnowledge;
import com.telbevio.emp.domain.QuestionStoreCode;
import com.telbevio.emp.net.HttpSender;
import com.telbevio.emp.utils.Logger;
import com.telbevio.emp.utils.PrefsUtils;
import com.telbevio.emp.utils.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeProblemActivity extends BaseActivity
{
    /**
     * Starts at -1, a value no option row id takes, because addOptionViews numbers rows from 0.
     */
    int selectedIndex;
    /**
     * Passed to TextView.setTextSize, which reads it in scaled pixels, for the stem, option keys
     * and option values.
     */
    int textSize;
    /**
     * Knowledge point name from the intent. It is shown in the header, sent as the query in
     * loadPractise and as knowledgename when collecting, and added to the statistics text when
     * non-null.
     */
    String knowledge;
    TextView selectValueTv;
    TextView rightChoseTv;
    ImageView expertIv;
    LinearLayout approximateLayout;
    LinearLayout analysisLayout;
    View titleLayout;
    Button backButton;
    TextView knowledgeTv;
    ImageView star1Iv;
    ImageView star2Iv;
    ImageView star3Iv;
    ImageView star4Iv;
    ImageView star5Iv;
    RelativeLayout nextLayout;
    RelativeLayout noDoLayout;
    RelativeLayout finishLayout;
    RelativeLayout expertLayout;
    RelativeLayout backLayout;
    RelativeLayout collectLayout;
    LinearLayout answerLayout;
    TextView countTv;
    /**
     * Position of the current question. It indexes knowledgeList, questionList and doneFlags, and
     * in wrong-topic mode spCodes as well.
     */
    int index;
    MediaPlayer player;
    boolean audioPlaying;
    /**
     * One flag per question. It is sized from spCodes in readIntentExtras, resized to
     * knowledgeList in parseClozeList, and cleared for the current index each time showQuestion
     * runs.
     */
    boolean[] doneFlags;
    /**
     * Set when the question arrives as a serialized intent extra. Network loading is then skipped,
     * the choice area is hidden and the title icon starts as collected.
     */
    boolean fromOther;
    /**
     * Split from the spCode extra and left null when that extra is empty. Wrong-topic paths read
     * its length, so they need the extra to be present.
     */
    String[] spCodes;
    String grade;
    String subject;
    boolean collectFlag;
    boolean answered;
    ImageView collectIv;
    /**
     * Mirrors the title icon: true goes with ctbri_title_store and false with
     * ctbri_title_store_press. Every place that sets the icon also sets this flag.
     */
    boolean collected;
    boolean cancelPending;
    RelativeLayout waitLayout;
    Dialog infoDialog;
    TextView infoContentTv;
    /**
     * Comma-joined question codes built by parseClozeList and sent as a single questionCode to
     * queryCollectState.
     */
    String codes;
    /**
     * Wrong-topic mode. It loads questions one code at a time and counts positions by
     * spCodes.length instead of knowledgeList.size().
     */
    boolean fromWrongTopic;
    boolean audioStopped;
    String id;
    /**
     * The only route by which network replies reach this activity. Every request passes it
     * together with its own request code.
     */
    private Handler handler;
    /**
     * Questions in display order. Each new entry is appended, so in wrong-topic mode its size
     * grows by one per code loaded.
     */
    List<PractiseKnowledge> knowledgeList;
    /**
     * Collection state per question from handleCollectList. It is read with the same index as
     * knowledgeList, so the reply's order is treated as question order. It stays null until the
     * first reply.
     */
    List<QuestionStoreCode> questionList;
    
    /**
     * Sets the defaults that intent extras and replies later overwrite. The activity begins on the
     * first question with no option selected.
     */
    public KnowledgeProblemActivity()
    {
        knowledgeList = new ArrayList<PractiseKnowledge>();
        index = 0;
        selectedIndex = -1;
        textSize = 16;
        audioPlaying = false;
        fromOther = false;
        grade = "";
        subject = "";
        collectFlag = false;
        collected = false;
        cancelPending = false;
        codes = "";
        id = "";
        // Handler(Callback) binds to the looper of the thread that constructs it. The framework
        // creates activities on the main thread, so work done through this handler may touch
        // views.
        handler = new Handler(new KnowledgeProblemHandler(this));
        fromWrongTopic = false;
        audioStopped = false;
    }
    
    /**
     * Loads a new clip for the expert audio. Playback readiness arrives asynchronously at the
     * prepared listener installed in initViews, and failures arrive at the error listener.
     */
    public void playAudio(final String url) {
        try {
            // reset returns the player to the idle state, the only state in which setDataSource is
            // allowed. This lets a second clip load after the first one.
            this.player.reset();
            this.player.setDataSource(url);
            this.player.prepareAsync();
        }
        catch (IllegalArgumentException e) {
            // Failures are only printed. The player stays in whatever state the failing call left
            // it.
            e.printStackTrace();
        }
        catch (IllegalStateException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Removes a collected question on the server under request code 7. It takes userId from
     * UserSession, while collectQuestion and submitAnswer read it from PrefsUtils.
     */
    void deleteCollectQuestion(final String code, final String questionCode) {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
        nameValuePairs.add(new BasicNameValuePair("questionCode", questionCode));
        nameValuePairs.add(new BasicNameValuePair("code", code));
        HttpSender.send(this, "http://www.practice-api.example/yx-api/practice/deleteCollectQuetionsCount", this.handler, 7, 1, nameValuePairs);
    }
    
    /**
     * Builds one horizontal row per entry, key on the left and value on the right, and appends it
     * to linearLayout. Type 1 builds answer options, which get a touch listener. Any other type
     * builds analysis rows, which get none. Row ids are set to 0..n-1 so a listener can tell rows
     * apart.
     */
    void addOptionViews(final List<Option> list, final int type, final LinearLayout linearLayout) {
        final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        final int size = list.size();
        for (int i = 0; i < size; ++i) {
            final LinearLayout optionLayout = new LinearLayout(this.context);
            optionLayout.setOrientation(LinearLayout.HORIZONTAL);
            optionLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding values are raw pixels, not density-scaled.
            optionLayout.setPadding(16, 32, 0, 32);
            final TextView textView = new TextView(this.context);
            textView.setTextSize(this.textSize);
            textView.setTextColor(this.getResources().getColor(R.color.ctbri_gray01));
            String optionKey = "";
            // Only type 1 reads getOptionKey. Every other type, the first row included, uses
            // getAnalyzeKey.
            switch (type) {
                case 1: {
                    optionKey = list.get(i).getOptionKey();
                    break;
                }
                default: {
                    if (i == 0) {
                        optionKey = list.get(i).getAnalyzeKey();
                        break;
                    }
                    optionKey = list.get(i).getAnalyzeKey();
                    break;
                }
            }
            // A key of "A" gives the label "A: ".
            textView.setText(new StringBuilder(String.valueOf(optionKey)).append(": ").toString());
            optionLayout.setId(i);
            optionLayout.addView(textView);
            final TextView valueView = new TextView(this.context);
            valueView.setTextSize(this.textSize);
            valueView.setTextColor(this.getResources().getColor(R.color.ctbri_gray01));
            String analyzeValue = "";
            if (type == 1) {
                analyzeValue = list.get(i).getOptionValue();
            }
            else {
                analyzeValue = list.get(i).getAnalyzeValue();
            }
            // A value that contains "http:" is split: text before the first image URL is set at
            // once, and each URL is loaded asynchronously. Its callback gets the view, its
            // position j, the URL count, the full URL list and the original text, so it can
            // assemble the rest. If no URL is extracted, the value view keeps no text.
            if (analyzeValue.contains("http:")) {
                final ArrayList<String> extractImageUrls = StringUtils.extractImageUrls(analyzeValue);
                final int urlCount = extractImageUrls.size();
                if (urlCount != 0) {
                    // If the first URL starts at offset 10 of the value, the first 10 characters
                    // are shown until the images arrive.
                    valueView.setText(analyzeValue.substring(0, analyzeValue.indexOf(extractImageUrls.get(0))));
                }
                for (int j = 0; j < urlCount; ++j) {
                    final String key = extractImageUrls.get(j);
                    ImageLoader.getInstance().loadImage(key, new AnswerTextImageCallback(this, valueView, j, urlCount, extractImageUrls, analyzeValue));
                }
            }
            else {
                valueView.setText(analyzeValue);
            }
            optionLayout.addView(valueView, layoutParams);
            optionLayout.requestLayout();
            // Analysis rows are display only. Only option rows react to touches.
            if (type == 1) {
                optionLayout.setOnTouchListener(new OptionTouchListener(this, optionLayout, type));
            }
            linearLayout.addView(optionLayout);
        }
        linearLayout.requestLayout();
    }
    
    /**
     * Must run before initViews, which reads fromOther, fromWrongTopic and knowledge.
     * getStringExtra returns null for an absent key, so grade and subject may replace their ""
     * defaults with null. loadPractise tests them with TextUtils.isEmpty, which treats null as
     * empty.
     */
    void readIntentExtras() {
        this.knowledge = this.getIntent().getStringExtra("knowledge");
        this.fromOther = this.getIntent().getBooleanExtra("fromOther", false);
        this.fromWrongTopic = this.getIntent().getBooleanExtra("TopicWrongActivity", false);
        if (!TextUtils.isEmpty(this.getIntent().getStringExtra("spCode"))) {
            // "c1,c2,c3" gives three codes and a doneFlags array of length 3. String.split drops
            // trailing empty strings, so "c1,c2," gives two.
            this.spCodes = this.getIntent().getStringExtra("spCode").split(",");
            this.doneFlags = new boolean[this.spCodes.length];
            for (int i = 0; i < this.spCodes.length; ++i) {
                this.doneFlags[i] = false;
            }
        }
        this.grade = this.getIntent().getStringExtra("grade");
        this.subject = this.getIntent().getStringExtra("subject");
    }
    
    /**
     * Appends one question built from the reply. The msg field is itself JSON text, hence the
     * second JSONObject. Unlike parseClozeList, a malformed option or analyze array is not caught
     * and propagates to the caller. If the new question sits at the last code position, for
     * example index 2 of 3 codes, next and previous are hidden and finish is shown.
     */
    void parseSingleKnowledge(final String json) throws JSONException {
        Logger.log("json>>" + json);
        // Replace HTML entities and line breaks before parsing
        final JSONObject jsonObject = new JSONObject(json.replaceAll("&nbsp;", " ").replaceAll("<br>", "\\\\n").replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
        final JSONObject questionJson = new JSONObject(jsonObject.optString("msg"));
        final PractiseKnowledge practiseKnowledge = new PractiseKnowledge();
        practiseKnowledge.setId(questionJson.optString("id"));
        practiseKnowledge.setCode(questionJson.optString("code"));
        practiseKnowledge.setCreateAt(questionJson.optString("createAt"));
        practiseKnowledge.setCreate_author(questionJson.optString("create_author"));
        practiseKnowledge.setUpdate_at(questionJson.optString("update_at"));
        practiseKnowledge.setUpdate_author(questionJson.optString("update_author"));
        practiseKnowledge.setTitle(questionJson.optString("title"));
        practiseKnowledge.setStem(questionJson.optString("stem"));
        practiseKnowledge.setStemPicture(questionJson.optString("stemPicture"));
        practiseKnowledge.setOption(JSON.parseArray(questionJson.optString("option"), Option.class));
        practiseKnowledge.setOptionPicture(questionJson.optString("optionPicture"));
        practiseKnowledge.setAnalyze(JSON.parseArray(questionJson.optString("analyze"), Option.class));
        practiseKnowledge.setAnalyzePicture(questionJson.optString("analyzePicture"));
        practiseKnowledge.setKnowledgeCode(questionJson.optString("knowledgeCode"));
        practiseKnowledge.setKnowledges(questionJson.optString("knowledges"));
        practiseKnowledge.setProductionCode(questionJson.optString("productionCode"));
        practiseKnowledge.setProductions(questionJson.optString("productions"));
        practiseKnowledge.setAnswer(questionJson.optString("answer"));
        practiseKnowledge.setStar(questionJson.optString("star"));
        practiseKnowledge.setComment(questionJson.optString("comment"));
        practiseKnowledge.setRemark(questionJson.optString("remark"));
        practiseKnowledge.setAudio(questionJson.optString("audio"));
        practiseKnowledge.setVideo(questionJson.optString("video"));
        practiseKnowledge.setSource(questionJson.optString("source"));
        practiseKnowledge.setIsDel(questionJson.optString("isDel"));
        practiseKnowledge.setIsCheck(questionJson.optString("isCheck"));
        practiseKnowledge.setIsCompleted(questionJson.optString("isCompleted"));
        practiseKnowledge.setType(questionJson.optString("type"));
        practiseKnowledge.setGrade(questionJson.optString("grade"));
        practiseKnowledge.setSubject(questionJson.optString("subject"));
        practiseKnowledge.setStage(questionJson.optString("stage"));
        this.knowledgeList.add(practiseKnowledge);
        // Reads spCodes, so this parser is only reached when a code list was supplied.
        if (this.index + 1 == this.spCodes.length) {
            this.nextLayout.setVisibility(View.GONE);
            this.noDoLayout.setVisibility(View.GONE);
            this.finishLayout.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Posts the user's answer for the current question together with its code and knowledge
     * fields, under request code 3. knowledgeList must hold an entry at index.
     */
    void submitAnswer(final String type, final String answer) {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
        nameValuePairs.add(new BasicNameValuePair("mobile", UserSession.getInstance().mobile));
        nameValuePairs.add(new BasicNameValuePair("questionCode", this.knowledgeList.get(this.index).getCode()));
        nameValuePairs.add(new BasicNameValuePair("type", type));
        nameValuePairs.add(new BasicNameValuePair("answer", answer));
        nameValuePairs.add(new BasicNameValuePair("knowledgeCode", this.knowledgeList.get(this.index).getKnowledgeCode()));
        nameValuePairs.add(new BasicNameValuePair("knowledgeName", this.knowledgeList.get(this.index).getKnowledges()));
        HttpSender.send(this, "http://www.practice-api.example/yx-api/practice/userQuestionAnswer", this.handler, 3, 6, nameValuePairs);
    }
    
    /**
     * Must run after setContentView, because every lookup searches that layout. The player is
     * created here, so playAudio and the navigation methods depend on this having run.
     */
    void initViews() {
        if (this.fromOther) {
            this.findViewById(R.id.knowledgeproblem_chose_rl).setVisibility(View.GONE);
            this.findViewById(R.id.line3).setVisibility(View.GONE);
        }
        (this.answerLayout = (LinearLayout)this.findViewById(R.id.ll_answer)).setVisibility(View.GONE);
        (this.player = new MediaPlayer()).setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Completion, preparation and error events from the player all go to the listener objects
        // created here with this activity.
        this.player.setOnCompletionListener(new AudioCompletionListener(this));
        this.player.setOnPreparedListener(new AudioPreparedListener(this));
        this.player.setOnErrorListener(new AudioErrorListener(this));
        this.selectValueTv = (TextView)this.findViewById(R.id.problemknowledge_select_value_tv);
        this.rightChoseTv = (TextView)this.findViewById(R.id.problemknowledge_rightchose_value_tv);
        this.nextLayout = (RelativeLayout)this.findViewById(R.id.knowledgeproblem_next_rls);
        this.noDoLayout = (RelativeLayout)this.findViewById(R.id.knowledgeproblem_nodo_rls);
        this.finishLayout = (RelativeLayout)this.findViewById(R.id.knowledgeproblem_finish_rls);
        this.finishLayout.setOnClickListener(new ExitClickListener(this));
        this.nextLayout.setOnClickListener(new NextQuestionClickListener(this));
        this.noDoLayout.setOnClickListener(new PrevQuestionClickListener(this));
        (this.infoDialog = new Dialog(this, R.style.ctbri_setting_dialog_style)).setContentView(R.layout.ctbri_info_dialog);
        this.infoContentTv = (TextView)this.infoDialog.findViewById(R.id.info_content_tv);
        this.waitLayout = (RelativeLayout)this.findViewById(R.id.waitting_layout);
        this.approximateLayout = (LinearLayout)this.findViewById(R.id.ll_approximate_problem);
        this.analysisLayout = (LinearLayout)this.findViewById(R.id.ll_analysis_problem);
        this.titleLayout = this.findViewById(R.id.title_layout);
        // Wrong-topic and passed-in questions get a fixed title. Otherwise the session's current
        // subject name is put in front of it when one is set.
        if (this.fromOther || this.fromWrongTopic) {
            ((TextView)this.titleLayout.findViewById(R.id.title_wrong_tv)).setText("\u7ec3\u4e60|\u540c\u6b65\u8f85\u5bfc");
        }
        else if (UserSession.getInstance().currentSubject != null) {
            final String string = String.valueOf(UserSession.getInstance().currentSubject.getSubjectName()) + "\u7ec3\u4e60|\u540c\u6b65\u8f85\u5bfc";
            ((TextView)this.titleLayout.findViewById(R.id.title_wrong_tv)).setText(string);
        }
        else {
            ((TextView)this.titleLayout.findViewById(R.id.title_wrong_tv)).setText("\u7ec3\u4e60|\u540c\u6b65\u8f85\u5bfc");
        }
        this.collectLayout = (RelativeLayout)this.titleLayout.findViewById(R.id.title_right_rl);
        this.collectIv = (ImageView)this.collectLayout.findViewById(R.id.title_right_iv);
        // The default icon is the not-collected image. It is corrected later from questionList, or
        // at once below for a passed-in question.
        this.collectIv.setImageResource(R.drawable.ctbri_title_store_press);
        this.collectLayout.setVisibility(View.VISIBLE);
        if (this.fromOther) {
            this.collectIv.setImageResource(R.drawable.ctbri_title_store);
            this.collected = true;
        }
        // The title's right-hand button toggles collection through KnowledgeCollectClickListener.
        this.collectLayout.setOnClickListener(new KnowledgeCollectClickListener(this));
        this.backLayout = (RelativeLayout)this.findViewById(R.id.title_back_rl);
        this.backLayout.setVisibility(View.VISIBLE);
        (this.backButton = (Button)this.titleLayout.findViewById(R.id.title_back_btn)).setVisibility(View.GONE);
        this.backLayout.setOnClickListener(new KnowledgeProblemBackListener(this));
        this.knowledgeTv = (TextView)this.findViewById(R.id.knowledgepractise_knowledge_tv);
        this.knowledgeTv.setText("\u77e5\u8bc6\u70b9\u540d\uff1a" + this.knowledge);
        this.star1Iv = (ImageView)this.findViewById(R.id.score1_iv);
        this.star2Iv = (ImageView)this.findViewById(R.id.score2_iv);
        this.star3Iv = (ImageView)this.findViewById(R.id.score3_iv);
        this.star4Iv = (ImageView)this.findViewById(R.id.score4_iv);
        this.star5Iv = (ImageView)this.findViewById(R.id.score5_iv);
        (this.countTv = (TextView)this.findViewById(R.id.problemknowledge_count_tv)).setVisibility(View.GONE);
        this.expertIv = (ImageView)this.findViewById(R.id.knowledge_expert_iv);
        (this.expertLayout = (RelativeLayout)this.findViewById(R.id.knowledge_expert)).setVisibility(View.GONE);
        // The expert area starts hidden, and a click on it goes to AudioPlayClickListener.
        this.expertLayout.setOnClickListener(new AudioPlayClickListener(this));
    }
    
    /**
     * Fills knowledgeList from every entry of the reply's clozeTest array, then either finishes
     * when nothing came back or asks the server which questions are collected. It does not call
     * showQuestion itself.
     */
    void parseClozeList(final String json) throws JSONException {
        Logger.log("json>>" + json);
        // Replace HTML entities and line breaks before parsing
        final JSONObject jsonObject = new JSONObject(json.replaceAll("&nbsp;", " ").replaceAll("<br>", "\\\\n").replaceAll("&amp;", "&").replaceAll("&lt;", "<").replaceAll("&gt;", ">"));
        // msg is JSON text holding a clozeTest field, which is in turn JSON array text, so three
        // parses are needed to reach the entries.
        final JSONArray jsonArray = new JSONArray(new JSONObject(jsonObject.optString("msg")).optString("clozeTest"));
        for (int i = 0; i < jsonArray.length(); ++i) {
            final JSONObject questionJson = jsonArray.getJSONObject(i);
            final PractiseKnowledge practiseKnowledge = new PractiseKnowledge();
            practiseKnowledge.setId(questionJson.optString("id"));
            practiseKnowledge.setCode(questionJson.optString("code"));
            practiseKnowledge.setCreateAt(questionJson.optString("createAt"));
            practiseKnowledge.setCreate_author(questionJson.optString("create_author"));
            practiseKnowledge.setUpdate_at(questionJson.optString("update_at"));
            practiseKnowledge.setUpdate_author(questionJson.optString("update_author"));
            practiseKnowledge.setTitle(questionJson.optString("title"));
            practiseKnowledge.setStem(questionJson.optString("stem"));
            practiseKnowledge.setStemPicture(questionJson.optString("stemPicture"));
            List<Option> optionList = null;
            List<Option> analyzeList = null;
            // If option parsing throws, both lists stay null. If only analyze parsing throws, the
            // option list is kept and analyze becomes null. Either way the question is still
            // added.
            try {
                optionList = JSON.parseArray(questionJson.optString("option"), Option.class);
                analyzeList = JSON.parseArray(questionJson.optString("analyze"), Option.class);
            }
            catch (Exception ex) {
                analyzeList = null;
            }
            practiseKnowledge.setOption(optionList);
            practiseKnowledge.setOptionPicture(questionJson.optString("optionPicture"));
            practiseKnowledge.setAnalyze(analyzeList);
            practiseKnowledge.setAnalyzePicture(questionJson.optString("analyzePicture"));
            practiseKnowledge.setKnowledgeCode(questionJson.optString("knowledgeCode"));
            practiseKnowledge.setKnowledges(questionJson.optString("knowledges"));
            practiseKnowledge.setProductionCode(questionJson.optString("productionCode"));
            practiseKnowledge.setProductions(questionJson.optString("productions"));
            practiseKnowledge.setAnswer(questionJson.optString("answer"));
            practiseKnowledge.setStar(questionJson.optString("star"));
            practiseKnowledge.setComment(questionJson.optString("comment"));
            practiseKnowledge.setRemark(questionJson.optString("remark"));
            practiseKnowledge.setAudio(questionJson.optString("audio"));
            practiseKnowledge.setVideo(questionJson.optString("video"));
            practiseKnowledge.setSource(questionJson.optString("source"));
            practiseKnowledge.setIsDel(questionJson.optString("isDel"));
            practiseKnowledge.setIsCheck(questionJson.optString("isCheck"));
            practiseKnowledge.setIsCompleted(questionJson.optString("isCompleted"));
            practiseKnowledge.setType(questionJson.optString("type"));
            practiseKnowledge.setGrade(questionJson.optString("grade"));
            practiseKnowledge.setSubject(questionJson.optString("subject"));
            practiseKnowledge.setStage(questionJson.optString("stage"));
            // Comma-separated question codes for the collection state query
            this.codes = String.valueOf(this.codes) + practiseKnowledge.getCode();
            // Codes A, B and C produce "A,B,C", with no comma after the last code.
            if (i != jsonArray.length() - 1) {
                this.codes = String.valueOf(this.codes) + ",";
            }
            this.knowledgeList.add(practiseKnowledge);
        }
        // Replaces any array made from spCodes so that its length matches the questions actually
        // received.
        this.doneFlags = new boolean[this.knowledgeList.size()];
        for (int j = 0; j < this.doneFlags.length; ++j) {
            this.doneFlags[j] = false;
        }
        // An empty reply shows a toast and closes the screen. Otherwise the waiting layout is
        // shown while the collection state query runs.
        if (this.knowledgeList.size() <= 0) {
            Toast.makeText(this.getApplicationContext(), "\u540c\u5b66\uff0c\u6ca1\u6709\u8fd1\u4f3c\u9898\uff01", Toast.LENGTH_LONG).show();
            this.finish();
        }
        else {
            this.waitLayout.setVisibility(View.VISIBLE);
            this.queryCollectState(this.codes);
        }
    }
    
    /**
     * Extras must be read before views are built, and views before loading, because replies and
     * showQuestion write into those views.
     */
    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.ctbri_activity_knowledgeproblem);
        this.readIntentExtras();
        this.initViews();
        // With a single code there is nothing to move to, so the finish button shows from the
        // start. spCodes must be non-null here.
        if (this.fromWrongTopic && this.spCodes.length == 1) {
            this.nextLayout.setVisibility(View.GONE);
            this.noDoLayout.setVisibility(View.GONE);
            this.finishLayout.setVisibility(View.VISIBLE);
        }
        if (!this.fromOther) {
            this.waitLayout.setVisibility(View.VISIBLE);
            if (!this.fromWrongTopic) {
                this.loadPractise();
            }
            else {
                this.loadCodePractise();
            }
        }
        else {
            // The serialized problem is displayed at once with no network call, so knowledgeList
            // holds exactly one entry.
            this.knowledgeList.add((PractiseKnowledge)this.getIntent().getSerializableExtra("problem"));
            this.showQuestion();
        }
    }
    
    /**
     * Also used as the back-key action.
     */
    void closeActivity() {
        this.finish();
    }
    
    /**
     * Handles the collect reply. A msg whose inner value equals "0" counts as success. On success
     * collect type "1" is written back at index, so returning to this question still shows it
     * collected. On failure the icon and collected stay unchanged.
     */
    void handleCollectResult(final String json) throws JSONException {
        Logger.log("json>>" + json);
        if (new JSONObject(new JSONObject(json).optString("msg")).optString("value").equals("0")) {
            Toast.makeText(this.getApplicationContext(), "\u6536\u85cf\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
            this.collectIv.setImageResource(R.drawable.ctbri_title_store);
            if (this.questionList != null && this.index < this.questionList.size()) {
                this.questionList.get(this.index).setCollectType("1");
            }
            this.collected = true;
        }
        else {
            Toast.makeText(this.getApplicationContext(), "\u6536\u85cf\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Any playing or stopped audio is halted and the expert icon restored before moving on. count
     * is knowledgeList.size(), or the number of codes in wrong-topic mode. With count 3, index 0
     * goes to 1 and 1 goes to 2, while index 2 only shows a toast. The question area is cleared
     * first because showQuestion only appends.
     */
    void nextQuestion() {
        if ((this.player != null && this.player.isPlaying()) || this.audioStopped) {
            this.player.stop();
            this.expertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);
            this.audioStopped = false;
            this.audioPlaying = false;
        }
        int count = this.knowledgeList.size();
        if (this.fromWrongTopic) {
            count = this.spCodes.length;
        }
        if (this.index + 1 == count) {
            Toast.makeText(this, "\u6ca1\u6709\u4e0b\u4e00\u9898\u4e86", Toast.LENGTH_LONG).show();
        }
        else if (this.index + 1 < count) {
            ++this.index;
            this.approximateLayout.removeAllViews();
            this.answerLayout.setVisibility(View.GONE);
            this.countTv.setVisibility(View.GONE);
            this.showQuestion();
        }
    }
    
    /**
     * Unlike the collect reply, success is read from the top-level state field rather than from
     * msg. On success "0" is written back at index.
     */
    void handleCancelCollectResult(final String json) throws JSONException {
        if (new JSONObject(json).optString("state").equals("0")) {
            Toast.makeText(this.getApplicationContext(), "\u53d6\u6d88\u6210\u529f\uff01", Toast.LENGTH_LONG).show();
            this.collectIv.setImageResource(R.drawable.ctbri_title_store_press);
            if (this.questionList != null && this.index < this.questionList.size()) {
                this.questionList.get(this.index).setCollectType("0");
            }
            this.collected = false;
        }
        else {
            Toast.makeText(this.getApplicationContext(), "\u53d6\u6d88\u5931\u8d25\uff01", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * Mirrors nextQuestion in reverse. At index 0 it shows a toast and changes nothing.
     */
    void prevQuestion() {
        if ((this.player != null && this.player.isPlaying()) || this.audioStopped) {
            this.player.stop();
            this.expertIv.setImageResource(R.drawable.ctbri_knowledgeproblem_expert);
            this.audioStopped = false;
            this.audioPlaying = false;
        }
        int count = this.knowledgeList.size();
        if (this.fromWrongTopic) {
            count = this.spCodes.length;
        }
        if (this.index - 1 >= 0) {
            --this.index;
            this.approximateLayout.removeAllViews();
            this.answerLayout.setVisibility(View.GONE);
            this.countTv.setVisibility(View.GONE);
            if (this.index + 1 == count) {
                this.nextLayout.setVisibility(View.GONE);
                this.noDoLayout.setVisibility(View.GONE);
                this.finishLayout.setVisibility(View.VISIBLE);
            }
            this.showQuestion();
        }
        else {
            Toast.makeText(this, "\u6ca1\u6709\u4e0a\u4e00\u9898\u4e86", Toast.LENGTH_LONG).show();
        }
    }
    
    /**
     * The previous list is cleared and then replaced by the parsed msg array. Only the first entry
     * is applied here, which matches index 0 at first display. Later entries are applied by
     * showQuestion as the user navigates.
     */
    void handleCollectList(final String json) throws JSONException {
        if (this.questionList != null) {
            this.questionList.clear();
        }
        this.questionList = JSON.parseArray(new JSONObject(json).optString("msg"), QuestionStoreCode.class);
        if (this.questionList != null && this.questionList.size() > 0) {
            if (this.questionList.get(0).getCollectType().equals("1")) {
                this.collectIv.setImageResource(R.drawable.ctbri_title_store);
                this.collected = true;
            }
            else {
                this.collectIv.setImageResource(R.drawable.ctbri_title_store_press);
                this.collected = false;
            }
        }
    }
    
    /**
     * Renders the question at index in order: done flag, collection icon, difficulty stars, stem
     * row, option rows and a divider. It only appends to approximateLayout, so callers must clear
     * it first, as nextQuestion and prevQuestion do.
     */
    void showQuestion() {
        if (this.doneFlags != null && this.doneFlags.length > 0) {
            this.doneFlags[this.index] = false;
        }
        if (this.questionList != null && this.index < this.questionList.size()) {
            if (this.questionList.get(this.index).getCollectType().equals("1")) {
                this.collectIv.setImageResource(R.drawable.ctbri_title_store);
                this.collected = true;
            }
            else {
                this.collectIv.setImageResource(R.drawable.ctbri_title_store_press);
                this.collected = false;
            }
        }
        if (this.knowledgeList.size() > 0) {
            final PractiseKnowledge practiseKnowledge = this.knowledgeList.get(this.index);
            // Stays 3 when the star text is not a number.
            int starCount = 3;
            try {
                starCount = Integer.parseInt(practiseKnowledge.getStar());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            this.star1Iv.setVisibility(View.GONE);
            this.star2Iv.setVisibility(View.GONE);
            this.star3Iv.setVisibility(View.GONE);
            this.star4Iv.setVisibility(View.GONE);
            this.star5Iv.setVisibility(View.GONE);
            // "4" shows four stars. "0", "9" and other values outside 1 to 5 fall to the default
            // and show one star.
            switch (starCount) {
                case 5: {
                    this.star1Iv.setVisibility(View.VISIBLE);
                    this.star2Iv.setVisibility(View.VISIBLE);
                    this.star3Iv.setVisibility(View.VISIBLE);
                    this.star4Iv.setVisibility(View.VISIBLE);
                    this.star5Iv.setVisibility(View.VISIBLE);
                    break;
                }
                case 4: {
                    this.star1Iv.setVisibility(View.VISIBLE);
                    this.star2Iv.setVisibility(View.VISIBLE);
                    this.star3Iv.setVisibility(View.VISIBLE);
                    this.star4Iv.setVisibility(View.VISIBLE);
                    break;
                }
                case 3: {
                    this.star1Iv.setVisibility(View.VISIBLE);
                    this.star2Iv.setVisibility(View.VISIBLE);
                    this.star3Iv.setVisibility(View.VISIBLE);
                    break;
                }
                case 2: {
                    this.star1Iv.setVisibility(View.VISIBLE);
                    this.star2Iv.setVisibility(View.VISIBLE);
                    break;
                }
                case 1: {
                    this.star1Iv.setVisibility(View.VISIBLE);
                    break;
                }
                default: {
                    this.star1Iv.setVisibility(View.VISIBLE);
                    break;
                }
            }
            final String stem = practiseKnowledge.getStem();
            // The text pieces between image URLs. Each inline image callback gets this array and
            // its own position i, so it can place its image among the pieces.
            String[] array = stem.split(StringUtils.imageUrlRegex);
            final LinearLayout linearLayout = new LinearLayout(this.context);
            final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 0, 36);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            final ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final TextView textView = new TextView(this.context);
            textView.setTextSize(this.textSize);
            textView.setTextColor(this.getResources().getColor(R.color.ctbri_gray01));
            if (stem.contains("http:")) {
                final ArrayList<String> extractImageUrls = StringUtils.extractImageUrls(stem);
                final int size = extractImageUrls.size();
                // The label is built from index + 1 and the total. Index 0 of 8 questions gives 1
                // and 8, followed by the stem text before the first URL. If no URL is extracted,
                // or it is not found in the stem, the exception path shows the whole stem instead.
                try {
                    if (!this.fromWrongTopic) {
                        textView.setText("(\u7b2c" + (this.index + 1) + "/" + this.knowledgeList.size() + "\u9898 ) " + stem.substring(0, stem.indexOf(extractImageUrls.get(0))));
                    }
                    else {
                        textView.setText("(\u7b2c" + (this.index + 1) + "/" + this.spCodes.length + "\u9898 ) " + stem.substring(0, stem.indexOf(extractImageUrls.get(0))));
                    }
                }
                catch (Exception ex) {
                    textView.setText("(\u7b2c" + (this.index + 1) + "/" + (this.fromWrongTopic ? this.spCodes.length : this.knowledgeList.size()) + "\u9898 ) " + stem);
                }
                for (int i = 0; i < size; ++i) {
                    final String key = extractImageUrls.get(i);
                    Logger.log("url>>" + key);
                    ImageLoader.getInstance().loadImage(key, new InlineImageCallback(this, textView, i, array));
                }
            }
            else {
                textView.setText("(\u7b2c" + (this.index + 1) + "/" + (this.fromWrongTopic ? this.spCodes.length : this.knowledgeList.size()) + "\u9898 ) " + stem);
            }
            linearLayout.addView(textView, textParams);
            linearLayout.requestLayout();
            this.approximateLayout.addView(linearLayout);
            // Only answer options are rendered here. The analysis list is not shown by this
            // method.
            if (practiseKnowledge.getOption() != null && practiseKnowledge.getOption().size() != 0) {
                this.addOptionViews(practiseKnowledge.getOption(), 1, this.approximateLayout);
            }
            // A one-pixel-high separator closes the question block.
            final View view = new View(this.context);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            this.approximateLayout.addView(view);
        }
    }
    
    /**
     * Apart from logging, its only effect is that a msg value that is not a JSON object raises
     * JSONException to the caller.
     */
    void checkResponse(final String json) throws JSONException {
        Logger.log("json>>" + json);
        new JSONObject(new JSONObject(json).optString("msg"));
    }
    
    /**
     * Requests practice questions for the knowledge point with cp "0" and pageSize "8". Subject
     * and grade fall back to the session's values when the intent gave none. Request code 0 is
     * shared with loadCodePractise.
     */
    void loadPractise() {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("knowledges", this.knowledge));
        nameValuePairs.add(new BasicNameValuePair("cp", "0"));
        nameValuePairs.add(new BasicNameValuePair("pageSize", "8"));
        if (!TextUtils.isEmpty(this.subject)) {
            nameValuePairs.add(new BasicNameValuePair("subject", this.subject));
        }
        else {
            nameValuePairs.add(new BasicNameValuePair("subject", UserSession.getInstance().currentSubject.getSubjectName()));
        }
        if (!TextUtils.isEmpty(this.grade)) {
            nameValuePairs.add(new BasicNameValuePair("grade", this.grade));
        }
        else {
            nameValuePairs.add(new BasicNameValuePair("grade", UserSession.getInstance().gradeName));
        }
        HttpSender.send(this, "http://www.practice-api.example/yx-api/question/queryPractice", this.handler, 0, 1, nameValuePairs);
    }
    
    /**
     * Shows answer statistics for the current question. The counts must be integer strings,
     * because a non-number throws NumberFormatException, which is not a JSONException. With 8
     * total and 6 right, rate is 0.75 and the text shows 75.0. A total of 0 leaves rate at 0.0 and
     * avoids dividing by zero. The double cast keeps 6 / 8 from truncating to 0.
     */
    void showStatistics(final String json) throws JSONException {
        Logger.log("json>>" + json);
        final JSONObject jsonObject = new JSONObject(json);
        final JSONObject countJson = new JSONObject(jsonObject.optString("msg"));
        final int total = Integer.parseInt(countJson.optString("totalTime"));
        final int right = Integer.parseInt(countJson.optString("rightTime"));
        Integer.parseInt(countJson.optString("wrongTime"));
        this.countTv.setVisibility(View.VISIBLE);
        double rate = 0.0;
        if (total > 0) {
            rate = (double)right / total;
        }
        if (this.knowledge != null) {
            this.countTv.setText("\u7edf\u8ba1\u5206\u6790\uff1a\u8003\u67e5" + this.knowledge + "\u77e5\u8bc6\u70b9," + total + "\u4eba\u89e3\u7b54\uff0c" + right + "\u4eba\u7b54\u5bf9,\u6b63\u786e\u7387" + rate * 100.0 + "%");
        }
        else {
            this.countTv.setText("\u7edf\u8ba1\u5206\u6790\uff1a" + total + "\u4eba\u89e3\u7b54\uff0c" + right + "\u4eba\u7b54\u5bf9,\u6b63\u786e\u7387" + rate * 100.0 + "%");
        }
    }
    
    /**
     * Fetches the single question for spCodes[index] and the intent's grade. One request is made
     * per code.
     */
    void loadCodePractise() {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("code", this.spCodes[this.index]));
        nameValuePairs.add(new BasicNameValuePair("grade", this.grade));
        HttpSender.send(this, "http://www.practice-api.example/yx-api/question/queryCodePractice", this.handler, 0, 1, nameValuePairs);
    }
    
    /**
     * questionCode may be one code or the comma-joined list built by parseClozeList. The reply
     * comes back under request code 8.
     */
    void queryCollectState(final String questionCode) {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", UserSession.getInstance().userId));
        nameValuePairs.add(new BasicNameValuePair("questionCode", questionCode));
        HttpSender.send(this, "http://www.practice-api.example/yx-api/practice/queryUserQuestionCodeCollection", this.handler, 8, 1, nameValuePairs);
    }
    
    /**
     * Sends the current question's code, stem and subject for collection under request code 2. The
     * knowledge name is sent empty in wrong-topic mode.
     */
    void collectQuestion() {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("userId", PrefsUtils.getSetting(this, "userId")));
        nameValuePairs.add(new BasicNameValuePair("gradeName", UserSession.getInstance().gradeName));
        nameValuePairs.add(new BasicNameValuePair("questionCode", this.knowledgeList.get(this.index).getCode()));
        nameValuePairs.add(new BasicNameValuePair("fromtype", "1"));
        nameValuePairs.add(new BasicNameValuePair("practiseType", "1"));
        nameValuePairs.add(new BasicNameValuePair("stem", this.knowledgeList.get(this.index).getStem()));
        nameValuePairs.add(new BasicNameValuePair("subject", this.knowledgeList.get(this.index).getSubject()));
        if (this.fromWrongTopic) {
            nameValuePairs.add(new BasicNameValuePair("knowledgename", ""));
        }
        else {
            nameValuePairs.add(new BasicNameValuePair("knowledgename", this.knowledge));
        }
        HttpSender.send(this, "http://www.practice-api.example/yx-api/question/collectQuestion", this.handler, 2, 1, nameValuePairs);
    }
    
    /**
     * Asks for the answer counts of the current question under request code 5, which
     * showStatistics later renders.
     */
    void loadQuestionCount() {
        final ArrayList<BasicNameValuePair> nameValuePairs = new ArrayList<BasicNameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("questionCode", this.knowledgeList.get(this.index).getCode()));
        HttpSender.send(this, "http://www.practice-api.example/yx-api/practice/questionCount", this.handler, 5, 1, nameValuePairs);
    }
    
    /**
     * Setting player to null makes a repeat call do nothing. After this, any method that uses
     * player without a null check must not run.
     */
    public void releasePlayer() {
        if (this.player != null) {
            this.player.stop();
            this.player.release();
            this.player = null;
        }
    }
    
    /**
     * The player is released here so it does not outlive the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy-----------------------onDestroy");
        this.releasePlayer();
    }
    
    /**
     * Back closes the screen directly. Every other key returns false without calling super.
     */
    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.closeActivity();
            result = true;
        }
        return result;
    }
}
