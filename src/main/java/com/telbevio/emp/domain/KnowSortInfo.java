/*
 * Holds a row keyed by knowledge code and name, with a descRank and a count, the subject, a mobile
 * and username, and creation and update stamps with their authors. Every field is a String, count
 * and descRank included, so numeric sorting or sums need parsing first; compared as text, "10"
 * sorts before "9".
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * Serializable with no explicit constructor, so the default one leaves every field null.
 */
public class KnowSortInfo  implements Serializable{
	
	private static final long serialVersionUID = 1L;
		
	private String id;

	private String code;

	private String knowledgeCode;

	private String knowledgeName;
	
	private String descRank;

	private String count;

	private String subject;
	
	private String mobile;
 
	private String username;

	private String createAt;
	
	/**
	 * update_at and createAt use different naming styles, so bean tools see the properties
	 * createAt and update_at.
	 */
	private String update_at;
	
	private String create_author;
	
	private String update_author;

	public String getCode() {
		return code;
	}

	public String getCount() {
		return count;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getCreate_author() {
		return create_author;
	}

	public String getDescRank() {
		return descRank;
	}

	public String getId() {
		return id;
	}

	public String getKnowledgeCode() {
		return knowledgeCode;
	}

	public String getKnowledgeName() {
		return knowledgeName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSubject() {
		return subject;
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

	public void setCode(String code) {
		this.code = code;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public void setCreate_author(String create_author) {
		this.create_author = create_author;
	}

	public void setDescRank(String descRank) {
		this.descRank = descRank;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setKnowledgeCode(String knowledgeCode) {
		this.knowledgeCode = knowledgeCode;
	}

	public void setKnowledgeName(String knowledgeName) {
		this.knowledgeName = knowledgeName;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setSubject(String subject) {
		this.subject = subject;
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
	
	
}
