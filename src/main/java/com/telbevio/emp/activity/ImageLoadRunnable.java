/*
 * Runnable that loads an image by URL with the universal image loader, stores the bitmap on the
 * details activity and displays it.
 */
package com.telbevio.emp.activity;

import com.nostra13.universalimageloader.core.ImageLoader;

class ImageLoadRunnable implements Runnable {

	final ImageDetailsActivity activity;
	private final String url;

	ImageLoadRunnable(ImageDetailsActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void run() {
		// loadImageSync blocks until the image is loaded.
		activity.bitmap = ImageLoader.getInstance().loadImageSync(url);
		activity.imageView.setImageBitmap(activity.bitmap);
	}

}
