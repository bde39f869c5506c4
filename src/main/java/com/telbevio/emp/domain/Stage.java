/*
 * Describes a stage with an Integer id, a name and an Integer level. The two-argument constructor
 * sets name and level, and the id is set only by setStageid.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Stage implements Serializable {
	
	private static final long serialVersionUID = 1L;
	private Integer stageid;	 // 学段id
	private String stagename;	// 学段名称
	private Integer level;
	
	public Stage(){}
	
	/**
	 * Leaves stageid null, so an object built here has no id until one is assigned.
	 */
	public Stage(String stagename, Integer level) {
		super();
		this.stagename = stagename;
		this.level = level;
	}

	public Integer getLevel() {
		return level;
	}

	public Integer getStageid() {
		return stageid;
	}

	public String getStagename() {
		return stagename;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public void setStageid(Integer stageid) {
		this.stageid = stageid;
	}

	public void setStagename(String stagename) {
		this.stagename = stagename;
	}
	
	
}
