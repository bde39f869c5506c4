/*
 * Static helpers for a mobile client: blocking HTTP POST, GET and PUT calls that return the
 * response body, the status code as text, or null after an I/O failure, plus bitmap decoding with
 * downsampling and EXIF rotation, bitmap recycling, file naming, date formatting, MD5 hex digests
 * and network and storage checks. The Apache-client methods each build a fresh client from
 * ApnHttpClientFactory, read the body through BitmapSaver.readString, and shut the client's
 * connection manager down in finally. decodeSampledBitmap relies on calculateInSampleSize between
 * its two decode passes. startAsyncRequest hands the same kind of request to an HttpTask instead
 * of running it on the caller's thread.
 */
package com.telbevio.emp.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy.Type;
import java.net.SocketAddress;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * @category http远程工具类，提供网络访问接口封装
 * 
 *
 */
public class HttpUtils {
	private static String[] headerNames = {"TimeStamp", "Nonce", "Api-Version", "Client-Type", "Client-OS", "Sign-Method"};

	/**
	 * 根据图片的大小计算缩小的比例
	 * 
	 * @param options
	 * @param reqWidth
	 *            最大宽
	 * @param reqHeight
	 *            最大高
	 * @return
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		// No scaling unless a side exceeds its bound; the smaller rounded ratio is used so the
		// less oversized side ends near its limit, e.g. 1200x300 against 800x400 gives ratios
		// round(0.75)=1 and round(1.5)=2, so 1.
		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	/**
	 * 估算内存卡可用空间的大小,MB为单位
	 * @return 长度
	 */
	public static long getAvailableSdcardSize() {
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Multiplying in long keeps large cards from overflowing, and integer division truncates,
		// e.g. 1,000,000 blocks of 4096 bytes gives 4,000,000 KB and then 3906 MB.
		return (availableBlocks * blockSize / 1024) / 1024;
	}

	/**
	 * 
	 * @breaf : 随机生成文件名
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String buildImageFileName(long propId) {
		Date date = new Date(System.currentTimeMillis());
		// The id is wrapped in quotes so SimpleDateFormat copies it as literal text; only the date
		// and time fields after it are formatted.
		SimpleDateFormat dateFormat = new SimpleDateFormat("'" + propId + "'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpeg";
	}
	/**
	 * @category 上传图片至upyun
	 * @param context
	 * @param file
	 * @param prefix
	 * @return 图片的url,失败时返回"false"
	 */
	public static String uploadImageToUpyun(Context context,File file,String prefix){
		UpaiyunUploader uploader = new UpaiyunUploader("YOUR_BUCKET", "YOUR_USERNAME", "YOUR_PASSWORD");
		uploader.setDebug(true);
		// Calls the String overload of buildImageFileName, so the name is the prefix, an
		// underscore, the local date and time to the second, and ".jpeg".
		String path = "/questiones/"+buildImageFileName(prefix);
		boolean res = false;
		String url = "http://images.example";
		try {
			res = uploader.uploadFile(path,file, true);
			if (res) {
				url += path;
			}
		} catch (IOException e) {
			Logger.log("error>>" + e.getMessage());
		}
		// Callers must compare against the literal string "false", which comes back both when the
		// upload reports failure and when it throws.
		return !res ? "false":url;
	}
	
	/******************************************* http请求 *******************************************/	
	
