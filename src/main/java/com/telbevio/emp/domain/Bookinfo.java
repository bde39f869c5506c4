/*
 * Holds one record of string fields named for a textbook (version, subject, grade and book type)
 * plus an id, a code, creation and update stamps and a change flag. It is Java-serializable and
 * has only plain accessors, so every value is exactly what callers set and nothing is checked or
 * derived.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Bookinfo  implements Serializable{
	/**
	 * 教材
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String version;//版本
	private String subject;//学科
	private String grade;//年级
	private String bookType;//教材
	private String createAt;
	private String create_author;
	private String update_at;
	/**
	 * Starts false on each new instance and changes only through setChange; its accessors isChange
	 * and setChange give bean tools the property name change.
	 */
	private boolean isChange = false; 

	/**
	 * Leaves every string field null.
	 */
	public Bookinfo(){}
	
	public String getBookType() {
		return bookType;
	}

	public String getCode() {
		return code;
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

	public String getSubject() {
		return subject;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public String getVersion() {
		return version;
	}
	

	public boolean isChange() {
		return isChange;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}
	public void setChange(boolean isChange) {
		this.isChange = isChange;
	}
	public void setCode(String code) {
		this.code = code;
	}

	public void setCreateAt(String createAt) {
		this.createAt = createAt;
	}

	public void setCreate_author(String create_author) {
		this.create_author = create_author;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}
	
	public void setId(String id) {
		this.id = id;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	
}
