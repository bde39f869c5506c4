package com.c.a.http;

/**
 * The params of one request. a() builds them as name=value pairs joined by '&', and toString()
 * gives the same text, which RequestThread appends to the URL or f sends as the body.
 */
public abstract class RequestParams {
	public abstract String a();

	@Override
	public String toString() {
		return a();
	}
}
