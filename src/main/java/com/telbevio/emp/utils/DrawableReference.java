/*
 * Weak Drawable reference carrying its cache key, so a reference polled from its queue can remove
 * its map entry.
 */
package com.telbevio.emp.utils;

import android.graphics.drawable.Drawable;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

/**
 * 对图片添上key 便于删除
 * 
 * 
 */
final class DrawableReference extends WeakReference<Drawable> {

	public String key = "";

	public DrawableReference(Drawable referent, ReferenceQueue<Drawable> q) {
		super(referent, q);
	}

}
