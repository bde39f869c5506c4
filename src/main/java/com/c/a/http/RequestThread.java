package com.c.a.http;

import android.os.Message;

import com.netlib.core.util.HttpLog;

/**
 * Runs one request off the calling thread and posts the body, or no body on an error, to the
 * owner's handler.
 */
class RequestThread extends Thread {
    private final int what;

    private final RequestParams request;

    final RequestHolder owner;

    RequestThread(RequestHolder owner, RequestParams request, int what) {
        this.owner = owner;
        this.request = request;
        this.what = what;
    }

    @Override
    public void run() {

        // The base keeps one request's params, body and error in its fields, so requests on the same
        // base run one at a time.
        synchronized (owner.base) {
            String url = owner.url;
            if (request != null) {
                try {
                    // Query parameters are only appended for a SimpleHttp base
                    SimpleHttp simpleHttp = (SimpleHttp) owner.base;
                    url = url + "?";
                    url += request.toString();
                } catch (Exception e) {
                    // If the cast fails, the URL is left unchanged and the params go to the base
                    // instead.
                    owner.base.setParams(request);
                }
                HttpLog.log("BaseProtocol", request.toString());
            }

            owner.base.loadUrl(url);
            Message msg = Message.obtain();

            // The error is cleared after it is read, so the next request on the same base does not
            // report it again. Its text is only logged: a null obj is what the handler takes as an
            // error.
            if (owner.base.getError() != null) {
                msg.what = what;

                HttpLog.log("BaseProtocol", owner.base.getError().getMessage() + "");

                owner.base.clearError();
            } else {
                String result = owner.base.getContent();
                msg.what = what;
                msg.obj = result;
            }


            owner.handler.sendMessage(msg);
        }
    }
}
