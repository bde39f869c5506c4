/*
 * Holds a grade record as strings (code, grade name, stage code and version) along with an id,
 * creation and update stamps and a change flag. It is serializable and has only plain accessors
 * with no checks, so values are exactly what callers set.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Gradeinfo  implements Serializable{
	/**
	 * 年级信息
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String code;
	private String gradeName;//年级名称
	private String stageCode;//阶段
	private String version;//版本
	private String createAt;
	private String create_author;
	private String update_at;
	/**
	 * Starts false on each new instance and changes only through setChange; isChange and setChange
	 * give bean tools the property name change.
	 */
	private boolean isChange = false; 

	/**
	 * Leaves every string field null.
	 */
	public Gradeinfo(){}
	
	public String getCode() {
		return code;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getCreate_author() {
		return create_author;
	}

	public String getGradeName() {
		return gradeName;
	}

	public String getId() {
		return id;
	}

	public String getStageCode() {
		return stageCode;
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
	public void setGradeName(String gradeName) {
		this.gradeName = gradeName;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setStageCode(String stageCode) {
		this.stageCode = stageCode;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public void setVersion(String version) {
		this.version = version;
	}
}
