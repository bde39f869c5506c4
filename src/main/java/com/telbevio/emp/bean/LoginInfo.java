/*
 * Read-only record of a logged-in user. The fields are private with getters only, so values arrive
 * through reflection-based deserialization, and no method here changes them afterwards.
 */
package com.telbevio.emp.bean;

/**
 * The user record inside the "msg" of the start-up login reply, filled by Gson through the field
 * names. roleId "3" is a teacher.
 */
public class LoginInfo {
	private String userName;
	private String userId;
	private String provinceCode;
	/**
	 * Kept as text, so role checks compare strings rather than numbers.
	 */
	private String roleId;
	private String token;
	private String school;
	private String userLogo;
	private String loginName;

	public String getUserName() {
		return userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getToken() {
		return token;
	}

	public String getSchool() {
		return school;
	}

	public String getUserLogo() {
		return userLogo;
	}

	public String getLoginName() {
		return loginName;
	}
}
