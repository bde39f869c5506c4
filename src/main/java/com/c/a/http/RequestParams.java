/*
 * Abstract holder whose only contract is joinParams; toString delegates to it, so either call
 * yields the same wire text.
 */
package com.c.a.http;

/**
 * The params of one request. joinParams() builds them as name=value pairs joined by '&', and
 * toString() gives the same text, which RequestThread appends to the URL or FormPostHttp sends as
 * the body.
 */
public abstract class RequestParams {
	public abstract String joinParams();

	@Override
	public String toString() {
		return joinParams();
	}
}
