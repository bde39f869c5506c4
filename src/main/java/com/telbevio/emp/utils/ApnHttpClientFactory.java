/*
 * Chooses how HTTP clients connect from the device's network state. When the first connected
 * network is mobile and its APN name contains "wap", requests go through that APN's proxy;
 * otherwise they go direct. getApn reads the preferred-APN row from the telephony content provider
 * and stores that row's first column in the static apnName. It then returns the apn column of the
 * carriers row with that _id. createHttpClientWithTimeouts calls getApn and then reuses apnName to
 * query the same carriers row for proxy and port, so getApn must run first.
 */
package com.telbevio.emp.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.apache.http.HttpHost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * WAP接入点
 * 
 */
public class ApnHttpClientFactory {

	// 选择了APN
	private static String apnName = null;
	public static final Uri preferApnUri = Uri
			.parse("content://telephony/carriers/preferapn");// 获取默认apn值
	public static final Uri apnUri = Uri.parse("content://telephony/carriers");

	/**
	 * 取得系统APN，主要用于WAP联网
	 * 
	 * @param contentResolver
	 *            用于查询APN的ContentResolver
	 * @return APN名称，取不到时为null
	 */
	public static String getApn(ContentResolver contentResolver) {
		// Any exception, including a missing column, is printed and turns into a null result;
		// finally closes whichever cursor apncur holds last.
		Cursor apncur = null;
		try {
			apncur = contentResolver.query(preferApnUri, null, null, null,
					null);
			if (apncur != null && apncur.moveToFirst()) {
				logColumnNames(apncur);
				// apnName is only assigned here and never cleared, so when the preferred-APN query
				// finds no row, the value from an earlier call is looked up instead.
				apnName = apncur.getString(0);
			}

			if (apncur != null) apncur.close();
			if (apnName == null) {
				return null;
			}
			apncur = contentResolver.query(apnUri, null, " _id = ?",
					new String[] { apnName }, null);
			if (apncur == null) {
				return null;
			}
			if (apncur.moveToFirst()) {
				int index = apncur.getColumnIndex("apn");
				return apncur.getString(index);
			} else {
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (apncur != null) {
				apncur.close();
			}
		}
		return null;
	}

	/**
	 * 取DefaultHttpClient，连接和读取超时均为30秒
	 */
	public static DefaultHttpClient createHttpClient(Context context) {
		return createHttpClientWithTimeouts(context, 30000, 30000);
	}

	/**
	 * 取DefaultHttpClient
	 * 
	 * @param context
	 * @param connectionTimeout
	 *            连接超时，-1表示不设置
	 * @param soTimeout
	 *            读取超时，-1表示不设置
	 */
	public static DefaultHttpClient createHttpClientWithTimeouts(
			Context context, int connectionTimeout, int soTimeout) {

		String host = null;
		String port = null;

		if (context != null) {
			// 获取网络的连接情况
			ConnectivityManager conn = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo netInfo = conn.getActiveNetworkInfo();
			NetworkInfo[] infos = conn.getAllNetworkInfo();
			if (netInfo != null) {
				// Only the first CONNECTED network decides, because every branch inside returns.
				// If a non-mobile network is listed first, a direct client is built even when
				// mobile is also connected. The scan runs only when an active network exists.
				for (NetworkInfo info : infos) {
					if (info.getState() == NetworkInfo.State.CONNECTED) {
						// 判断是否能够用cmwap上网
						if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
							String apn = getApn(context.getContentResolver());
							if ((apn != null) && apn.contains("wap")) {

								// Re-reads the carriers row by the _id that getApn stored in
								// apnName, this time for its proxy and port columns.
								Cursor apncur = context
										.getContentResolver()
										.query(apnUri, null, " _id = ?",
												new String[] { apnName }, null);
								if (apncur != null && apncur.moveToFirst()) {
									host = apncur.getString(apncur
											.getColumnIndex("proxy"));
									port = apncur.getString(apncur
											.getColumnIndex("port"));
								}

								apncur.close();
								// 如果代理为空 用默认的
								if (host == null || host.length() == 0) {
									// A missing row or an empty proxy column falls back to a fixed
									// gateway chosen by APN name. Unlisted names get the same gateway as
									// cmwap.
									if (apn.equalsIgnoreCase("cmwap")
											|| apn.equalsIgnoreCase("3gwap")
											|| apn.equalsIgnoreCase("uniwap")) {
										host = "10.0.0.172";
										port = "80";
									} else if (apn.equalsIgnoreCase("ctwap")) {
										host = "10.0.0.200";
										port = "80";
									} else {
										host = "10.0.0.172";
										port = "80";
									}

								}

								HttpParams params = new BasicHttpParams();
								params.setParameter(
										ConnRoutePNames.DEFAULT_PROXY,
										new HttpHost(host,
												Integer.parseInt(port)));
								// -1 leaves the timeout unset; any other value, 0 included, is
								// applied.
								if (connectionTimeout != -1) {
									HttpConnectionParams
											.setConnectionTimeout(params,
													connectionTimeout);
								}

								if (soTimeout != -1) {
									HttpConnectionParams.setSoTimeout(
											params, soTimeout);
								}

								// Only http on port 80 is registered with the thread-safe
								// connection manager.
								SchemeRegistry schemeRegistry = new SchemeRegistry();
								schemeRegistry
										.register(new Scheme(
												"http",
												PlainSocketFactory
														.getSocketFactory(),
												80));
								ClientConnectionManager manager = new ThreadSafeClientConnManager(
										params, schemeRegistry);

								return new DefaultHttpClient(manager, params);
							}
						}

						// Built for a connected non-mobile network, or for a mobile one whose APN
						// is null or lacks "wap": same timeouts and scheme as the proxy branch,
						// but no proxy.
						BasicHttpParams params = new BasicHttpParams();
						if (connectionTimeout != -1) {
							HttpConnectionParams.setConnectionTimeout(params,
									connectionTimeout);
						}

						if (soTimeout != -1) {
							HttpConnectionParams.setSoTimeout(params, soTimeout);
						}

						SchemeRegistry schemeRegistry = new SchemeRegistry();
						schemeRegistry
								.register(new Scheme("http",
										PlainSocketFactory.getSocketFactory(),
										80));
						ClientConnectionManager manager = new ThreadSafeClientConnManager(
								params, schemeRegistry);
						return new DefaultHttpClient(manager, params);
					}

				}

			}
		}

		// Used when context is null or no network is connected: both timeouts are applied as
		// given, without the -1 check, on the client's default connection manager.
		BasicHttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connectionTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);

		return new DefaultHttpClient(params);

	}

	public static void logColumnNames(Cursor apnCursor) {
		int rowCount = apnCursor.getCount();

		for (int i = 0; i < rowCount; i++) {

			String columnName = apnCursor.getColumnName(i);
		}
	}

}
