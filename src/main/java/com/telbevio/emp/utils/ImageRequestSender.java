/*
 * Builds a client in the constructor with a multipart Content-Type header, UTF-8 encoding and a
 * 20000 timeout, plus a ResponseCallback bound to this sender. send stores the handler and hands
 * url, params and callback to the client. The callback later posts successWhat or failureWhat to
 * that handler, so setMessageCodes should come before send.
 */
package com.telbevio.emp.utils;

import android.os.Handler;

public class ImageRequestSender{

	private b.a.a.a_2 client = null;//Final实现网络请求
	private ResponseCallback<Object> callback; 
	String lastResult;
	String tag = "FinalHttpUtil";
	Handler handler; //回调lastResult到主界面  
	int successWhat; //消息代码，查看以获得结果
	int failureWhat;
	public ImageRequestSender(){
		client = new b.a.a.a_2(); //实例化一个Final
		client.a("Content-Type", "multipart/form-data");   //设置请求头Content-Type
		client.a("UTF-8"); //Final设置请求返回结果编码格式
		client.a(20000); //超时时间
		callback = new ResponseCallback<Object>(this);
		callback.a(true, 1);	
	}
	public void setMessageCodes(int success, int failure){
	    this.successWhat = success;
	    this.failureWhat = failure;
	}
	
	public void send(String url, b.a.a.b.b_2 params, Handler result_handler){
		// Stored before the client call because the callback reads this handler when a result
		// arrives.
		handler = result_handler;
		client.a(url, params, callback);
	}
	
}
