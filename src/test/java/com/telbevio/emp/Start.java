/*
 * Plays the Android host for a Robolectric run. It resolves the launcher activity from the
 * manifest, builds activities straight from intents, and dumps a screen's visible texts once it
 * settles. follow chains these steps, taking the intent each screen starts as the next screen.
 * waitFor is the clock all of them share: it advances the main looper in 50 ms steps and gives
 * real threads time to answer.
 */
package com.telbevio.emp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.PrintStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.ReplacementServer;

/**
 * The start: does the host's part (the launcher and the activity manager) under Robolectric, with the
 * replacement server running. It starts the manifest's launcher activity, then each screen that one
 * starts, and prints every screen's name and texts until a screen waits for the user.
 * Run: mvn -q test -Dtest=Start [-Dextras=intent_key_note_from=5,userName=...,userRoleId=3]
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		ReplacementServer.start();
		Intent intent = launcherIntent();
		// For example "a=1,b=2" adds extras a and b as strings; a pair with no '=', or one
		// starting with '=', is skipped because eq must be positive.
		String extras = System.getProperty("extras", "");
		for (String pair : extras.split(",")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				intent.putExtra(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
		follow(launch(intent), System.out);
	}

	/** The launcher's intent, from the manifest. */
	public static Intent launcherIntent() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
		return main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
	}

	/** Creates, starts and resumes the activity the intent names. */
	@SuppressWarnings("unchecked")
	public static Activity launch(Intent intent) {
		try {
			// The intent must name an explicit component; its class is loaded by name and cast
			// without a check.
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Lets time pass (main looper, background threads) until the condition holds; false on time-out. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Idles first and tests after, so even a condition already met costs one 50 ms idle,
			// and the pass that crosses the deadline still gets one last check before false is
			// returned.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return true;
			}
			if (System.currentTimeMillis() > end) {
				return false;
			}
			try {
				// The real sleep gives background threads, such as network replies, wall-clock
				// time that the looper's virtual clock does not provide.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				return false;
			}
		}
	}

	/**
	 * Prints each screen as it stands when it starts the next one, or when nothing has started for three
	 * seconds (it waits for the user), and starts the screens it starts. A tab screen's current tab is
	 * started too (Robolectric's TabHost starts no tab contents).
	 */
	public static Activity follow(Activity activity, PrintStream out) {
		while (true) {
			final Intent[] next = new Intent[1];
			final Activity current = activity;
			// Each pass gives the current screen three seconds to start another; printing comes
			// next, so the dump shows the screen as it is at that moment.
			boolean started = waitFor(() -> (next[0] = shadowOf(current).getNextStartedActivity()) != null, 3000);
			print(activity, out);
			// A tab screen that started nothing still leads on, to its current tab's content; any
			// other quiet screen ends the walk and is returned.
			if (!started && activity instanceof TabActivity) {
				next[0] = shadowOf(shadowOf(((TabActivity) activity).getTabHost()).getCurrentTabSpec()).getContentAsIntent();
			} else if (!started) {
				return activity;
			}
			activity = launch(next[0]);
		}
	}

	/** The screen's name and the texts it shows. */
	public static void print(Activity activity, PrintStream out) {
		out.println("== " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView(), out);
	}

	private static void texts(View view, PrintStream out) {
		// A view that isn't VISIBLE hides its whole subtree from the dump.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			CharSequence text = ((TextView) view).getText();
			// An empty field prints its hint instead.
			if (text.length() == 0 && view instanceof EditText) {
				text = ((EditText) view).getHint();
			}
			if (text != null && text.length() > 0) {
				out.println("   " + text);
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
