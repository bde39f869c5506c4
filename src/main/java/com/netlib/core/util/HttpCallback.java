/*
 * Single-method contract that maps a raw reply body to stored content.
 */
package com.netlib.core.util;

/**
 * Turns the raw body of a reply into the content that HttpBase keeps.
 */
public interface HttpCallback {
	String parseResponse(String content);
}
