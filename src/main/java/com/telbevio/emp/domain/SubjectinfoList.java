/*
 * Wraps a list of Subjectinfo entries in one public field, msg.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 科目信息
 * 
 *
 */
public class SubjectinfoList implements Serializable{

	private static final long serialVersionUID = 1L;
	
	/**
	 * Public and null until set, so callers can replace or change the list without the setter and
	 * must handle null.
	 */
	public List<Subjectinfo> msg;

	public List<Subjectinfo> getMsg() {
		return msg;
	}

	public void setMsg(List<Subjectinfo> msg) {
		this.msg = msg;
	}
	
}
