/*
 * Keeps a Context and starts a new LoadTask, given this loader, for each path passed to load.
 */
package com.telbevio.emp.utils;

import android.content.Context;

/**
 * 异步加载工具类
 * 
 *
 */
public class AsyncLoader {
	Context context;

	public AsyncLoader(Context context) {
		this.context = context;
	}

	public void load(String path) {
		new LoadTask(this).execute(new String[] { path });
	}
}
