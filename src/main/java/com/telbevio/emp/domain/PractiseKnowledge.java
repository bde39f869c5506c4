/*
 * Serializable model of one practice question. It holds the stem, options, analysis, answer, media
 * links, classification codes and audit fields, plus three fields for the user's own attempt.
 * Question content is stored as strings and two Option lists. The attempt state starts as not
 * done, with an empty selected answer and index -1. Getters return stored references and setters
 * replace them, with no validation, so keeping answer, selected answer and index consistent is up
 * to callers.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;
import java.util.List;

public class PractiseKnowledge implements Serializable {
    /**
     * Every reference field below starts as null except selactAnswer, so code reading a fresh
     * instance must null-check before use.
     */
    private String id=null;//主键
    private String code=null;//唯一标识
    private String title=null;//题目标题
    private String stem=null;//题干
    private String stemPicture=null;//题干图片
    /**
     * Both option and analyze hold Option entries, and nothing here ties an analyze entry to the
     * option at the same position.
     */
    private List<Option> option=null;//选项集合
    private List<Option> analyze=null;//结果解析集合
    /**
     * Stored as free text; no method here compares it with selactAnswer or selectAnswerIndex.
     */
    private String answer=null;//答案
    private String analyzePicture=null;//解析图片
    private String optionPicture=null;//选项图片
    private String comment=null;//点评
    private String subject=null;//学科
    private String knowledges=null;//知识点
    private String knowledgeCode=null;//知识点编码
    private String productions=null;//所属试卷
    private String productionCode=null;//所属试卷编码
    private String type=null;//题型
    private String grade=null;//年级
    private String stage=null;//学段
    private String star=null;//星级
    private String source=null;//来源作者
    private String video=null;//讲解视频地址
    private String audio=null;//音频
    private String remark=null;//备注
    private String createAt=null;//创建时间
    private String update_at =null;//更新时间
    private String create_author=null;//创建人
    private String update_author=null;//修改人
    private String isDel=null;//是否删除
    private String isCheck=null;//供题是否审核通过
    private String isCompleted=null;//题目信息是否完整
    /**
     * A primitive boolean, so it reads false on a fresh instance, and setDo is the only method
     * that writes it.
     */
    private boolean isDo=false;//用户是否做过该题目
    /**
     * Starts as an empty string rather than null, so callers can compare or concatenate it before
     * any answer is chosen.
     */
    private String selactAnswer="";//用户所选答案
    /**
     * -1 sits below any zero-based index, so it can mark that no choice is stored; for example,
     * picking the third entry of a list would store 2.
     */
    private int selectAnswerIndex=-1;//用户所选答案序号

    /**
     * Returns the stored list itself, so changes made through it affect this object; it is null
     * until setAnalyze is called.
     */
    public List<Option> getAnalyze() {
        return analyze;
    }

    public String getAnalyzePicture() {
        return analyzePicture;
    }

    public String getAnswer() {
        return answer;
    }

    public String getAudio() {
        return audio;
    }

    public String getCode() {
        return code;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCreate_author() {
        return create_author;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getIsCheck() {
        return isCheck;
    }

    public String getIsCompleted() {
        return isCompleted;
    }

    public String getIsDel() {
        return isDel;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public String getKnowledges() {
        return knowledges;
    }

    /**
     * Returns the stored list itself, so edits through it change this question's options; it is
     * null until setOption is called.
     */
    public List<Option> getOption() {
        return option;
    }

    public String getOptionPicture() {
        return optionPicture;
    }

    public String getProductionCode() {
        return productionCode;
    }

    public String getProductions() {
        return productions;
    }

    public String getRemark() {
        return remark;
    }

    public String getSelactAnswer() {
        return selactAnswer;
    }

    public int getSelectAnswerIndex() {
        return selectAnswerIndex;
    }

    public String getSource() {
        return source;
    }

    public String getStage() {
        return stage;
    }

    public String getStar() {
        return star;
    }

    public String getStem() {
        return stem;
    }

    public String getStemPicture() {
        return stemPicture;
    }

    public String getSubject() {
        return subject;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getUpdate_author() {
        return update_author;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Named isDo rather than getDo because the field is a primitive boolean, following JavaBean
     * accessor naming; its setter is setDo.
     */
    public boolean isDo() {
        return isDo;
    }

    public void setAnalyze(List<Option> analyze) {
        this.analyze = analyze;
    }

    public void setAnalyzePicture(String analyzePicture) {
        this.analyzePicture = analyzePicture;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreate_author(String create_author) {
        this.create_author = create_author;
    }

    /**
     * Changes only the done flag and leaves selactAnswer and selectAnswerIndex untouched, so
     * resetting an attempt takes all three setters.
     */
    public void setDo(boolean isDo) {
        this.isDo = isDo;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsCheck(String isCheck) {
        this.isCheck = isCheck;
    }

    public void setIsCompleted(String isCompleted) {
        this.isCompleted = isCompleted;
    }

    public void setIsDel(String isDel) {
        this.isDel = isDel;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }

    public void setOption(List<Option> option) {
        this.option = option;
    }

    public void setOptionPicture(String optionPicture) {
        this.optionPicture = optionPicture;
    }

    public void setProductionCode(String productionCode) {
        this.productionCode = productionCode;
    }

    public void setProductions(String productions) {
        this.productions = productions;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Accepts null, which would replace the empty-string default.
     */
    public void setSelactAnswer(String selactAnswer) {
        this.selactAnswer = selactAnswer;
    }

    /**
     * Accepts any int without checking it against the size of option, so values past the list or
     * below -1 are stored unchanged.
     */
    public void setSelectAnswerIndex(int selectAnswerIndex) {
        this.selectAnswerIndex = selectAnswerIndex;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setStar(String star) {
        this.star = star;
    }

    public void setStem(String stem) {
        this.stem = stem;
    }

    public void setStemPicture(String stemPicture) {
        this.stemPicture = stemPicture;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_author(String update_author) {
        this.update_author = update_author;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
