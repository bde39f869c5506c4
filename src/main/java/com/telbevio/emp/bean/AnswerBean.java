/*
 * Holds one question/answer record as mutable strings and flags, with a getter and setter per
 * field and a toString for logging. Most getters return the stored value as it is. getTitle and
 * the picture, knowledge, production, spCode and audio getters instead treat null and the literal
 * text "null" as missing. The class is Serializable, so all of its instance fields, none of them
 * transient, go into its serialized form.
 */
package com.telbevio.emp.bean;

import java.io.Serializable;

public class AnswerBean implements Serializable {

	/**
	 * 问题id
	 */
	private int id;
	/**
	 * 问题编码
	 */
	private String code;
	/**
	 * createAt and updateAt are kept as plain strings; this class never parses them or checks
	 * their format.
	 */
	private String createAt;
	private String updateAt;
	private String createAuthor;
	/**
	 * 标题
	 */
	private String title;
	private String username;
	private String yxtId;
	private String mobile;
	private String picture;
	private String questionDesc;
	private String knowledgeCode;
	private String knowledges;
	private String productionCode;
	private String productions;
	private String grade;
	private String subject;
	private String audio;
	/**
	 * tags is kept by reference: setTags stores the caller's array and getTags returns that same
	 * array, so changing its elements changes this bean.
	 */
	private String[] tags;
	/**
	 * 是否点赞
	 */
	private String like;
	/**
	 * 是否收藏
	 */
	private String favorite;
	/**
	 * 分享数量
	 */
	private String share;
	/**
	 * 压倒记录
	 */
	private String process;

	// 知识节点
	private String spCode;
	// 能力层级
	private String mpCode;

	// 自己添加参数
	private String comment;
	private String type;
	// 题目解析
	private String analysis;
	// 标准答案
	private String solution;
	// 参考答案
	private String answer;
	// 是否选中
	private boolean isCheck;
	// 是否删除
	private String isDel;
	// 是否传递
	private String isTransfer;

	// 是否点评
	private String isExpertmark;

	// 阶段
	private String stage;

	// 是否锁定
	private String isLock;

	// 是否回退
	private boolean isBack;
	// 回退理由
	private String backDesc;
	// 难度
	private String hard;

