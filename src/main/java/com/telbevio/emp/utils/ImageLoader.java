/*
 * Keeps a static map from image URL to a weak DrawableReference, plus a shared TaskExecutor for
 * background downloads. display first tries that map, then a local file in ALBUM_DIR/pic/, showing
 * what it finds. It then queues an ImageDownloader whose ImageHandler caches and shows the fresh
 * image on the main thread. downloadCrop queues a CropImageDownloader instead. clearCache empties
 * the map and shuts the executor down, and getInstance, display and downloadCrop recreate the
 * executor lazily.
 */
package com.telbevio.emp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.telbevio.emp.StoragePaths;

import java.io.File;
import java.lang.ref.ReferenceQueue;
import java.util.WeakHashMap;

/**
 * 图片加载类
 *
 */
@SuppressLint("HandlerLeak")
public class ImageLoader {

	static WeakHashMap<String, DrawableReference> drawableCache = new WeakHashMap<String, DrawableReference>();// map表
	private static ReferenceQueue<Drawable> referenceQueue = new ReferenceQueue<Drawable>();
	private static TaskExecutor executor;// 任务执行器
	private static ImageLoader instance;
	static Drawable currentDrawable;// 当前显示图片

	static int cropId = 0;

	private ImageLoader() {

	}

	/**
	 * 根据存放路径文件名加载图片
	 *
	 * @param filePath 存放路径文件名
	 */
	private static Drawable loadDrawable(String filePath) {
		// Lists the directory and requires an exact name match before decoding; a missing
		// directory (listFiles returns null) or no match gives null.
		String filePath_ = StoragePaths.ALBUM_DIR + "pic/" + filePath;
		File directory = new File(StoragePaths.ALBUM_DIR + "pic/");
		File[] files = directory.listFiles();// 获取目录下所有文件
		if (files != null) {
			for (File file : files) {
				if (filePath.equals(file.getName())) {// 寻找文件名对应的图片
					Drawable drawable_ = null;
					try {
						Bitmap bm = HttpUtils.decodeSampledBitmap(filePath_);
						drawable_ = new BitmapDrawable(bm);
					} catch (OutOfMemoryError err) {
						Logger.log("OutOfMemoryError >>" + err.getMessage());
						clearCache();
						drawable_ = null;
						System.gc();
					}
					Logger.log("draw >>" + drawable_);
					return drawable_;
				}
			}
		}
		return null;
	}

	/**
	 * 获取imageloader入口方法
	 * 
	 * @return ImageLoader
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			instance = new ImageLoader();
		}
		if (executor == null) {
			executor = TaskExecutor.getInstance();
		}
		return instance;
	}

	/**
	 * 显示图
	 * 
	 * @param imageUrl
	 * @param imageView
	 */
	public static void display(Context ctx, String imageUrl, View imageView) {
		Logger.log("imageUrl>>" + imageUrl);
		if (imageUrl.equals("") || imageUrl.equals("null")) {

		} else {
			// 根据URL取得本地图片文件名
			String fileName = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
			// The file name is the last path segment with its final extension swapped for .PNG:
			// ".../photos/cat.jpg" gives "cat.PNG", ".../x.tar.gz" gives "x.tar.PNG", and
			// ".../cat" gives "cat.PNG".
			if (fileName.contains(".")) {
				fileName = fileName.substring(0, fileName.lastIndexOf("."));
			}
			fileName = fileName + ".PNG";
			// 如果缓存中加载过该图片
			if (drawableCache.containsKey(imageUrl)) {
				Logger.log("imageCache containskey true");
				Drawable drawable_ = null;
				// 先从map表取图片
				drawable_ = drawableCache.get(imageUrl).get();
				// A cached drawable is used only when the view has a tag; otherwise the file is
				// reloaded and re-cached. Only this branch returns before the download below is
				// queued.
				if ((null != drawable_) && (imageView.getTag() != null)) {
					// 如果取到显示图片非空，则将值设置到imageView
					((ImageView) imageView).setImageDrawable(drawable_);
					return;
				} else {
					// 如果取到显示图片为空
					currentDrawable = null;
					currentDrawable = loadDrawable(fileName);
					if (currentDrawable != null) {
						// 将图片缓存
						cacheDrawable(imageUrl, currentDrawable);
						// 显示图片
						((ImageView) imageView)
								.setImageDrawable(currentDrawable);
					}
				}
			} else {
				// 如果缓存中没有加载过改图片
				currentDrawable = null;
				// 根据图片名，先从ALBUM_DIR/pic/+图片名.PNG文件中，寻找是否存在
				currentDrawable = loadDrawable(fileName);
				if (currentDrawable != null) {
					// 将图片缓存
					cacheDrawable(imageUrl, currentDrawable);
					// 显示图片
					((ImageView) imageView).setImageDrawable(currentDrawable);
				}
			}

			// Reached on every other path, so a network fetch is queued even after a local file
			// was shown, and its result replaces the image.
			Handler handler = new ImageHandler(ctx.getMainLooper(), imageUrl,
					imageView);
			if (executor == null) {
				executor = TaskExecutor.getInstance();
			}
			// 实例化一个ImageDownloader,并将其加入到任务队列中
			executor.execute(new ImageDownloader(imageUrl, ctx, handler));
		}
	}

