/*
 * Uploads one local file per call with HttpURLConnection. It sends a PUT to the storage host with
 * the bucket and remote path, basic authorization built from the constructor's user and password,
 * and the file streamed in 8 KB chunks with its length fixed in advance. The call blocks until the
 * response code arrives, and Android rejects network calls on the main thread.
 */
package com.telbevio.emp.utils;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Writes files to the picture storage service: an HTTP PUT of the raw bytes to /bucket + path on
 * the storage host. The service serves what it stored under http://images.example + path.
 */
public class UpaiyunUploader {
	private static final String STORAGE_HOST = "http://upload.images.example";

	private final String bucket;
	private final String user;
	private final String password;
	private boolean debug;

	public UpaiyunUploader(String bucket, String user, String password) {
		this.bucket = bucket;
		this.user = user;
		this.password = password;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	/**
	 * Returns true when the service accepted the file. mkdir asks it to create the missing folders
	 * of remotePath.
	 */
	public boolean uploadFile(String remotePath, File file, boolean mkdir) throws IOException {
		// remotePath is appended straight after the bucket, so it must start with "/", as in
		// "/pics/a.jpg".
		HttpURLConnection conn = (HttpURLConnection) new URL(STORAGE_HOST + "/" + bucket + remotePath).openConnection();
		conn.setConnectTimeout(20 * 1000);
		conn.setRequestMethod("PUT");
		conn.setDoOutput(true);
		// The fixed length lets the body stream without buffering the whole file, and it must
		// match the bytes written below.
		conn.setFixedLengthStreamingMode(file.length());
		conn.setRequestProperty("Authorization", "Basic "
				+ Base64.encodeToString((user + ":" + password).getBytes("UTF-8"), Base64.NO_WRAP));
		// Sent as the text "true" or "false".
		conn.setRequestProperty("Mkdir", String.valueOf(mkdir));
		InputStream in = new FileInputStream(file);
		OutputStream out = conn.getOutputStream();
		byte[] buffer = new byte[8192];
		int n;
		while ((n = in.read(buffer)) != -1) {
			out.write(buffer, 0, n);
		}
		in.close();
		out.close();
		// Only 200 counts as accepted; any other code, 201 included, returns false.
		int status = conn.getResponseCode();
		if (debug) {
			Logger.log("upload " + remotePath + " >> " + status);
		}
		conn.disconnect();
		return status == HttpURLConnection.HTTP_OK;
	}
}
