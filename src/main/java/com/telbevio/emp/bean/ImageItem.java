/*
 * Public-field holder for one image: selection flag, path, URL, timestamp and view.
 */
package com.telbevio.emp.bean;

import android.widget.ImageView;

public class ImageItem {
	public boolean selected = false;
	public String path;
	public String url;
	public long timestamp;
	public ImageView imageView;
}