	/**
	 * 将图片缓存
	 * 
	 * @param imageUrl
	 * @param drawable
	 */
	public static void cacheDrawable(String imageUrl, Drawable drawable) {
		DrawableReference drawableRef = new DrawableReference(drawable,
				referenceQueue);
		drawableRef.key = imageUrl;
		drawableCache.put(imageUrl, drawableRef);
	}

	/**
	 * 释放drawableReference中携带的drawable的内存
	 */
	public static void recycleCollected() {
		// Drains the reference queue: each polled reference has its bitmap recycled if still
		// reachable, and its key removed from drawableCache.
		for (;;) {
			DrawableReference ref = (DrawableReference) referenceQueue.poll();
			if (ref == null) {
				return;
			}
			if ((ref != null) && ((ref.get() instanceof BitmapDrawable))) {
				Bitmap bitmap = ((BitmapDrawable) ref.get()).getBitmap();
				if ((bitmap != null) && (!bitmap.isRecycled())) {
					Logger.log("bitmap.recycle()");
					bitmap.recycle();
					System.gc();
				}
			}
			drawableCache.remove(ref.key);
			System.gc();
		}
	}

	/**
	 * 释放所有内存
	 */
	public static void clearCache() {
		recycleCollected();
		drawableCache.clear();
		// The executor is shut down and set to null, so the next getInstance, display or
		// downloadCrop obtains one again from TaskExecutor.getInstance.
		if (executor != null) {
			executor.shutdown();
		}
		executor = null;
		System.gc();
		System.runFinalization();
	}

	/**
	 * 设置裁剪图片标志
	 * 
	 */
	public void setCropId(int cropid) {
		// cropId is static, so it also names the file that every ImageDownloader saves, not only
		// crops.
		cropId = cropid;
	}

	/**
	 * 取裁剪图片
	 * 
	 * @param ctx
	 * @param imageUrl
	 * @param handler
	 */
	public void downloadCrop(Context ctx, String imageUrl, Handler handler,
			int cropid) {
		// Null, the text "null" or blank input after trimming sends message 7 and queues nothing;
		// for example "  null " trims to "null".
		if ((imageUrl == null) || (imageUrl.trim().equals("null"))
				|| (imageUrl.trim().length() <= 0)) {
			handler.obtainMessage(7).sendToTarget();
			return;
		}

		if (executor == null) {
			executor = TaskExecutor.getInstance();
		}
		executor.execute(new CropImageDownloader(this, ctx, imageUrl, cropid, handler));
	}
}
