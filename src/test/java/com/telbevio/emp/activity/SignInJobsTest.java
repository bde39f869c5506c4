/*
 * Drives start-up and sign-in under Robolectric: the splash launch with a remembered user or
 * partner extras, password and trial login, registration with its code countdown, password reset,
 * the grade and textbook setup screens, and tab switching on the home screen. Each test builds its
 * screen from the login screen or an explicit intent, types into and clicks its views, then checks
 * toasts, started intents, UserSession fields, saved settings and rows in ReplacementServer's
 * tables. A screen reached from another is opened by launching the intent the earlier screen
 * started, so it sees exactly the extras the app passed on. TabBarTabHost is installed only for
 * the home-tab test, through @Config.
 */
package com.telbevio.emp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.Start;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.PrefsUtils;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTabHost;

import server.ReplacementServer;

/** Start and sign-in (the launcher's plain start is in StartTest). */
public class SignInJobsTest extends JobTest {

	/**
	 * Compared exactly against the toast on the failing fetch paths below, so the app's text and
	 * this constant must stay identical.
	 */
	private static final String FAILED = "获取数据失败,请重试！";

	/**
	 * Robolectric's TabHost keeps each indicator out of the TabWidget (and TabActivity's host is not the layout's); this
	 * one puts it there and lets a tap select its tab, as the device does.
	 */
	@Implements(TabHost.class)
	public static class TabBarTabHost extends ShadowTabHost {
		/**
		 * The shadow's own addTab runs first; the indicator is then moved from wherever it was
		 * attached into the TabWidget. As long as tabs are added only through here, a widget
		 * child's index equals its tab's index.
		 */
		@Implementation
		@Override
		protected void addTab(TabHost.TabSpec spec) {
			// Calling super first registers the spec and creates the indicator view that the next
			// lines move.
			super.addTab(spec);
			View indicator = shadowOf(spec).getIndicatorAsView();
			((ViewGroup) indicator.getParent()).removeView(indicator);
			// The index is read before the indicator is added: the first tab sees an empty widget
			// and gets 0, the third gets 2, which is the order setCurrentTab counts in.
			int index = getTabWidget().getChildCount();
			getTabWidget().addView(indicator);
			// The lambda captures this tab's own index, so each indicator always selects its own
			// tab whatever was tapped before.
			indicator.setOnClickListener(v -> setCurrentTab(index));
		}
	}

	/**
	 * setText replaces the field's content in one step instead of sending key events; any
	 * TextWatcher on the field still runs.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * performClick runs the view's click listener at once on the test thread; an id the screen
	 * lacks throws a NullPointerException here.
	 */
	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/**
	 * Resolves the app's own string resource, so assertions follow the text the app shows rather
	 * than a copy of it.
	 */
	private static String text(int res) {
		return RuntimeEnvironment.getApplication().getString(res);
	}

	/**
	 * Reads back what PrefsUtils stored; the tests use it to see what login, registration and
	 * setup persisted.
	 */
	private static String setting(String key) {
		return PrefsUtils.getSetting(RuntimeEnvironment.getApplication(), key);
	}

