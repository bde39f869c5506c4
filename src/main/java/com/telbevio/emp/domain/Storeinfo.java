/*
 * Holds one collected question as a mutable bean of String fields plus a boolean edit flag, with
 * only the implicit default constructor. Every String field is null until set, and the flag starts
 * false. The accessors only copy values, so nothing links title, stem or the code fields, and
 * keeping them consistent is the caller's job.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 收藏题目信息
 * 
 *
 */
public class Storeinfo implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * The id is kept as a String here, unlike the Integer ids in several other classes of this
	 * package.
	 */
	private String id;
	private String title;          // 题干
	private String yxtId;
	private String code;           // code
	private String mobile;         // 手机   
	/**
	 * questionType, practiseType and fromType are free text; this class does not limit them to any
	 * set of values.
	 */
	private String questionType;
	private String questionCode;
	private String practiseType;
	private String createAt;
	private String collectionFrom;
	private String username;
	private String fromType;
	private String subject;
	private String stem;
	/**
	 * A String rather than a boolean, so any check for deletion has to compare text.
	 */
	private String isdel;
	private String create_author;
	private String update_at;
	private String update_author;
	private String knowledgeName;
	// 是否编辑过
	private boolean isChange = false;
	
	
	public String getCode() {
		return code;
	}
	public String getCollectionFrom() {
		return collectionFrom;
	}
	public String getCreateAt() {
		return createAt;
	}
	public String getCreate_author() {
		return create_author;
	}
	public String getFromType() {
		return fromType;
	}
	public String getId() {
		return id;
	}
	public String getIsdel() {
		return isdel;
	}
	public String getKnowledgeName() {
		return knowledgeName;
	}
	public String getMobile() {
		return mobile;
	}
	public String getPractiseType() {
		return practiseType;
	}
	public String getQuestionCode() {
		return questionCode;
	}
	public String getQuestionType() {
		return questionType;
	}
	public String getStem() {
		return stem;
	}
	public String getSubject() {
		return subject;
	}
	public String getTitle() {
		return title;
	}
	public String getUpdate_at() {
		return update_at;
	}
	public String getUpdate_author() {
		return update_author;
	}
	public String getUsername() {
		return username;
	}
	public String getYxtId() {
		return yxtId;
	}
	/**
	 * Named by the JavaBeans boolean pattern, so bean tools see this flag as a property called
	 * "change", not "isChange".
	 */
	public boolean isChange() {
		return isChange;
	}
	
	/**
	 * Only this setter changes the flag; the other setters do not set it, so marking a record as
	 * edited is up to the caller.
	 */
	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setCollectionFrom(String collectionFrom) {
		this.collectionFrom = collectionFrom;
	}
	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}
	public void setCreate_author(String create_author) {
		this.create_author = create_author;
	}
	public void setFromType(String fromType) {
		this.fromType = fromType;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setPractiseType(String practiseType) {
		this.practiseType = practiseType;
	}
	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}
	public void setQuestionType(String questionType) {
		this.questionType = questionType;
	}
	public void setStem(String stem) {
		this.stem = stem;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public void setUpdate_author(String update_author) {
		this.update_author = update_author;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public void setYxtId(String yxtId) {
		this.yxtId = yxtId;
	}
	
}
