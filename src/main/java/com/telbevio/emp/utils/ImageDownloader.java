/*
 * Runs on ImageLoader's executor for one URL: downloads the image, decodes it, saves it under the
 * static ImageLoader.cropId, and posts message 0 with a BitmapDrawable to the ImageHandler that
 * display created. The download is skipped when the cache already has the URL and
 * ImageLoader.currentDrawable is set.
 */
package com.telbevio.emp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;

import com.telbevio.emp.StoragePaths;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 图片下载器
 * 
 *
 */
class ImageDownloader implements Runnable {

	private final String imageUrl;
	private final Context context;
	private final Handler handler;

	ImageDownloader(String imageUrl, Context context, Handler handler) {
		this.imageUrl = imageUrl;
		this.context = context;
		this.handler = handler;
	}

	public void run() {
		/* 沒有圖片或MAP表沒有KEY時開始下載 */
		Logger.log("imageUrl>>" + imageUrl);

		// currentDrawable is the static last written by ImageLoader.display, so this test reflects
		// whichever display call ran most recently, not necessarily the one for this URL.
		if ((ImageLoader.drawableCache.containsKey(imageUrl))
				&& (ImageLoader.currentDrawable != null)) {
			Logger.log("imageCache containskey true");// 从map表读数据
		} else {
			Logger.log("next start");// 从sd读数据,或者下载
			DefaultHttpClient httpClient = ApnHttpClientFactory.createHttpClient(context);
			HttpGet httpGet = new HttpGet(imageUrl);
			Bitmap bm = null;// 读取显示图片
			try {
				HttpResponse response = httpClient.execute(httpGet);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) { // 如果从网络获取数据成功
					HttpEntity entity = response.getEntity();
					InputStream inputStream = entity.getContent();// 转换输入流
					BufferedInputStream bis = new BufferedInputStream(
							inputStream);// 缓冲流
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] temp = new byte[4096];
					int len = 0;
					// 读取图片数据
					while ((len = inputStream.read(temp)) > 0) {
						out.write(temp, 0, len);
					}
					byte[] content = out.toByteArray();
					bis.close();
					inputStream.close();
					entity.consumeContent();// 消耗一下entity就可以释放连接
					if (inputStream != null) { // 将图片转为bitmap
						try {
							bm = BitmapFactory.decodeByteArray(content, 0,
									content.length);
						} catch (NullPointerException e) {
							bm = null;
						} catch (OutOfMemoryError err) {
							Logger.log("OutOfMemoryError >>" + err.getMessage());
							ImageLoader.clearCache();
							bm = null;
							System.gc();
						}
						// The file name uses cropId, not the URL, so each successful download here
						// writes the same cropId_crop_cache.jpg; with cropId 0 that is
						// 0_crop_cache.jpg.
						if (bm != null) {
							// 存储图片
							BitmapSaver.saveBitmap(StoragePaths.ALBUM_DIR, ImageLoader.cropId
									+ "_" + "crop_cache.jpg", bm);
						}

					}

					// Sent for every 200 response, whether or not decoding produced a bitmap; the
					// handler then caches and shows whatever drawable arrives.
					handler.obtainMessage(0, new BitmapDrawable(bm))
							.sendToTarget();

				}
			} catch (MalformedURLException e) {
				Logger.log("error>>" + e.getMessage());
			} catch (IOException e) {
				Logger.log("error>>" + e.getMessage());
			} catch (OutOfMemoryError err) {
				Logger.log("OutOfMemoryError >>" + err.getMessage());
				ImageLoader.clearCache();
				System.gc();
				return;
			} finally {
				// Shuts down this run's own client; it still runs after the early return in the
				// OutOfMemoryError branch.
				httpClient.getConnectionManager().shutdown();
			}
		}
	}
}
