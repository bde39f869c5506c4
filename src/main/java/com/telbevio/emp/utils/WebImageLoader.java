package com.telbevio.emp.utils;

import android.os.Handler;
import android.util.Log;

import b.a.a.b.b_2;

/**
 * 用来处理下载资源
 */
    public class   WebImageLoader {
 
    private com.google.gson.Gson gson = new com.google.gson.Gson();
 
    private String tag = "WebServiceUtil";
 
    private ImageRequestSender requestSender = new ImageRequestSender();
	public WebImageLoader(){
		gson = new com.google.gson.Gson();
	}
	/**
     * Posts params to url as a multipart request; the reply reaches handler as successWhat or failureWhat.
     */
    public  void post(b_2 params, String url,
    		Handler handler,int successWhat,int failureWhat) {
		Logger.log("url-->>" + url);
		Logger.log("params-->>" + params.toString());
		// The message codes are stored on the shared sender, so each call overwrites the codes left
		// by any earlier call before sending.
		requestSender.setMessageCodes(successWhat,failureWhat);
		requestSender.send(url, params, handler);
	    Log.v(tag, "synimage----------" + params.toString());
    }

}
