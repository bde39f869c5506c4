/*
 * Checks the cold start with the replacement server running around each test. The launcher
 * activity is the splash screen, and following what it starts, with the output discarded, ends on
 * the login screen.
 */
package com.telbevio.emp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.telbevio.emp.activity.LoginActivity2;
import com.telbevio.emp.activity.LogoActivity;

import java.io.OutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void startServer() {
		ReplacementServer.start();
	}

	@After
	public void stopServer() {
		ReplacementServer.stop();
	}

	/** The launcher shows the splash, whose config request has no URL, then the login screen. */
	@Test
	public void launcherGoesThroughSplashToLogin() {
		Activity splash = Start.launch(Start.launcherIntent());
		assertEquals(LogoActivity.class, splash.getClass());
		// follow returns the first screen that starts nothing within three seconds.
		Activity next = Start.follow(splash, new PrintStream(OutputStream.nullOutputStream()));
		assertEquals(LoginActivity2.class, next.getClass());
	}
}