	/** The login screen as the splash starts it. */
	private static LoginActivity2 login() {
		// With fromShow false the title's back area is hidden, as the password test asserts.
		return open(LoginActivity2.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity2.class)
				.putExtra("fromShow", false));
	}

	/** A screen the login screen starts with the control id. */
	private static Activity fromLogin(int id) {
		// Opens a new login screen each time, so one test can go through it more than once.
		LoginActivity2 login = login();
		click(login, id);
		// Launches the intent the click started; callers cast the result, so an id that opens
		// another screen fails with a ClassCastException.
		return Start.launch(started(login));
	}

	@Test
	public void rememberedUserAutoLoginRunsItsErrorPath() {
		// signIn stores user 1001 first, so the splash finds a remembered user and tries to sign
		// in by itself.
		signIn("1001");
		Activity splash = Start.launch(Start.launcherIntent());
		// The splash only finishes after the request, with FAILED shown and no next screen.
		assertTrue(await(splash::isFinishing));
		assertEquals(FAILED, toast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void partnerStartAsStudentReachesTheStudentLogin() {
		// Role "1" takes the student path: the session gets name and student id from the extras
		// before the request, which then ends in FAILED.
		Activity splash = Start.launch(Start.launcherIntent().putExtra("intent_key_note_from", "5")
				.putExtra("userName", "xiaoming").putExtra("userStudentId", "1001").putExtra("userRoleId", "1"));
		assertTrue(await(splash::isFinishing));
		assertEquals("xiaoming", UserSession.getInstance().loginName);
		assertEquals("1001", UserSession.getInstance().studentId);
		assertEquals(FAILED, toast());
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void partnerStartAsTeacherOpensTheTeacherSide() {
		// Role "3" goes straight to TeacherActivity; the name reaches it as intent_key_note_name
		// and the role is kept in the session.
		Activity splash = Start.launch(Start.launcherIntent().putExtra("intent_key_note_from", "5")
				.putExtra("userName", "tch001").putExtra("userRoleId", "3"));
		Intent next = started(splash);
		assertEquals(TeacherActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("tch001", next.getStringExtra("intent_key_note_name"));
		assertEquals("3", UserSession.getInstance().roleId);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void passwordLoginChecksFieldsThenRunsItsErrorPath() {
		LoginActivity2 login = login();
		assertEquals(View.GONE, login.findViewById(R.id.title_back_rl).getVisibility());
		type(login, R.id.login_userid_et, "13800000001");
		// A single space counts as an empty password: the toast appears and the waiting layout
		// never shows, so no request is sent.
		type(login, R.id.login_pwd_et, " ");
		click(login, R.id.login_rls);
		assertEquals("确保用户名，密码不能为空！", toast());
		assertEquals(View.GONE, login.waitingLayout.getVisibility());
		type(login, R.id.login_pwd_et, "123456");
		click(login, R.id.login_rls);
		// With a real password the request goes out and ends in the connect-server error toast.
		assertTrue(await(() -> text(R.string.ctbri_connect_server_error).equals(toast())));
		assertEquals(View.GONE, login.waitingLayout.getVisibility());
		// The typed account and password are saved in settings even though that sign-in failed.
		assertEquals("13800000001", setting("email"));
		assertEquals("123456", setting("password"));
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void trialLoginRunsItsErrorPath() {
		LoginActivity2 login = login();
		click(login, R.id.on_trial);
		assertTrue(await(() -> text(R.string.ctbri_connect_server_error).equals(toast())));
		// A failed trial sign-in leaves the session's trial field null.
		assertNull(UserSession.getInstance().trial);
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void registerCodeIsCheckedSentAndCountedDown() {
		RegisterActivity register = (RegisterActivity) fromLogin(R.id.title_right_btn);
		click(register, R.id.register_code_btn);
		assertEquals("请输入手机号！", toast());
		// Five digits fail the number check; countDownTimer stays null, so no countdown started.
		type(register, R.id.register_phone_et, "12345");
		click(register, R.id.register_code_btn);
		assertEquals("请输入正确的手机号！", toast());
		assertNull(register.countDownTimer);
		type(register, R.id.register_phone_et, "13912345678");
		click(register, R.id.register_code_btn);
		Button button = register.getCodeBtn;
		// The button is disabled at the tap itself, before the server replies.
		assertFalse(button.isClickable());
		// A stored code shows the server got a send request for this number.
		assertTrue(await(() -> ReplacementServer.lastCode("13912345678") != null));
		// The first tick shows 59s, one second under the 60 the counter starts from.
		assertTrue(await(() -> "59s".equals(button.getText().toString())));
		// Lowering the remaining seconds mid-run makes the countdown end within a couple of ticks
		// instead of sixty; at the end the label and clickability come back and the counter is
		// reset to 60.
		register.countdownSeconds = 2;
		assertTrue(await(() -> "获取验证码".equals(button.getText().toString())));
		assertTrue(button.isClickable());
		assertEquals(60, register.countdownSeconds);
	}

	@Test
	public void registeredNumberStopsTheCountdownAndOffersLogin() {
		RegisterActivity register = (RegisterActivity) fromLogin(R.id.title_right_btn);
		// This number belongs to an existing user (the reset test changes user 1001 through it),
		// so the server refuses: a dialog shows, the button is restored at once and no code is
		// stored.
		type(register, R.id.register_phone_et, "13800000001");
		click(register, R.id.register_code_btn);
		assertTrue(await(() -> register.dialog.isShowing()));
		assertEquals("获取验证码", register.getCodeBtn.getText().toString());
		assertTrue(register.getCodeBtn.isClickable());
		assertNull(ReplacementServer.lastCode("13800000001"));
		// Confirming the dialog closes the register screen.
		register.dialog.findViewById(R.id.infodialog_ok_rl).performClick();
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerSignsTheNewUserInAndOpensSetup() {
		RegisterActivity register = (RegisterActivity) fromLogin(R.id.title_right_btn);
		type(register, R.id.register_phone_et, "13912345678");
		click(register, R.id.register_code_btn);
		assertTrue(await(() -> ReplacementServer.lastCode("13912345678") != null));
		type(register, R.id.register_pwd_et, "abc123");
		// Password typed but no code: the code toast stops submission.
		click(register, R.id.register_submit_rls);
		assertEquals("请输入验证码！", toast());
		type(register, R.id.register_code_et, ReplacementServer.lastCode("13912345678"));
		// The eye icon toggles passwordVisible.
		click(register, R.id.register_pwd_iv);
		assertTrue(register.passwordVisible);
		click(register, R.id.register_submit_rls);
		// A valid submission opens grade setup with the phone number as email and fromLogin true.
		Intent next = started(register);
		assertEquals(SettingGradeInfoActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13912345678", next.getStringExtra("email"));
		assertTrue(next.getBooleanExtra("fromLogin", false));
		// Finds the new users row by mobile; get() throws if registration created no row.
		JsonObject user = ReplacementServer.table("users").asList().stream().map(e -> e.getAsJsonObject())
				.filter(u -> "13912345678".equals(u.get("mobile").getAsString())).findFirst().get();
		// The users table holds HttpUtils.md5 of the typed password, never the plain text.
		assertEquals(HttpUtils.md5("abc123"), user.get("password").getAsString());
		assertEquals(user.get("userId").getAsString(), UserSession.getInstance().userId);
		assertEquals(user.get("userId").getAsString(), setting("userId"));
		// isLogin is not "1" yet; it becomes "1" only after a textbook is chosen.
		assertNotEquals("1", setting("isLogin"));
		assertTrue(register.isFinishing());
	}

	@Test
	public void registerWithTheServerDownLeavesTheFormToRetry() {
		RegisterActivity register = (RegisterActivity) fromLogin(R.id.title_right_btn);
		type(register, R.id.register_phone_et, "13912345678");
		type(register, R.id.register_code_et, "123456");
		type(register, R.id.register_pwd_et, "abc123");
		// Stopping the server after filling the form leaves only the submission to fail; the
		// loading layout must then be hidden again.
		ReplacementServer.stop();
		click(register, R.id.register_submit_rls);
		assertTrue(await(() -> text(R.string.ctbri_connect_server_error).equals(toast())));
		assertEquals(View.GONE, register.loadingLayout.getVisibility());
	}

	@Test
	public void resetCodeIsCheckedAndSentToRegisteredNumbersOnly() {
		ForgetPasswordActivity forget = (ForgetPasswordActivity) fromLogin(R.id.forget_pw);
		click(forget, R.id.forget_code_btn);
		assertEquals("请输入手机号！", toast());
		// Ten digits fail the number check.
		type(forget, R.id.forget_phone_et, "1380000000");
		click(forget, R.id.forget_code_btn);
		assertEquals("请输入正确的手机号！", toast());
		type(forget, R.id.forget_phone_et, "13912345678");
		click(forget, R.id.forget_code_btn);
		// For an unregistered number the countdown shows 60s at once, then stops and restores the
		// button when the server refuses, so no code is sent.
		assertEquals("60s", forget.sendCodeButton.getText().toString());
		assertTrue(await(() -> forget.sendCodeButton.isClickable()));
		assertEquals("获取验证码", forget.sendCodeButton.getText().toString());
		type(forget, R.id.forget_phone_et, "13800000001");
		click(forget, R.id.forget_code_btn);
		assertTrue(await(() -> ReplacementServer.lastCode("13800000001") != null));
		// A registered number gets a stored code and the button stays disabled while counting.
		assertFalse(forget.sendCodeButton.isClickable());
	}

	@Test
	public void resetPasswordWithTheCode() {
		ForgetPasswordActivity forget = (ForgetPasswordActivity) fromLogin(R.id.forget_pw);
		type(forget, R.id.forget_phone_et, "13800000001");
		click(forget, R.id.forget_code_btn);
		assertTrue(await(() -> ReplacementServer.lastCode("13800000001") != null));
		type(forget, R.id.forget_pwd_et, "654321");
		click(forget, R.id.forget_submit_rls);
		assertEquals("请输入验证码！", toast());
		type(forget, R.id.forget_code_et, ReplacementServer.lastCode("13800000001"));
		click(forget, R.id.forget_submit_rls);
		assertTrue(await(forget::isFinishing));
		assertEquals("密码重置成功，请使用新密码登录！", toast());
		// User 1001's stored password becomes the md5 of the new one.
		assertEquals(HttpUtils.md5("654321"), user("1001").get("password").getAsString());
	}

	@Test
	public void resetWithTheServerDownLeavesTheFormToRetry() {
		ForgetPasswordActivity forget = (ForgetPasswordActivity) fromLogin(R.id.forget_pw);
		type(forget, R.id.forget_phone_et, "13800000001");
		type(forget, R.id.forget_code_et, "123456");
		type(forget, R.id.forget_pwd_et, "654321");
		// Same pattern as the register failure: only the submission meets the stopped server, and
		// loadingView must end hidden.
		ReplacementServer.stop();
		click(forget, R.id.forget_submit_rls);
		assertTrue(await(() -> text(R.string.ctbri_connect_server_error).equals(toast())));
		assertEquals(View.GONE, forget.loadingView.getVisibility());
	}

	@Test
	public void numberStartingWith17RegistersAndResetsItsPassword() {
		RegisterActivity register = (RegisterActivity) fromLogin(R.id.title_right_btn);
		type(register, R.id.register_phone_et, "17012345678");
		click(register, R.id.register_code_btn);
		assertTrue(await(() -> ReplacementServer.lastCode("17012345678") != null));
		type(register, R.id.register_code_et, ReplacementServer.lastCode("17012345678"));
		type(register, R.id.register_pwd_et, "abc123");
		click(register, R.id.register_submit_rls);
		assertTrue(await(register::isFinishing));
		// fromLogin opens a fresh login screen after the register screen finished.
		ForgetPasswordActivity forget = (ForgetPasswordActivity) fromLogin(R.id.forget_pw);
		type(forget, R.id.forget_phone_et, "17012345678");
		click(forget, R.id.forget_code_btn);
		assertTrue(await(() -> ReplacementServer.lastCode("17012345678") != null));
		type(forget, R.id.forget_code_et, ReplacementServer.lastCode("17012345678"));
		type(forget, R.id.forget_pwd_et, "654321");
		click(forget, R.id.forget_submit_rls);
		assertTrue(await(forget::isFinishing));
		assertEquals("密码重置成功，请使用新密码登录！", toast());
	}

	@Test
	public void oneScreenSetupRunsItsErrorPathAndChecks() {
		// Opened without extras, the setup screen's load fails but the screen stays open for the
		// checks below.
		SettingInfoActivity setup = open(SettingInfoActivity.class);
		assertTrue(await(() -> text(R.string.ctbri_connect_server_error).equals(toast())));
		assertFalse(setup.isFinishing());
		click(setup, R.id.settinginfo_item_book_rls);
		// Choosing a book before a school year is refused.
		assertEquals("请先选择学年！", toast());
		click(setup, R.id.settinginfo_start_rls);
		assertEquals("你还没有进行基本信息设置，请先设置", toast());
		click(setup, R.id.settinginfo_item_grade_rls);
		assertTrue(setup.gradeDialog.isShowing());
		// The grade dialog opens, yet no cell is visible because no grades loaded.
		assertTrue(setup.gradeItems.stream().noneMatch(cell -> cell.getVisibility() == View.VISIBLE));
	}

	/** The grade screen as registration opens it for a new user (1002 has no grade or book yet). */
	private static SettingGradeInfoActivity gradeScreen() {
		// Session and settings both point to user 1002, so the screen loads for a user with no
		// grade or book.
		UserSession.getInstance().userId = "1002";
		PrefsUtils.saveSettings(RuntimeEnvironment.getApplication(), Map.of("userId", "1002"));
		SettingGradeInfoActivity grades = open(SettingGradeInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				SettingGradeInfoActivity.class).putExtra("email", "13800000002").putExtra("password", "x").putExtra("fromLogin", true));
		// Ready means all 12 grades are in the adapter and the waiting layout is hidden again.
		assertTrue(await(() -> grades.gradeAdapter.getCount() == 12 && grades.waitingLayout.getVisibility() == View.GONE));
		return grades;
	}

	/** Taps the grade cell at the position and waits for its textbooks. */
	private static void pickGrade(SettingGradeInfoActivity grades, int position) {
		GridView grid = (GridView) grades.findViewById(R.id.setting_grade_gv);
		// getView builds a fresh cell, since the grid may have no laid-out children under
		// Robolectric; the id passed is the position.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
		// The grade tap loads that grade's textbooks; waiting until the list is filled keeps later
		// assertions from racing it.
		assertTrue(await(() -> grades.waitingLayout.getVisibility() == View.GONE && !grades.bookList.isEmpty()));
	}

	@Test
	public void chooseSchoolYear() {
		SettingGradeInfoActivity grades = gradeScreen();
		click(grades, R.id.setting_grade_next_rls);
		assertEquals("请选择学年！", toast());
		// Position 6 is the seventh grade in the loaded order, code G07, in the junior stage.
		pickGrade(grades, 6);
		assertEquals("初一", UserSession.getInstance().gradeName);
		assertEquals("初中", setting("stage"));
		assertEquals("G07", setting("GradeCode"));
		// isChange marks the chosen grade.
		assertTrue(grades.gradeList.get(6).isChange());
		assertTrue(grades.bookList.stream().allMatch(b -> "G07".equals(b.getGrade())));
		click(grades, R.id.setting_grade_next_rls);
		Intent next = started(grades);
		assertEquals(SettingBookInfoActivity.class.getName(), next.getComponent().getClassName());
		// The whole book list goes to the next screen as one serializable extra.
		assertEquals(grades.bookList.size(), ((List<?>) next.getSerializableExtra("booklist")).size());
	}

	@Test
	public void chooseTextbookSavesAndEntersHome() {
		SettingGradeInfoActivity grades = gradeScreen();
		pickGrade(grades, 6);
		click(grades, R.id.setting_grade_next_rls);
		SettingBookInfoActivity books = (SettingBookInfoActivity) Start.launch(started(grades));
		click(books, R.id.setting_book_next_rls);
		assertEquals("请选择教材！", toast());
		GridView grid = (GridView) books.findViewById(R.id.setting_book_gv);
		// Picks the first textbook the same way grade cells are picked.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		click(books, R.id.setting_book_next_rls);
		Intent next = started(books);
		assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
		JsonObject user = user("1002");
		// Finishing setup writes grade, book and stage to user 1002's server row.
		assertEquals("G07", user.get("gradeCode").getAsString());
		assertEquals(books.bookList.get(0).getCode(), user.get("bookCode").getAsString());
		assertEquals("初中", user.get("stageName").getAsString());
		// isLogin is "1" only now, after the textbook step.
		assertEquals("1", setting("isLogin"));
		assertEquals(books.bookList.get(0).getBookType(), setting("BookType"));
		// The books screen sets result code 1 on the way to the home screen.
		assertEquals(1, shadowOf(books).getResultCode());
	}

	@Test
	@Config(shadows = TabBarTabHost.class)
	public void movingBetweenHomeTabsRestylesTheTabBar() {
		signIn("1001");
		HomeActivity home = open(HomeActivity.class);
		ViewGroup bar = home.getTabWidget();
		// The three indicators are widget children only because TabBarTabHost moved them there.
		assertEquals(3, bar.getChildCount());
		int main = home.getResources().getColor(R.color.ctbri_main01);
		int gray = home.getResources().getColor(R.color.ctbri_gray01);
		bar.getChildAt(1).performClick();
		// Tab index 1 is tagged WRONG_ACTIVITY and its content intent opens WrongProblemActivity.
		assertEquals("WRONG_ACTIVITY", home.getTabHost().getCurrentTabTag());
		assertEquals(WrongProblemActivity.class.getName(), shadowOf(shadowOf(home.getTabHost()).getCurrentTabSpec())
				.getContentAsIntent().getComponent().getClassName());
		// The selected tab's label takes the main color and its icon the selected drawable; the
		// others turn gray.
		assertEquals(main, ((TextView) bar.getChildAt(1).findViewById(R.id.tab_itme_tv)).getCurrentTextColor());
		assertEquals(gray, ((TextView) bar.getChildAt(0).findViewById(R.id.tab_itme_tv)).getCurrentTextColor());
		assertEquals(R.drawable.ctbri_tab_wrong_selected, shadowOf(((ImageView) bar.getChildAt(1)
				.findViewById(R.id.tab_itme_iv)).getDrawable()).getCreatedFromResId());
		bar.getChildAt(2).performClick();
		// Moving to tab 2 updates currentTab and returns tab 1's label to gray.
		assertEquals(2, home.currentTab);
		assertEquals(gray, ((TextView) bar.getChildAt(1).findViewById(R.id.tab_itme_tv)).getCurrentTextColor());
		assertEquals(main, ((TextView) bar.getChildAt(2).findViewById(R.id.tab_itme_tv)).getCurrentTextColor());
	}
}
