/*
 * A callback bound to one ImageRequestSender. Each override calls the superclass first; the
 * overrides that are not forwarding only also add logging. The success override stores
 * t.toString() as the owner's lastResult and posts successWhat with it to owner.handler. The
 * failure override posts failureWhat with the throwable's text.
 */
package com.telbevio.emp.utils;

import android.util.Log;

class ResponseCallback<T> extends b.a.a.b.a_2<T> {
	final ImageRequestSender owner;
	ResponseCallback(ImageRequestSender owner) {
		this.owner = owner;
	}
	
	@Override
	public int a() {
		return super.a();
	}

	@Override
	public b.a.a.b.a_2<T> a(boolean updateProgress, int rate) {
		return super.a(updateProgress, rate);
	}

	@Override
	public void a(long count, long current) {
		super.a(count, current);
		// Logs progress as current/count, for example "loading-----------512/2048".
		Log.v(owner.tag, "loading-----------" + current + "/" + count);
	}

	@Override
	public void a(T t) {

		super.a(t);
		// Saved on the owner before posting, so lastResult holds the latest success text.
		owner.lastResult = t.toString();
		/*通过handler把结果传递给主线程*/
		owner.handler.obtainMessage(owner.successWhat,owner.lastResult).sendToTarget();
		Logger.log("finalresultSuccess-->>" + t.toString());
		Log.v(owner.tag, t.toString() + "-----------" + "success");
	}
	
	@Override
	public void a(Throwable t, int errorNo, String strMsg) {
		super.a(t, errorNo, strMsg);
		Logger.log("finalresultFail-->>" + strMsg);
		// The message carries t.toString(); strMsg is only logged.
		owner.handler.obtainMessage(owner.failureWhat,t.toString()).sendToTarget();
		Log.v(owner.tag, t.toString() + "-----------" + "failure");
	}

	@Override
	public boolean b() {
		return super.b();
	}

	@Override
	public void c() {
		super.c();
		Log.v(owner.tag, "start-----------");
	}
}
