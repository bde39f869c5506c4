/*
 * Downloads the file at the first URL parameter in the background and saves it in
 * StoragePaths.MP3_DIR under the URL's last path segment. doInBackground forwards to doDownload,
 * and onPostExecute passes the returned Integer to handleResult on the main thread. The download
 * is skipped when a file of the same length as the response's Content-Length already exists. A
 * text/html response returns 2 without writing.
 */
package com.telbevio.emp.utils;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.RandomAccessFile;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import com.telbevio.emp.StoragePaths;

@SuppressWarnings("rawtypes")
class LoadTask extends AsyncTask {
	

		final AsyncLoader host;
		LoadTask(AsyncLoader host) {
			this.host = host;
		}
		
		/**
		 * The cast holds because doInBackground always returns doDownload's Integer.
		 */
		@Override
		protected void onPostExecute(Object result) {
			handleResult((Integer)result);
		}
		
		private String url = null;
		protected Integer doDownload(String... params) {
			Integer result = 0;
			url = params[0];
			String saveFile = StoragePaths.MP3_DIR + url.substring(url.lastIndexOf("/"), url.length());
			BufferedInputStream bis = null;
			RandomAccessFile raf = null;
			DefaultHttpClient client = null;
	        Logger.log("file>>" + saveFile);
	        File folderFile = new File(saveFile);
	        if(!folderFile.exists()){
	        	folderFile.mkdirs();
	        }
	        File f = new File(saveFile);
			try {
				HttpGet get = new HttpGet(url);
		        client = ApnHttpClientFactory.createHttpClient(host.context.getApplicationContext());
				HttpResponse response = client.execute(get);
	            int statuesCode  = response.getStatusLine().getStatusCode();
	            if (statuesCode == HttpStatus.SC_OK) {
	            	// A response with no Content-Type header is accepted; only a type containing
	            	// text/html is rejected.
	            	if(response.getFirstHeader("Content-Type")==null||!response.getFirstHeader("Content-Type").getValue().contains("text/html")){
	            		HttpEntity entity = response.getEntity();
	                	long totalLength = entity.getContentLength();
	                	if (!f.exists()) {
	                		boolean createSuccess = f.createNewFile();// 创建一个空文件用于接收下载资源.
	                		if (!createSuccess) {
	                			return 2;
	                		}
	                	} else {
	                		// getContentLength returns -1 when the length is unknown, so an
	                		// existing file never matches then and is deleted and downloaded
	                		// again.
	                		if (f.length() == totalLength) { // 如果已经下载完整的直接跳过
	                			return 0;
	                		}
	                		f.delete();
	                		f.createNewFile();
	                	}
	                	// "rwd" mode writes each block's content synchronously to storage; writing
	                	// starts at offset 0 over the freshly created empty file.
	                	raf = new RandomAccessFile(saveFile, "rwd");
	                	raf.seek(0);// 从文件开头写入
	                	byte[] buf = new byte[4096];
	                	int len = -1;
	                	bis = new BufferedInputStream(entity.getContent());
	                	bis.mark(0);
	                	while ((len = bis.read(buf)) != -1) {// 写文件
	                		raf.write(buf, 0, len);
	                	}
	                    bis.close();
	            	}else{
	            		return 2;
	            	}

	            } else {
	                // This exception, like any other in the block, is only printed by the catch
	                // below, and the method then returns result, which is still 0.
	                throw new Exception("faied in request code : " + String.valueOf(statuesCode));
	            }
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on every path, including the early returns, so the stream, file and client
				// connections are released each time.
				try {
					if (bis != null) {
						bis.close();
					}
					if (raf != null) {
						raf.close();
					}
					if (client != null) {
						client.getConnectionManager().shutdown();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
		
		@SuppressWarnings("unused")
		protected void handleResult(Integer result) {
			super.onPostExecute(result);
			org.a.a.a_2.a("topic_detail", 0);
		}
		@Override
		protected Object doInBackground(Object... params) {
			// Expects params[0] to be the download URL.
			return doDownload((String[])params);
		}
		
	}