	/**
	 * @category 表单提交,用于登录等
	 * @param context
	 * @param url
	 * @return String json返回值
	 */
	public static String postForm(Context context,String url){
		Logger.log("url>>" + url);
		String retJson = null;
		DefaultHttpClient client = ApnHttpClientFactory.createHttpClient(context);//创建默认客户端
		HttpPost post = new HttpPost(url);
		// The request carries no entity, so anything to submit must already be encoded in the URL.
		post.addHeader("Content-Type","application/x-www-form-urlencoded");
		post.addHeader("charset", HTTP.UTF_8);

		try {
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			// On 200 the body is returned; any other code comes back as its decimal text, e.g.
			// "404".
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				retJson = BitmapSaver.readString(entity.getContent());
				entity.consumeContent();
				return retJson;
			}
			return String.valueOf(status);
		} catch (ClientProtocolException e) {
			Logger.log("error>>" + e.getMessage());
		} catch (IOException e) {
			Logger.log("error>>" + e.getMessage());
		} finally {
			// Runs even after the returns inside try, so the per-call client is always torn down.
			client.getConnectionManager().shutdown();
		}
		// Reached only after a caught exception; retJson is still null unless consumeContent threw
		// after the body had been read.
		Logger.log("retJson>>"+retJson);
		return retJson;
	}
	/**
	 * @category 基于apache httpClient4,post http json请求,用于登陆或注册类接口
	 * @param context
	 * @param josnstr
	 * @param uri 
	 * @return String json返回值
	 */
	public static String postJson(Context context, String josnstr, String uri) {
		Logger.log("josnstr>>" + josnstr);
		Logger.log("url>>" + uri);
		String retJson = null;
		DefaultHttpClient client = ApnHttpClientFactory.createHttpClient(context);//创建默认客户端
		HttpPost post = new HttpPost(uri);
		post.addHeader("Content-Type","application/json");
		post.addHeader("charset", HTTP.UTF_8);
		
		try {
			// The JSON is encoded as UTF-8 bytes, and setContentEncoding adds a Content-Encoding
			// header with the value "utf-8".
			StringEntity se = new StringEntity(josnstr, HTTP.UTF_8);
			se.setContentEncoding("utf-8");
			post.setEntity(se);
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				retJson = BitmapSaver.readString(entity.getContent());
				entity.consumeContent();
			} else {
				retJson = String.valueOf(status);
			}
		} catch (ClientProtocolException e) {
			Logger.log("error>>" + e.getMessage());
		} catch (IOException e) {
			Logger.log("error>>" + e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
		return retJson;
	}
	/**
	 * @category  携带自定义请求头的post请求
	 * @param context
	 * @param headers
	 * @param josnstr
	 * @param uri
	 * @return
	 */
	public static String postJsonWithHeaders(Context context,List<BasicNameValuePair> headers,String josnstr, String uri) {
		Logger.log("url>>" + uri);
		String retJson = null;
		DefaultHttpClient client = ApnHttpClientFactory.createHttpClient(context);//创建默认客户端
		HttpPost post = new HttpPost(uri);
		post.addHeader("Content-Type","application/json");
		post.addHeader("charset", HTTP.UTF_8);
		// addHeader appends rather than replaces, so a caller header named Content-Type is sent
		// alongside the default one.
		if(headers!=null && headers.size() > 0){
			for (BasicNameValuePair basicNameValuePair : headers) {
				post.addHeader(basicNameValuePair.getName(),
						basicNameValuePair.getValue());
			}
		}

		try {
			StringEntity se = new StringEntity(josnstr, HTTP.UTF_8);
			se.setContentEncoding("utf-8");
			post.setEntity(se);
			Logger.log("uri-->>>"+post.getURI().toString());
			HttpResponse response = client.execute(post);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				retJson = BitmapSaver.readString(entity.getContent());
				entity.consumeContent();
			} else {
				retJson = String.valueOf(status);
			}
		} catch (ClientProtocolException e) {
			Logger.log("error>>" + e.getMessage());
		} catch (IOException e) {
			Logger.log("error>>" + e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
		return retJson;
	}
	/**
	 * 根据Uri 获取图片的绝对路径
	 * @param imageUri 图片的Uri
	 * @param context 上下文对象
	 * @return 如果根据Uri 查询不到对应图片的绝对途径的话，将返回null，否则，将返回图片的绝对路径
	 */
	@SuppressLint("SdCardPath")
	public static String getRealPathFromUri(Uri imageUri, Context context) {
		String realPath = null;
		if (null != imageUri) {
			//如果是可訪問内容集合，提取内容：
				if(imageUri.getScheme().toString().compareTo("content") == 0)
				{
					Cursor cursor =context.getContentResolver().query(imageUri, null, null, null, null);
					// A path is read only when the cursor exists, has a first row and exposes a
					// "_data" column; otherwise null is returned.
					if (cursor != null && cursor.moveToFirst() && cursor.getColumnIndex("_data") >= 0) {
					      realPath = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
					      // Paths outside /storage and /mnt get "/mnt" prepended, e.g.
					      // "/sdcard/DCIM/a.jpg" becomes "/mnt/sdcard/DCIM/a.jpg".
					      if(!realPath.startsWith("/storage") && !realPath.startsWith("/mnt")){
					    	  realPath = "/mnt"+realPath;
					      }
					      cursor.close();
					}
				}else if(imageUri.getScheme().compareTo("file")==0){
					imageUri.toString();
					realPath = imageUri.toString().replace("file://","");
					int startIndex = realPath.indexOf("/sdcard");
					if(startIndex!=-1){
						realPath = realPath.substring(startIndex);
					}
				}
			}
		return realPath;
	}
	/**
	 * @category 随机生成文件名
	 * @param   prefix  文件名前缀
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String buildImageFileName(String prefix) {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'" + prefix + "'_yyyyMMdd_HHmmss");
		return dateFormat.format(date) + ".jpeg";
	}
	/**
	 * 具体异步请求
	 * @param context
	 * @param headers
	 * @param josnStr
	 * @param url
	 * @param reqW
	 * @param reqH
	 * @param handler
	 */
	public static void startAsyncRequest(Context context,
			List<BasicNameValuePair> headers, String josnStr, String url,int reqW,int reqH,Handler handler,int requestType) {
		// requestType and the optional headers are passed straight into the task, and the handler
		// is attached before execution starts.
		HttpTask task = new HttpTask(context, url, headers, josnStr, requestType);// 建立请求任务
		task.setHandler(handler);
		// The size is set before execute() so the values are in place when the task runs.
		task.setImageSize(reqW, reqH);
		task.execute();// 执行请求
	}
	/**
	 * 回收Bitmap
	 * @param bm
	 */
	public static void recycleBitmap(Bitmap bm){
		Logger.log("bm>>"+bm);
		// Null and already recycled bitmaps are skipped, so calling this twice on the same bitmap
		// is harmless.
		if(bm != null ){
			Logger.log("!bm.isRecycled()>>"+!bm.isRecycled());
			if(!bm.isRecycled()){
				bm.recycle();
			}
		}
	}
	/**
	 * 回收ImageView中的Bitmap
	 * @param imageView
	 */
	public static void recycleImageViewBitmap(ImageView imageView){
		if(imageView != null ){
			// The view's drawable must be a BitmapDrawable or null; any other drawable type makes
			// this cast throw ClassCastException.
			BitmapDrawable bd = (BitmapDrawable) imageView.getDrawable();
			if(bd!=null){
				Bitmap bm = bd.getBitmap();
				Logger.log("!bm.isRecycled()>>"+!bm.isRecycled());
				if(bm != null && !bm.isRecycled()){
					bm.recycle();
				}
			}
		}
	}
	/**
	 * 检测网络是否可用
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity == null)
			return false;
		NetworkInfo networkinfo = connectivity.getActiveNetworkInfo();
		// Returns false when there is no connectivity service, no active network, or the active
		// network is not available.
		if (networkinfo == null || !networkinfo.isAvailable())
			return false;
		return true;
	}
	/**
	 * 压缩图片
	 * @param path
	 * @return
	 */
	public static Bitmap decodeSampledBitmap(String path){
		// First decode with inJustDecodeBounds=true to check dimensions
	    final BitmapFactory.Options options = new BitmapFactory.Options();
	    // The first pass fills only outWidth and outHeight without allocating pixels, so the
	    // sample size can be chosen before the real decode.
	    options.inJustDecodeBounds = true;
	    FileInputStream fis = null;
	    try {
			fis = new FileInputStream(path);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
	    BitmapFactory.decodeStream(fis, null, options);
	    try {
			if (fis != null) {
				fis.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	    // Bounds are 800 wide by 400 high; a 3200x1600 photo gets ratios 4 and 4 and decodes at
	    // 800x400.
	    options.inSampleSize = HttpUtils.calculateInSampleSize(options, 
	    		800, 
	    		400);//设置压缩比例缩放
	    options.inJustDecodeBounds = false;
	    
	    //验证旋转角度
	    Matrix matrix = new Matrix();  
	    ExifInterface ei;
	    try {
	        ei = new ExifInterface(path);
	        // A missing orientation tag yields -1, which falls to the default case and leaves the
	        // matrix as identity.
	        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
		            -1);
		    switch(orientation) {
		    case ExifInterface.ORIENTATION_ROTATE_90:  
		    	matrix.postRotate(90);  
		        break;  
		    case ExifInterface.ORIENTATION_ROTATE_180:  
		    	matrix.postRotate(180);
		    	 break;  
		    case ExifInterface.ORIENTATION_ROTATE_270:  
		    	matrix.postRotate(270);
		         break;  
		    case ExifInterface.ORIENTATION_NORMAL:  
		    default:  
		    	break;
		    }  
	    } catch (IOException e) {
	        e.printStackTrace();
	    }
	    //使用缩放系数创建实际BITMAP
	    
	    try {
			// The file is reopened because the bounds pass consumed and closed the first stream.
			fis = new FileInputStream(path);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	    Bitmap bitmap = BitmapFactory.decodeStream(fis, null,	    		
	            options);
	    try {
			if (fis != null) {
				fis.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	    if(bitmap != null){
		    // Applying the matrix turns the pixels upright according to the EXIF tag, and the true
		    // flag enables filtering while transforming.
		    return Bitmap.createBitmap(bitmap, 
		    					0, 0, bitmap.getWidth(), 
		    					bitmap.getHeight(), 
		    					matrix, true);
	    }else{
	    	// Reached when decoding failed, so null is returned.
	    	return bitmap;
	    }
	}
	/**
	 * 从毫秒转为2012-08-10 17:49:23格式
	 * @param time
	 * @return
	 */
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTime(long time) {
		String sysTime = "";
		Date date = new Date(time);
		// Formats in the device's default time zone and locale as year-month-day, a space, then
		// 24-hour time.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			sysTime = inputFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sysTime;
	}
	/**
	 * @category 基于apache httpClient4,get http json请求,用于登陆或注册类接口
	 * @param context
	 * @param josnstr
	 * @param url 
	 * @return String json返回值
	 */
	public static String getJson(Context context, String josnstr, String url) {
		Logger.log("josnstr>>" + josnstr);
		Logger.log("url>>" + url);
		//修改JSON要请求的链接
		
		if (josnstr != null) {
			// The string is appended unchanged, so it must already be a URL-encoded query
			// fragment, e.g. a url ending in "?" plus "id=3".
			url = url + josnstr;
		}
		String retJson = null;
		DefaultHttpClient client = ApnHttpClientFactory.createHttpClient(context);//创建默认客户端
		HttpGet get = new HttpGet(url);
		get.setHeader("Content-Type", "application/json");
		try {
			HttpResponse response = client.execute(get);
			int status = response.getStatusLine().getStatusCode();
			if (status == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				retJson = BitmapSaver.readString(entity.getContent());
				entity.consumeContent();
				// Same contract as postForm: body on 200, decimal status otherwise, null after an
				// exception.
				return retJson;
			}
			return String.valueOf(status);
		} catch (ClientProtocolException e) {
			Logger.log("error>>" + e.getMessage());
		} catch (IOException e) {
			Logger.log("error>>" + e.getMessage());
		} finally {
			client.getConnectionManager().shutdown();
		}
		Logger.log("retJosn >>"+retJson);
		return retJson;
	}
	@SuppressLint("SimpleDateFormat")
	public static String formatDateTimeAt(long time) {
		String sysTime = "";
		Date date = new Date(time);
		// Same as formatDateTime except that an '@' separates the date from the time.
		SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd@HH:mm:ss");
		try {
			sysTime = inputFormat.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sysTime;
	}
	/**
	 * @category json put方法
	 * @param context
	 * @param josnstr
	 * @param uri
	 * @return String 响应内容
	 */
	@SuppressLint("DefaultLocale")
	public static String putJson(Context context, String josnstr, String uri){
		Logger.log("josnstr>>" + josnstr);
		Logger.log("url>>" + uri);
		
		URL url = null;
		HttpURLConnection urlConnection = null;
		String ret = null;
		
		try {
			String hostName = Proxy.getDefaultHost();
			int port = Proxy.getDefaultPort();
			
			// The system default proxy is used only when both a host and a real port are
			// configured; otherwise the connection goes direct.
			if (hostName != null && port != -1) {
				SocketAddress addr = new InetSocketAddress(hostName, port);
				url = new URL(uri);
				// The system proxy is an HTTP proxy for http and https targets alike.
				urlConnection = (HttpURLConnection) url.openConnection(new java.net.Proxy(Type.HTTP, addr));
			} else {
				url = new URL(uri);
				urlConnection = (HttpURLConnection) url.openConnection();
			}
			
			//设置链接参数
			urlConnection.setRequestMethod("PUT");
			urlConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
			urlConnection.setDoOutput(true);
			// Only the connect phase is bounded, at 30 seconds.
			urlConnection.setConnectTimeout(30000);
			urlConnection.setUseCaches(false);// 不允许使用缓存
			/* 连接 */
			urlConnection.connect();
			// 设置请求内容
			OutputStream outputStream = urlConnection.getOutputStream();
			// The body is written after connect(), and closing the stream completes the request
			// before the response code is read.
			outputStream.write(josnstr.getBytes(HTTP.UTF_8));
			outputStream.close();
			
			int responseCode = urlConnection.getResponseCode();
			Logger.log("status>>" + responseCode);
			if (responseCode == HttpStatus.SC_OK) {
				ret = BitmapSaver.readString(urlConnection.getInputStream());
			} else {
				ret = String.valueOf(responseCode);
			}
		} catch (ClientProtocolException e) {
			Logger.log("error>>" + e.getMessage());
			// Unlike the Apache-client methods, any I/O failure here returns null at once, after
			// the connection is released in finally.
			return null;
		} catch (IOException e) {
			Logger.log("error>>" + e.getMessage());
			return null;
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
		
		return ret;
	}
	/**
	 * 32位的MD5加密
	 * @param info
	 * @return
	 */
	public static String md5(String info){
		MessageDigest md5;
		StringBuffer sb = new StringBuffer();
		try {
			md5 = MessageDigest.getInstance("MD5");
			// getBytes() uses the platform default charset, so non-ASCII input hashes according to
			// that encoding.
			md5.update(info.getBytes());
			byte[] data = md5.digest();
			for(int i=0;i<data.length;i++){
				 // Masking with 0xff turns the signed byte into 0..255, e.g. -1 becomes "ff" and
				 // 10 becomes "a", padded to "0a"; the 16 digest bytes give 32 hex characters.
				 String str = Integer.toHexString(data[i]&0xff);
	             if (str.length() < 2)
	                 sb.append(0);
	             sb.append(str);
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			// An empty string signals that the MD5 algorithm was unavailable.
			return "";
		}
		return sb.toString();
	}
}
