/*
 * Serializable holder of a login name and a user ID, with public fields plus plain getters and
 * setters. No serialVersionUID is declared, so the JVM computes one from the class shape, and
 * changing members changes it.
 */
package com.telbevio.emp.domain;

/**
 * 用户信息
 *
 */
public class User implements java.io.Serializable {

	/**
	 * Public fields, so callers may read and write them without the accessors.
	 */
	public String logincode;// 登录名

	public String userid;// 用户ID

	public String getLogincode() {
		return logincode;
	}

	public String getUserid() {
		return userid;
	}

	public void setLogincode(String logincode) {
		this.logincode = logincode;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
