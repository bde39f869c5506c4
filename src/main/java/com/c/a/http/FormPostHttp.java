/*
 * Form-encoded POST variant of HttpBase: connect turns the connection into a POST, writes the
 * params' text as a UTF-8 body and returns it, and parseResponse hands the body back unchanged.
 */
package com.c.a.http;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * Posts the params as a form body. Not being a SimpleHttp, it gets them from RequestThread
 * through setParams, and it returns the body unchanged.
 */
public class FormPostHttp extends HttpBase {

	@Override
	public String parseResponse(String content) {
		return content;
	}

	@Override
	HttpURLConnection connect(HttpURLConnection connection) {
		try {
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded; charset=UTF-8");
			// The header and doOutput are set before this call, because opening the stream starts
			// the request. Null params still open and close the stream, with an empty body.
			OutputStream out = connection.getOutputStream();
			if (getParams() != null) {
				out.write(getParams().toString().getBytes("UTF-8"));
			}
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return connection;
	}
}