	public String getCreateAuthor() {
		return createAuthor;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getTitle() {
		// Only null and the exact text "null" become "", so the result is never null. Unlike the
		// other normalizing getters, blank text such as "  " is returned unchanged here.
		if (title == null || title.equals("null")) {
			return "";
		} else {
			return title;
		}
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getUsername() {
		return username;
	}

	public void setQuestionDesc(String questionDesc) {
		this.questionDesc = questionDesc;
	}

	public String getYxtId() {
		return yxtId;
	}

	public void setKnowledgeCode(String knowledgeCode) {
		this.knowledgeCode = knowledgeCode;
	}

	public String getMobile() {
		return mobile;
	}

	public void setKnowledges(String knowledges) {
		this.knowledges = knowledges;
	}

	public String getPicture() {
		// null, "null" and text that is empty after trim() all map to null, so " " comes back as
		// null while " a.jpg" is returned with its spaces. The comparison is case sensitive, so
		// "NULL" passes through. getKnowledges, getProductions, getSpCode and getAudio use the
		// same rule.
		if (picture == null || picture.equals("null") || picture.trim().length() == 0) {
			return null;
		} else {
			return picture;
		}

	}

	public void setProductionCode(String productionCode) {
		this.productionCode = productionCode;
	}

	public String getQuestionDesc() {
		return questionDesc;
	}

	public void setProductions(String productions) {
		this.productions = productions;
	}

	public String getKnowledgeCode() {
		return knowledgeCode;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getKnowledges() {
		if (knowledges == null || knowledges.equals("null") || knowledges.trim().length() == 0) {
			return null;
		} else {
			return knowledges;
		}
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getProductionCode() {
		return productionCode;
	}

	public String getProductions() {
		if (productions == null || productions.equals("null") || productions.trim().length() == 0) {
			return null;
		} else {
			return productions;
		}
	}

	public String getGrade() {
		return grade;
	}

	public String getSubject() {
		return subject;
	}

	/**
	 * id is a primitive int, so a bean whose id was never set reads 0 rather than null.
	 */
	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	/**
	 * The accessor names keep the "is" prefix, so under JavaBeans naming the boolean property is
	 * isCheck, not check. isBack follows the same pattern.
	 */
	public void setIsCheck(boolean isCheck) {
		this.isCheck = isCheck;
	}

	public void setTags(String[] tags) {
		this.tags = tags;
	}

	public String[] getTags() {
		return tags;
	}

	public String getType() {
		return type;
	}

	public void setUpdateAt(String updateAt) {
		this.updateAt = updateAt;
	}

	public void setIsBack(boolean isBack) {
		this.isBack = isBack;
	}

	public String getUpdateAt() {
		return updateAt;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public String getCreateAt() {
		return createAt;
	}

	public void setSpCode(String spCode) {
		this.spCode = spCode;
	}

	public String getSpCode() {
		if (spCode == null || spCode.equals("null") || spCode.trim().length() == 0) {
			return null;
		} else {
			return spCode;
		}
	}

	public void setMpCode(String mpCode) {
		this.mpCode = mpCode;
	}

	/**
	 * Unlike getSpCode, this returns mpCode raw, so null, "null" or blank text reaches the caller
	 * as stored.
	 */
	public String getMpCode() {
		return mpCode;
	}

	public void setAnalysis(String analysis) {
		this.analysis = analysis;
	}

	public String getAnalysis() {
		return analysis;
	}

	public void setSolution(String solution) {
		this.solution = solution;
	}

	public String getSolution() {
		return solution;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public String getAnswer() {
		return answer;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public String getComment() {
		return comment;
	}

	public void setAudio(String audio) {
		this.audio = audio;
	}

	public String getAudio() {
		if (audio == null || audio.equals("null") || audio.trim().length() == 0) {
			return null;
		} else {
			return audio;
		}
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsTransfer(String isTransfer) {
		this.isTransfer = isTransfer;
	}

	public void setIsExpertmark(String isExpertmark) {
		this.isExpertmark = isExpertmark;
	}

	public boolean getIsCheck() {
		return isCheck;
	}

	public String getIsTransfer() {
		return isTransfer;
	}

	public void setIsLock(String isLock) {
		this.isLock = isLock;
	}

	public String getIsExpertmark() {
		return isExpertmark;
	}

	public void setBackDesc(String backDesc) {
		this.backDesc = backDesc;
	}

	public String getIsLock() {
		return isLock;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public void setHard(String hard) {
		this.hard = hard;
	}

	public boolean getIsBack() {
		return isBack;
	}

	public String getBackDesc() {
		return backDesc;
	}

	public void setLike(String like) {
		this.like = like;
	}

	public String getStage() {
		return stage;
	}

	public void setFavorite(String favorite) {
		this.favorite = favorite;
	}

	public String getHard() {
		return hard;
	}

	public void setShare(String share) {
		this.share = share;
	}

	@Override
	public String toString() {
		// toString prints the raw fields, not the normalized getter values, so a null title shows
		// as title=null even though getTitle returns "". The labels update_at and create_author
		// differ from the field names. tags, type, analysis, solution and answer do not appear in
		// the output.
		return "AnswerBean [id=" + id + ", code=" + code + ", createAt=" + createAt + ", update_at=" + updateAt
				+ ", create_author=" + createAuthor + ", title=" + title + ", username=" + username + ", yxtId=" + yxtId
				+ ", mobile=" + mobile + ", picture=" + picture + ", questionDesc=" + questionDesc
				+ ", knowledgeCode=" + knowledgeCode + ", knowledges=" + knowledges + ", productionCode="
				+ productionCode + ", productions=" + productions + ", grade=" + grade + ", spCode=" + spCode
				+ ", mpCode=" + mpCode + ", comment=" + comment + ", audio=" + audio + ", isDel=" + isDel + ", isCheck="
				+ isCheck + ", isTransfer=" + isTransfer + ", isExpertmark=" + isExpertmark + ", isLock=" + isLock
				+ ", isBack=" + isBack + ", backDesc=" + backDesc + ", stage=" + stage + ", hard=" + hard + ", like="
				+ like + ", favorite=" + favorite + ", share=" + share + ", process=" + process + ", subject=" + subject
				+ "]";
	}

	public String getLike() {
		return like;
	}

	public void setProcess(String process) {
		this.process = process;
	}

	public String getFavorite() {
		return favorite;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getShare() {
		return share;
	}

	public void setCreateAuthor(String createAuthor) {
		this.createAuthor = createAuthor;
	}

	public String getProcess() {
		return process;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getId() {
		return id;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCode() {
		return code;
	}

	public void setYxtId(String yxtId) {
		this.yxtId = yxtId;
	}

}
