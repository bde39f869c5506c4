/*
 * Runs one HTTP request through HttpUtils on the shared TaskExecutor pool and reports the outcome
 * to a Handler. A caller builds the task, calls setHandler and setMessageCodes, then calls
 * execute. execute submits the task only when the stored wifi and data switches allow the current
 * network; otherwise it posts the failure code at once. On a pool thread, run picks the HttpUtils
 * call by requestType and posts either successWhat with the response text or failureWhat. Because
 * run posts to the handler, setHandler has to be called before execute.
 */
package com.telbevio.emp.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

//http请求任务类，由任务管理类TaskExecutor的实例调用
public class HttpTask implements Runnable {

    /**
     * Message codes posted to the handler; both stay 0 until setMessageCodes is called.
     */
    private int failureWhat;
    private int successWhat;
    private Context context;
    private String requestData;
    private TaskExecutor manager;
    private String url;
    private String result;
    private List<BasicNameValuePair> headers;
    private Handler handler;
    /**
     * Selects the HttpUtils call in run: 0 get, 1 post, 2 put, 3 form post.
     */
    private int requestType;
    private String jsonBody;
    private int imageWidth;
    private int imageHeight;

    /**
     * Leaves headers null, so requestType 1 goes to postJson with requestData rather than
     * postJsonWithHeaders.
     */
    public HttpTask(Context context, String url, String requestData, int requestType) {
        this.context = context;
        this.url = url;
        this.requestData = requestData;
        this.requestType = requestType;
        this.manager = TaskExecutor.getInstance();
    }

    /**
     * Leaves requestData null; with non-null headers, requestType 1 sends jsonBody through
     * postJsonWithHeaders.
     */
    public HttpTask(Context context, String url, List<BasicNameValuePair> headers,
            String jsonBody, int requestType) {
        this.context = context;
        this.url = url;
        this.headers = headers;
        this.jsonBody = jsonBody;
        this.requestType = requestType;
        this.manager = TaskExecutor.getInstance();
    }

    /**
     * When both switches are on, the task is submitted whatever the network, even with none.
     * Otherwise the current network must match an enabled switch. For example, with wifi off, data
     * on and type 1 (WIFI), no branch matches and only the failure message is sent.
     */
    public void execute() {
        if (PrefsUtils.isSwitchOn(context, "wifi")
                && PrefsUtils.isSwitchOn(context, "data")) {
            // 用户设置为手机流量和wifi都可以
            this.manager.execute(this);
        } else if (getNetworkType() == 1 && PrefsUtils.isSwitchOn(context, "wifi")) {
            // 用户设置为只在wifi下工作
            this.manager.execute(this);
        } else if ((getNetworkType() == 3 || getNetworkType() == 2)
                && PrefsUtils.isSwitchOn(context, "data")) {
            // 用户设置为只在手机流量下工作
            this.manager.execute(this);
        } else {
            // 两种网络都不可以，发送失败消息
            if (handler != null) {
                // The task never reaches the pool here, so this message is the only result the
                // caller gets.
                handler.obtainMessage(failureWhat).sendToTarget();
            }
        }
    }

    public void setMessageCodes(int successWhat, int failureWhat) {
        this.successWhat = successWhat;
        this.failureWhat = failureWhat;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
    }

    /**
     * 得到当前的网络类型
     * @return 0：没有网络 1：WIFI网络 2：WAP网络 3：NET网络
     */
    public int getNetworkType() {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) this.context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is connected.
        if (networkInfo == null) {
            return netType;
        }
        int type = networkInfo.getType();
        if (type == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo != null && !extraInfo.equals("")) {
                if (extraInfo.toLowerCase().equals("cmnet")) {
                    netType = 3;
                } else {
                    netType = 2;
                }
            }
        } else if (type == ConnectivityManager.TYPE_WIFI) {
            netType = 1;
        }
        return netType;
    }

    @Override
    public void run() {
        // 根据不同的requestType调用不同的方法
        switch (this.requestType) {
            // 0 calls getJson, 1 postJson (or postJsonWithHeaders when headers were given), 3
            // postForm, and 2 putJson. Any other type leaves result null and reports failure.
            case 0: {
                this.result = HttpUtils.getJson(context, requestData, url);
                break;
            }
            case 1: {
                if (headers == null) {
                    this.result = HttpUtils.postJson(context, requestData, url);
                } else {
                    this.result = HttpUtils.postJsonWithHeaders(context, headers, jsonBody, url);
                }
                break;
            }
            case 3: {
            	this.result = HttpUtils.postForm(context, url);
            	break;
            }
            case 2: {
                this.result = HttpUtils.putJson(context, requestData, url);
                break;
            }
            default:
                break;
        }
        Logger.log("ret>>" + result);
        // A blank or whitespace-only response counts as failure, the same as a null from an
        // unmatched requestType.
        if (result == null || result.trim().length() == 0) {
            handler.obtainMessage(failureWhat).sendToTarget();;
        } else {
            handler.obtainMessage(successWhat,result).sendToTarget();;
            // Only the success path asks the pool to remove this task.
            this.manager.removeTask(this);// 从线程池中移除该任务
        }
    }
}
