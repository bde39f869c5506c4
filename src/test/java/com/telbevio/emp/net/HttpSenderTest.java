package com.telbevio.emp.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.c.a.http.RequestHolder;
import com.c.a.http.FormPostHttp;
import com.telbevio.emp.JobTest;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.Robolectric;

public class HttpSenderTest extends JobTest {

	/** The reply body reaches the handler under the success code; a request that fails, under the error code. */
	@Test
	public void replyAndFailureReachTheHandler() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<Message> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
		ArrayList<BasicNameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("userId", "1001"));
		HttpSender.send(activity, "http://www.app.example/yx-api/user/getUserInfo", handler, 7, 8, params);
		assertTrue(await(() -> got.size() == 1));
		assertEquals(7, got.get(0).what);
		assertTrue((String) got.get(0).obj, ((String) got.get(0).obj).contains("xiaoming"));

		HttpSender.send(activity, "http://www.app.example/no/such/path", handler, 7, 8, params);
		assertTrue(await(() -> got.size() == 2));
		assertEquals(8, got.get(1).what);
		assertNull(got.get(1).obj);
	}

	/** Requests on one holder that overlap: each reply reaches the handler under its own request's key. */
	@Test
	public void overlappingRequestsKeepTheirReplies() {
		List<Message> got = new ArrayList<>();
		Handler handler = new Handler(Looper.getMainLooper(), m -> got.add(Message.obtain(m)));
		RequestHolder holder = new RequestHolder(handler, new FormPostHttp(), "http://www.app.example/yx-api/user/getUserInfo");
		String[] ids = {"1001", "1002", "1004"}, names = {"xiaoming", "xiaohong", "lilei"};
		for (int i = 0; i < 12; i++) {
			ArrayList<BasicNameValuePair> params = new ArrayList<>();
			params.add(new BasicNameValuePair("userId", ids[i % 3]));
			holder.fetch(new ParamsBody(params), i % 3);
		}
		assertTrue(await(() -> got.size() == 12));
		for (Message m : got) {
			assertTrue(String.valueOf(m.obj), String.valueOf(m.obj).contains(names[m.what]));
		}
	}
}
