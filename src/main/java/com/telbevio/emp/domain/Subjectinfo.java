/*
 * Holds one subject entry as eight String fields with only the implicit default constructor, so
 * every field starts null. The accessors pass values through unchanged.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 科目信息
 * 
 *
 */
public class Subjectinfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Ids and codes here are Strings; Subject uses Integer ids, so moving data between the two
	 * classes needs a conversion.
	 */
	private String id;
	private String code;
	private String subjectName;
	/**
	 * Links the subject to a grade by a code string; this class does not check that the code
	 * exists.
	 */
	private String  gradeCode;
	private String version;
	private String createAt;
	private String create_author;
	private String update_at;
	
	public String getCode() {
		return code;
	}

	public String getCreateAt() {
		return createAt;
	}

	public String getCreate_author() {
		return create_author;
	}

	public String getGradeCode() {
		return gradeCode;
	}

	public String getId() {
		return id;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public String getUpdate_at() {
		return update_at;
	}

	public String getVersion() {
		return version;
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

	public void setGradeCode(String gradeCode) {
		this.gradeCode = gradeCode;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public void setUpdate_at(String update_at) {
		this.update_at = update_at;
	}

	public void setVersion(String version) {
		this.version = version;
	}


	
	

}
