/*
 * Makes HttpBase return bodies unchanged, and opens the connection in connect, where a failure is
 * only printed and the connection is still returned to loadUrl.
 */
package com.c.a.http;

import java.io.IOException;
import java.net.HttpURLConnection;

public class SimpleHttp extends HttpBase {

	@Override
	public String parseResponse(String content) {
		return content;
	}

	@Override
	HttpURLConnection connect(HttpURLConnection connection) {
		try {
			connection.connect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return connection;
	}
	
}
