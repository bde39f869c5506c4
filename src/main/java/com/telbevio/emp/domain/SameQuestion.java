/*
 * Carries one question record as a mutable bean: an Integer id and otherwise only String fields,
 * with no constructor besides the implicit default one. The accessors copy values in and out
 * without validation or conversion, so values such as score, starlevel, isdel and createtime stay
 * text, and any parsing is left to the code that reads them. Every field starts as null until its
 * setter is called.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class SameQuestion implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The only non-String field; as an Integer it can be null, so code that unboxes getId() needs
	 * a null check first.
	 */
	private Integer id;
	private String subject;
	private String grade;
	private String production;
	private String knowledges;
	private String code;
	private String title; // 默认题目内容
	private String picture;
	private String voice;
	private String text;
	private String description;
	private String picAnswer;
	private String textAnswer;
	/**
	 * Kept as free text; nothing here limits which values mark a record as deleted.
	 */
	private String isdel;
	private String answerType;
	private String titleType;
	/**
	 * option and optionImg are independent strings; this class does not check that they agree with
	 * each other or with answerType.
	 */
	private String option;
	private String stage;
	private String optionImg;
	/**
	 * Stored as text, so comparing or summing scores needs parsing, and a non-numeric value is not
	 * rejected here.
	 */
	private String score;
	private String comment;
	private String starlevel;
	private String createtime;
	
	/**
	 * Static, so it returns the serialization constant of the class rather than anything stored in
	 * an instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getAnswerType() {
		return answerType;
	}
	public String getCode() {
		return code;
	}
	public String getComment() {
		return comment;
	}
	public String getCreatetime() {
		return createtime;
	}
	public String getDescription() {
		return description;
	}
	public String getGrade() {
		return grade;
	}
	public Integer getId() {
		return id;
	}
	public String getIsdel() {
		return isdel;
	}
	public String getKnowledges() {
		return knowledges;
	}
	public String getOption() {
		return option;
	}
	public String getOptionImg() {
		return optionImg;
	}
	public String getPicAnswer() {
		return picAnswer;
	}
	public String getPicture() {
		return picture;
	}
	public String getProduction() {
		return production;
	}
	public String getScore() {
		return score;
	}
	public String getStage() {
		return stage;
	}
	
	public String getStarlevel() {
		return starlevel;
	}
	public String getSubject() {
		return subject;
	}
	public String getText() {
		return text;
	}
	public String getTextAnswer() {
		return textAnswer;
	}
	public String getTitle() {
		return title;
	}
	public String getTitleType() {
		return titleType;
	}
	public String getVoice() {
		return voice;
	}
	public void setAnswerType(String answerType) {
		this.answerType = answerType;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public void setKnowledges(String knowledges) {
		this.knowledges = knowledges;
	}
	public void setOption(String option) {
		this.option = option;
	}
	public void setOptionImg(String optionImg) {
		this.optionImg = optionImg;
	}
	public void setPicAnswer(String picAnswer) {
		this.picAnswer = picAnswer;
	}
	public void setPicture(String picture) {
		this.picture = picture;
	}
	public void setProduction(String production) {
		this.production = production;
	}
	public void setScore(String score) {
		this.score = score;
	}
	public void setStage(String stage) {
		this.stage = stage;
	}
	public void setStarlevel(String starlevel) {
		this.starlevel = starlevel;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setText(String text) {
		this.text = text;
	}
	public void setTextAnswer(String textAnswer) {
		this.textAnswer = textAnswer;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setTitleType(String titleType) {
		this.titleType = titleType;
	}
	public void setVoice(String voice) {
		this.voice = voice;
	}
	
}
