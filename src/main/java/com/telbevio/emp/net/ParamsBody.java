/*
 * Turns a list of name/value pairs into a form body string for the request library.
 */
package com.telbevio.emp.net;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public  class ParamsBody extends com.c.a.http.RequestParams {
	private ArrayList<BasicNameValuePair> params;
	private String note = "";

	public ParamsBody(ArrayList<BasicNameValuePair> params) {
		this.params = params;
	}

	// Joins the parameters as name=value pairs separated by '&'
	@Override
	public String joinParams() {
		StringBuilder appendParams = new StringBuilder();
		// size is the last index, so "&" follows every pair but the last. For example, [a=1, b=2]
		// gives "a=1&b=2", an empty list gives "", and a null value prints as "null". The list
		// must be non-null, or size() throws.
		int size = params.size() - 1;
		int index = 0;
		for (BasicNameValuePair param : params) {
			appendParams.append(param.getName() + "=");
			appendParams.append(param.getValue());
			if (index < size) {
				appendParams.append("&");
				index++;
			} else {
				index = 0;
			}
		}
		return appendParams.toString();
	}
}
