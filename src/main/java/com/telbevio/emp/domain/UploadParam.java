/*
 * Request parameters for an upload, holding a user id and a login code in public String fields.
 */
package com.telbevio.emp.domain;

public class UploadParam {
	public String userid;
	public String logincode;
}
