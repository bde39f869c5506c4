/*
 * Public-field record of a user's profile, grade and book. getStagename is its only accessor and
 * returns stageName.
 */
package com.telbevio.emp.domain;

/**
 * The user record inside the "msg" of a login or user-info reply, filled by fastjson through the
 * public fields.
 */
public class UserMsg {
	public String userId;
	public String loginName;
	public String profileImage;
	public String email;
	public String codeState;
	public String mobile;
	public String gradeName;
	public String gradeCode;
	public String stageName;
	public String bookCode;
	public String bookType;
	/**
	 * Bound by its name exactly as written.
	 */
	public String isTrail;

	public String getStagename() {
		return stageName;
	}
}
