package com.c.a.http;

import android.os.Handler;

public class RequestHolder {
	HttpBase base;
	String url;
	Handler handler;

	public RequestHolder(Handler handler, HttpBase base, String url) {
		this.base = base;
		this.url = url;
		this.handler =handler;
	}

	public HttpBase getHttpBase() {
		return base;
	}

	/**
	 * Each call starts a new thread, and the reply reaches the handler with what set to key. The
	 * threads of one holder take turns on its base.
	 */
	public void fetch(RequestParams request, int key) {
		new RequestThread(this, request, key).start();
	}
	
}
