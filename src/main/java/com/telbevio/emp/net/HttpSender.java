/*
 * Posts form parameters to a URL. ResultHandler reports the outcome to the caller's Handler:
 * successWhat with the response text, or errorWhat when the result is null.
 */
package com.telbevio.emp.net;

import android.app.Activity;
import android.os.Handler;

import com.c.a.http.RequestHolder;
import com.c.a.http.FormPostHttp;

import java.util.ArrayList;

import org.apache.http.message.BasicNameValuePair;

public class HttpSender {
	public static void send(Activity context, String url, Handler handler, int successWhat, int errorWhat,
			ArrayList<BasicNameValuePair> params) {
		// A null list becomes an empty one, which ParamsBody joins to "".
		if (params == null) {
			params = new ArrayList<BasicNameValuePair>();
		}
		
		new RequestHolder(new ResultHandler(handler, errorWhat, successWhat), new FormPostHttp(), url).fetch(new ParamsBody(params), 0);
	}
}
