/*
 * Base class for Robolectric job tests. Before each test it clears the session singleton through
 * reflection and starts the replacement server. After each test it stops the server and cancels
 * every Timer field of the screens the session still references. In between, subclasses sign a
 * seed user in straight from the server's users table, open screens or Home's tabs, and wait for
 * replies with Start.waitFor, whose polling drives both the main looper and real time.
 */
package com.telbevio.emp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.PrefsUtils;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/**
 * What the job tests share: a fresh process (new session) and the replacement server from its seed around
 * each test, a user signed in as the login's reply handler leaves him, and time passing for replies.
 */
@RunWith(RobolectricTestRunner.class)
@SuppressWarnings("unchecked")
public abstract class JobTest {

	@Before
	public void freshProcess() throws Exception {
		// Nulling the static instance field drops the session object that the previous test
		// filled.
		Field instance = UserSession.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		ReplacementServer.start();
	}

	/** The process ends: the server stops, and so do the open screens' timers (countdowns would tick on). */
	@After
	public void endProcess() throws Exception {
		ReplacementServer.stop();
		Field screens = UserSession.class.getDeclaredField("activities");
		screens.setAccessible(true);
		// Walks each screen's class chain up to Object, so Timer fields declared in superclasses
		// are cancelled too; a cleared reference starts at Object and is skipped.
		for (WeakReference<?> screen : (List<WeakReference<?>>) screens.get(UserSession.getInstance())) {
			for (Class<?> c = screen.get() == null ? Object.class : screen.get().getClass(); c != Object.class; c = c.getSuperclass()) {
				for (Field f : c.getDeclaredFields()) {
					// Only fields declared exactly as Timer match; a field typed as a Timer
					// subclass or as Object is left running.
					if (f.getType() == Timer.class) {
						f.setAccessible(true);
						if (f.get(screen.get()) != null) {
							((Timer) f.get(screen.get())).cancel();
						}
					}
				}
			}
		}
	}

	/** The server's row of the user. */
	protected static JsonObject user(String userId) {
		// Linear scan by userId; an unknown id throws IllegalArgumentException carrying the id, so
		// a mistyped id fails the test at once.
		for (JsonElement row : ReplacementServer.table("users")) {
			if (userId.equals(row.getAsJsonObject().get("userId").getAsString())) {
				return row.getAsJsonObject();
			}
		}
		throw new IllegalArgumentException(userId);
	}

	/** Signs a seed user in: the session and settings that LoginResultHandler fills from the login reply. */
	protected static void signIn(String userId) {
		JsonObject u = user(userId);
		UserSession session = UserSession.getInstance();
		session.userId = userId;
		session.loginName = u.get("loginName").getAsString();
		session.profileImage = u.get("profileImage").getAsString();
		session.guestState = "0";
		session.email = u.get("email").getAsString();
		session.codeState = u.get("codeState").getAsString();
		session.mobile = u.get("mobile").getAsString();
		session.gradeName = u.get("gradeName").getAsString();
		session.gradeCode = u.get("gradeCode").getAsString();
		session.stageName = u.get("stageName").getAsString();
		session.bookCode = u.get("bookCode").getAsString();
		session.bookType = u.get("bookType").getAsString();
		// The settings get the same grade, stage and book values as the session, so screens that
		// read either one see the same user.
		Map<String, String> settings = new HashMap<>();
		settings.put("userId", userId);
		settings.put("GradeName", session.gradeName);
		settings.put("GradeCode", session.gradeCode);
		settings.put("stage", session.stageName);
		settings.put("BookType", session.bookType);
		settings.put("BookCode", session.bookCode);
		settings.put("isLogin", "1");
		PrefsUtils.saveSettings(RuntimeEnvironment.getApplication(), settings);
	}

	/** Opens a screen as the activity manager does for the intent. */
	protected static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup() runs create, start, postCreate, resume and visible, so the returned screen is
		// already showing.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	protected static <T extends Activity> T open(Class<T> type) {
		return open(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/** Opens the screen of a tab of Home: the host starts tab contents (Robolectric's TabHost starts none). */
	protected static Activity openTab(TabActivity home, String tag) {
		// The tab spec's content intent is launched as a separate activity, so the returned screen
		// is not embedded in Home's window.
		return Start.launch(shadowOf(shadowOf(home.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}

	/** Lets replies arrive until the condition holds (ten seconds at most). */
	protected static boolean await(BooleanSupplier condition) {
		return Start.waitFor(condition, 10000);
	}

	/** The next screen the activity started (waits for it), or null. */
	protected static Intent started(Activity activity) {
		Intent[] next = new Intent[1];
		// The array lets the lambda keep what it polled; getNextStartedActivity removes the intent
		// from the queue, so a later call won't see it again.
		await(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** The text of the latest toast, or null. */
	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}
}
