/*
 * Fetches a URL over HttpURLConnection and keeps either the decoded body or the failure in
 * instance fields for the caller to read afterwards. loadUrl builds the connection with fixed
 * request headers and then any headers given to setHeaders. It hands the connection to the
 * subclass's connect, reads the whole stream, and passes the text to parseResponse, the
 * HttpCallback method that subclasses implement. On a malformed URL, a failed open or a failed
 * read, the exception goes to setError and content keeps its earlier value. Since content, error,
 * params and headers are fields, one instance serves one request at a time, and getError must be
 * checked, then cleared, after each call.
 */
package com.c.a.http;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;

import com.netlib.core.util.HttpCallback;
import com.netlib.core.util.HttpLog;

public abstract class HttpBase implements HttpCallback {
	public final static String defaultValue = null;

	private String content;

	private IOException error;

	private final String charset = "UTF-8";

	/**
	 * Connect timeout in milliseconds: 20 * 1000 = 20000, so 20 seconds.
	 */
	private final int connectTimeout = 20 * 1000;
	private final int bufferSize = 10 * 1024;

	private HttpURLConnection connection;

	public IOException getError() {
		return error;
	}

	private RequestParams params;

	private HashMap<String, String> headers;

	/**
	 * Subclass hook that gets the fully configured connection and returns the one to read from.
	 * loadUrl calls getInputStream on whatever it returns, so it must not return null.
	 */
	abstract HttpURLConnection connect(HttpURLConnection connection);

	public void setParams(RequestParams params) {
		this.params = params;
	}

	public void setError(IOException error) {
		this.error = error;
	}

	public void setHeaders(HashMap<String, String> headers) {
		this.headers = headers;
	}

	public void clearError() {
		this.error = null;
	}

	public void loadUrl(final String url) {

		HttpLog.log("HttpBase", url);

		URL realUrl = null;
		String response = defaultValue;
		try {
			realUrl = new URL(url);
		} catch (MalformedURLException e) {
			setError(e);
			e.printStackTrace();
			return;
		}

		URLConnection urlConnection = null;
		try {
			urlConnection = realUrl.openConnection();
		} catch (IOException e) {
			setError(e);
			e.printStackTrace();
			return;
		}

		// Only http and https URLs give an HttpURLConnection here. Any other scheme makes this
		// cast throw ClassCastException, which is not caught.
		connection = (HttpURLConnection) urlConnection;
		connection.setConnectTimeout(connectTimeout);
		
		connection
				.setRequestProperty(
						"Accept",
						"image/gif, image/jpeg, image/pjpeg, application/x-shockwave-flash, "
								+ "application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, "
								+ "application/x-ms-application, application/vnd.ms-excel, "
								+ "application/vnd.ms-powerpoint, application/msword, application/x-java-serialized-object,"
								+ "application/json, */*");

		connection.setRequestProperty("Accept-Language", "zh-CN");
		connection.setRequestProperty("Referer", url);
		connection.setRequestProperty("Charset", "UTF-8");
		connection
				.setRequestProperty(
						"User-Agent",
						"Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; "
								+ ".NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; "
								+ ".NET CLR 3.5.30729)");

		connection.setRequestProperty("Connection", "Keep-Alive");

		// Caller headers are set after the defaults, so a header with the same name replaces the
		// default value.
		if (headers != null) {
			for (String name : headers.keySet()) {
				String value = headers.get(name);
				connection.setRequestProperty(name, value);
			}
		}

	
		// connect runs only after every request property is set, because properties can no longer
		// be changed once the connection is open.
		connection = connect(connection);
		InputStream inputStream;

		try {
			inputStream = connection.getInputStream();
			byte[] buffer = new byte[128];
			int n;
			StringBuilder builder = new StringBuilder();
			// Each chunk is decoded as ISO-8859-1, which maps each byte to exactly one char, so a
			// chunk boundary never splits a character. The bytes are rebuilt and decoded as UTF-8
			// below; the two bytes of a UTF-8 "é" read in separate chunks come back as one
			// character.
			for (;;) {
				n = inputStream.read(buffer);
				if (n == -1) {
					break;
				}
				builder.append(new String(buffer, 0, n, "iso8859-1"));
			}
			/**
			 * 尽管是标准接口也设参数，否则可能会出现乱码
			 */
			response = new String(builder.toString().trim()
					.getBytes("iso8859-1"), "utf-8");
		} catch (IOException e) {
			// content is not updated on this path, so it still holds the previous request's body
			// and only getError tells the two cases apart.
			setError(e);
			e.printStackTrace();
			return;
		}
		HttpLog.log("HttpBase", response + "");
		// Whatever parseResponse returns becomes the value getContent gives back.
		content = parseResponse(response);
	}

	public RequestParams getParams() {
		return params;
	}

	public String getContent() {
		return this.content;
	}

}
