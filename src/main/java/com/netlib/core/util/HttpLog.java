/*
 * Sends each message to Android's debug log under the given tag.
 */
package com.netlib.core.util;

import android.util.Log;

/**
 * Debug log of the HTTP helper: URLs, params and bodies.
 */
public class HttpLog {
	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
