/*
 * Robolectric tests that drive Home's my tab and the screens it opens, then check view text,
 * toasts, the session, the saved settings and the records kept by ReplacementServer. The helpers
 * build on one another. my() signs in and opens the tab. next() checks which screen an activity
 * started and launches it. profile() uses both and then waits for the profile's choice lists to
 * load. State is shared through the UserSession singleton, PrefsUtils settings and the server's
 * user records, which server() reads. Asynchronous results are always waited for with await before
 * they are asserted.
 */
package com.telbevio.emp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.Start;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.pullrefersh.XListView;
import com.telbevio.emp.utils.HttpUtils;
import com.telbevio.emp.utils.PrefsUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

/** The my page (Home's MY_ACTIVITY tab) and the screens it opens. */
public class MyJobsTest extends JobTest {

	/** Signs the user in and opens Home's my tab. */
	private static MyActivity my(String userId) {
		// Sign-in comes before Home is opened, so the tab is created with this user's session
		// already in place.
		signIn(userId);
		return (MyActivity) openTab(open(HomeActivity.class), "MY_ACTIVITY");
	}

	/** Starts the screen the activity asked for, after checking which one it is. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		// started returns the intent the activity asked to start; a null here means nothing was
		// started, and the assert reports that instead of a NullPointerException on getComponent.
		Intent intent = started(from);
		assertNotNull(intent);
		// Comparing class names first turns a wrong target into a clear assertion failure rather
		// than a ClassCastException from type.cast.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return type.cast(Start.launch(intent));
	}

	private static String text(View root, int id) {
		// The view must exist and be a TextView; a missing id gives a NullPointerException and any
		// other view type gives a ClassCastException.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String server(String userId, String key) {
		// Reads one field of the server's stored user record as a string; a key the record lacks
		// yields null from get, and getAsString then throws.
		return user(userId).get(key).getAsString();
	}

	/** The profile screen, opened from the my page's account row, with grades and books loaded. */
	private static UpdateUserinfoActivity profile(String userId) {
		MyActivity my = my(userId);
		my.findViewById(R.id.my_userinfo_rl).performClick();
		UpdateUserinfoActivity p = next(my, UpdateUserinfoActivity.class);
		// Both conditions are needed: the grade list fills from one answer while the loading
		// layout hides on completion, and callers open the grade and book dialogs right after.
		assertTrue(await(() -> !p.grades.isEmpty() && p.loadingLayout.getVisibility() == View.GONE));
		return p;
	}

	private static void clickSave(UpdateUserinfoActivity p) {
		// The save button is found inside title_layout, so a title_right_btn in any other bar of
		// the window is never clicked.
		p.findViewById(R.id.title_layout).findViewById(R.id.title_right_btn).performClick();
	}

	/** Name, grade, textbook, version and the avatar from the server. */
	@Test
	public void myPageShowsTheSignedInUser() {
		MyActivity my = my("1001");
		// The name has no field on MyActivity, so it is read from the window's view tree.
		assertEquals("xiaoming", text(my.getWindow().getDecorView(), R.id.my_user_tv));
		assertEquals("初一", my.gradeView.getText().toString());
		assertEquals("人教版", my.payedView.getText().toString());
		assertEquals("1.0", my.versionView.getText().toString());
		assertEquals(View.VISIBLE, my.userInfoLayout.getVisibility());
		assertEquals(View.GONE, my.noLoginLayout.getVisibility());
		// The avatar is fetched separately from the text, so only it needs waiting for.
		assertTrue(await(() -> my.headImage.getDrawable() != null));
	}

	/** A student who registered sees the name the registration signed him in with. */
	@Test
	public void registeredStudentSeesHisName() {
		RegisterActivity register = open(RegisterActivity.class);
		register.phoneEdit.setText("13912345678");
		register.findViewById(R.id.register_code_btn).performClick();
		// The submit step needs the code the server recorded for this phone, so the test waits
		// until one exists and types it back.
		assertTrue(await(() -> ReplacementServer.lastCode("13912345678") != null));
		register.codeEdit.setText(ReplacementServer.lastCode("13912345678"));
		register.passwordEdit.setText("abc123");
		register.findViewById(R.id.register_submit_rls).performClick();
		// A successful registration starts a follow-on screen; its intent only has to exist.
		assertNotNull(started(register));
		MyActivity my = (MyActivity) openTab(open(HomeActivity.class), "MY_ACTIVITY");
		// With no nickname set, the name shown is the phone number used to register.
		assertEquals("13912345678", my.nameView.getText().toString());
		my.findViewById(R.id.my_userinfo_rl).performClick();
		UpdateUserinfoActivity p = next(my, UpdateUserinfoActivity.class);
		// The two labels differ in their colon: the header uses an ASCII colon and the row a
		// full-width one, and the comparisons are exact.
		assertEquals("用户名:13912345678", p.headUserNameTv.getText().toString());
		assertEquals("用户名：13912345678", p.usernameTv.getText().toString());
	}

	/** Gates: after a logout the guest is sent to the login from the profile, weak-knowledge and feedback rows; a trial user sees the sign-in panel. */
	@Test
	public void guestAndTrialAreGated() {
		MyActivity my = my("1001");
		// Logging out first makes the session a guest one before the trial flag is set.
		my.exitLayout.performClick();
		my.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		// The login intent from the logout is taken and dropped; only the gated rows' intents are
		// checked below.
		started(my);
		// The trial flag is set directly on the shared session, before Home is rebuilt, so the new
		// tab is drawn in trial state.
		UserSession.getInstance().trial = "1";
		MyActivity again = (MyActivity) openTab(open(HomeActivity.class), "MY_ACTIVITY");
		assertEquals(View.VISIBLE, again.noLoginLayout.getVisibility());
		assertEquals(View.GONE, again.userInfoLayout.getVisibility());
		assertEquals(View.GONE, again.exitLayout.getVisibility());
		for (int row : new int[] { R.id.my_userinfo_rl, R.id.my_knowledge_rl, R.id.my_feedback_rl }) {
			again.findViewById(row).performClick();
			Intent login = started(again);
			assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
			// Default false means the extra must be present and true; logoutSignsOut checks the
			// opposite value for the same key.
			assertTrue(login.getBooleanExtra("fromShow", false));
		}
	}

	/** The profile shows the account and loads the grade and textbook choices. */
	@Test
	public void profileShowsTheAccount() {
		UpdateUserinfoActivity p = profile("1001");
		View v = p.getWindow().getDecorView();
		// Name, grade and textbook labels use an ASCII colon; the ID, mobile and email labels use
		// a full-width one.
		assertEquals("用户名:xiaoming", text(v, R.id.update_user_tv));
		assertEquals("用户ID：1001", text(v, R.id.update_userid_tv));
		assertEquals("手机号：13800000001", text(v, R.id.update_mobile_tv));
		assertEquals("邮箱：xiaoming@mail.example", text(v, R.id.update_email_tv));
		assertEquals("暂不可改", text(v, R.id.update_email_state));
		assertEquals("学年:初一", text(v, R.id.update_grade_tv));
		assertEquals("教材:人教版", text(v, R.id.update_book_tv));
		// Twelve grade choices come from the server for this user.
		assertEquals(12, p.grades.size());
		// Gate: an activated address opens no binding dialog.
		p.findViewById(R.id.update_email_rl).performClick();
		// The dialog object exists but stays hidden, because user 1001's address is already
		// activated.
		assertFalse(p.bindEmailDialog.isShowing());
	}

	/** A new grade needs a textbook; both are saved on the server and in the settings. */
	@Test
	public void gradeAndTextbookAreSaved() {
		UpdateUserinfoActivity p = profile("1001");
		p.findViewById(R.id.update_grade_rl).performClick();
		assertTrue(p.gradeDialog.isShowing());
		// The second row of the grade dialog selects the next grade, which the label then shows.
		p.gradeDialog.findViewById(R.id.mtitleitem02_rl).performClick();
		assertEquals("学年:初二", p.gradeTv.getText().toString());
		clickSave(p);
		// A changed grade with no textbook is refused locally with this toast, and nothing reaches
		// the server.
		assertEquals("请选择教材！", toast());
		p.findViewById(R.id.update_book_rl).performClick();
		ListView books = (ListView) p.bookDialog.findViewById(R.id.setting_booklist_lv);
		// Exactly one textbook is offered for the new grade.
		assertEquals(1, books.getAdapter().getCount());
		books.performItemClick(null, 0, 0);
		assertEquals("教材:人教版", p.bookTv.getText().toString());
		// The static flag is cleared first, so the final assert proves that this save set it.
		TrainingActivity.refreshRequired = false;
		clickSave(p);
		// The expected toast text has a trailing space and must match exactly; the session's grade
		// name changes in the same success path.
		assertTrue(await(() -> "初二".equals(UserSession.getInstance().gradeName) && "修改成功了! ".equals(toast())));
		// The server stores codes, not names: G08 for the new grade and B08 for the chosen book.
		assertEquals("G08", server("1001", "gradeCode"));
		assertEquals("B08", server("1001", "bookCode"));
		assertEquals("初二", PrefsUtils.getSetting(p, "GradeName"));
		// A saved grade also resets the stored subject index to "0".
		assertEquals("0", PrefsUtils.getSetting(p, "subjectIndex"));
		assertTrue(TrainingActivity.refreshRequired);
	}

	/** Taps the item of the avatar source dialog, after checking its label. */
	private static void pick(int item, String label) {
		// The avatar source dialog is the most recent AlertDialog; item 0 is the camera and item 1
		// the gallery, and the label check catches a reordered list.
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(label, choice.getListView().getAdapter().getItem(item));
		// clickOnItem runs the dialog's item listener as a real tap would.
		shadowOf(choice).clickOnItem(item);
	}

	/** A picture from the gallery, framed on the photo screen, shows and is uploaded on save. */
	@Test
	public void avatarFromTheGalleryIsUploaded() throws Exception {
		UpdateUserinfoActivity p = profile("1001");
		// A real 60 by 60 PNG is written to external storage, so the gallery result points at a
		// file that can be decoded.
		File picked = new File(Environment.getExternalStorageDirectory(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		p.findViewById(R.id.update_head_iv).performClick();
		pick(1, "从相册选择");
		// The pick request is taken from the for-result list, and its intent is handed back so the
		// result matches the request.
		IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
		// The gallery answer carries a file: URI to the written picture.
		shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		// A usable pick makes the profile start PhotoOperateActivity2 for a result.
		IntentForResult frame = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(PhotoOperateActivity2.class.getName(), frame.intent.getComponent().getClassName());
		PhotoOperateActivity2 photo = (PhotoOperateActivity2) Start.launch(frame.intent);
		// Confirming on the photo screen sets its result code and intent, which are then forwarded
		// by hand under the frame request.
		photo.findViewById(R.id.top_layout).findViewById(R.id.title_right_btn).performClick();
		shadowOf(p).receiveResult(frame.intent, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
		assertNotNull(p.headImage.getDrawable());
		clickSave(p);
		// The uploaded path ends in _crop_cache.jpg, which shows that the framed copy was sent,
		// not picked.png itself.
		assertTrue(await(() -> server("1001", "profileImage").endsWith("_crop_cache.jpg")));
	}

	/** Checked mistake: a gallery pick that gives no file (no data column) opens no photo screen. */
	@Test
	public void galleryWithoutAFileIsIgnored() {
		UpdateUserinfoActivity p = profile("1001");
		// A content URI whose cursor offers only _display_name, so no file path can be resolved
		// from it.
		Uri picked = Uri.parse("content://gallery.example/images/7");
		RoboCursor rows = new RoboCursor();
		rows.setColumnNames(java.util.Arrays.asList("_display_name"));
		rows.setResults(new Object[][] { { "7.jpg" } });
		// The shadow content resolver answers queries for this URI with the prepared one-row
		// cursor.
		shadowOf(p.getContentResolver()).setCursor(picked, rows);
		p.findViewById(R.id.update_head_iv).performClick();
		pick(1, "从相册选择");
		IntentForResult gallery = shadowOf(p).getNextStartedActivityForResult();
		shadowOf(p).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
		// The plain started-activity list still holds the gallery pick; once it is taken the list
		// is empty, so no photo screen was started.
		assertEquals(Intent.ACTION_PICK, shadowOf(p).getNextStartedActivity().getAction());
		assertNull(shadowOf(p).getNextStartedActivity());
	}

	/** Checked mistake: a camera shot with no free storage is refused. */
	@Test
	public void cameraWithFullStorageIsRefused() {
		UpdateUserinfoActivity p = profile("1001");
		p.findViewById(R.id.update_head_iv).performClick();
		pick(0, "拍照");
		IntentForResult camera = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// A precondition, not an outcome: the test environment reports less than 1 of free card
		// space, which sends the camera result down the full-storage path.
		assertTrue(HttpUtils.getAvailableSdcardSize() < 1);
		// No data intent is needed, because the shot is refused before any result data is read.
		shadowOf(p).receiveResult(camera.intent, Activity.RESULT_OK, null);
		assertEquals(p.getString(R.string.ctbri_sd_full), toast());
	}

	/** A nickname is required; the new one is saved and shown. */
	@Test
	public void nicknameIsChanged() {
		UpdateUserinfoActivity p = profile("1001");
		p.findViewById(R.id.update_username_rl).performClick();
		assertTrue(p.usernameDialog.isShowing());
		// wronglist_rl is the dialog's confirm control; with the field empty it only shows a
		// toast.
		p.usernameDialog.findViewById(R.id.wronglist_rl).performClick();
		assertEquals("请填写昵称！", toast());
		p.usernameEdit.setText("小明同学");
		p.usernameDialog.findViewById(R.id.wronglist_rl).performClick();
		// Success is awaited on two signs: the server holds the new loginName and the edit box has
		// been cleared.
		assertTrue(await(() -> "小明同学".equals(server("1001", "loginName")) && p.usernameEdit.length() == 0));
		assertEquals("用户名：小明同学", p.usernameTv.getText().toString());
		assertEquals("用户名:小明同学", p.headUserNameTv.getText().toString());
		// A freshly built my tab shows the new nickname, so it was stored where the my page reads
		// it.
		MyActivity my = (MyActivity) openTab(open(HomeActivity.class), "MY_ACTIVITY");
		assertEquals("小明同学", my.nameView.getText().toString());
	}

	/** An unactivated address can be rebound; a malformed one is refused. */
	@Test
	public void emailIsBound() {
		// User 1002's address is not activated, so its row opens the binding dialog.
		UpdateUserinfoActivity p = profile("1002");
		p.findViewById(R.id.update_email_rl).performClick();
		assertTrue(p.bindEmailDialog.isShowing());
		// An address with no @ is refused locally, before any request is made.
		p.emailEdit.setText("xiaohong");
		p.bindEmailDialog.findViewById(R.id.bind_email_submit).performClick();
		assertEquals("请填写正确的邮箱！", toast());
		p.emailEdit.setText("hong@mail.example");
		p.bindEmailDialog.findViewById(R.id.bind_email_submit).performClick();
		assertTrue(await(() -> "hong@mail.example".equals(server("1002", "email"))));
		assertTrue(await(() -> "邮箱：hong@mail.example".equals(p.emailTv.getText().toString())));
		// A newly bound address shows as unactivated, and the server's codeState is "0".
		assertEquals("未激活", p.emailStateTv.getText().toString());
		assertEquals("0", server("1002", "codeState"));
	}

	private static UpdatePasswordActivity passwordScreen() {
		UpdateUserinfoActivity p = profile("1001");
		p.findViewById(R.id.update_password_rl).performClick();
		return next(p, UpdatePasswordActivity.class);
	}

	/**
	 * Sets both fields and taps submit without waiting; callers await any server answer
	 * themselves.
	 */
	private static void submit(UpdatePasswordActivity pw, String old, String now) {
		pw.oldPasswordEdit.setText(old);
		pw.newPasswordEdit.setText(now);
		pw.submitLayout.performClick();
	}

	/** The new password is stored and the user signs in again. */
	@Test
	public void passwordIsChanged() {
		UpdatePasswordActivity pw = passwordScreen();
		// 123456 is user 1001's current password, so this change is accepted.
		submit(pw, "123456", "654321");
		Intent login = started(pw);
		assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
		assertEquals("修改密码成功，请使用新密码登录！", toast());
		// The server stores the MD5 of the new password, not the plain text.
		assertEquals(HttpUtils.md5("654321"), server("1001", "password"));
		// After the change the saved login is cleared (isLogin "0", userId empty), the screen
		// finishes and the login screen is started.
		assertEquals("0", PrefsUtils.getSetting(pw, "isLogin"));
		assertEquals("", PrefsUtils.getSetting(pw, "userId"));
		assertTrue(pw.isFinishing());
	}

	/** Checked mistakes: empty old, unchanged, and a wrong old password (the server's answer). */
	@Test
	public void passwordRules() {
		UpdatePasswordActivity pw = passwordScreen();
		// A single space counts as an empty old password, so the input is trimmed before the
		// check.
		submit(pw, " ", "654321");
		assertEquals("请输入原密码！", toast());
		submit(pw, "123456", "123456");
		assertEquals("新密码不能与原密码相同！", toast());
		// Only a wrong old password reaches the server; the toast is its answer, the stored hash
		// stays the MD5 of 123456 and the screen stays open.
		submit(pw, "111111", "654321");
		assertTrue(await(() -> "原密码错误".equals(toast())));
		assertEquals(HttpUtils.md5("123456"), server("1001", "password"));
		assertFalse(pw.isFinishing());
	}

	/** The message list (its entry controls on the my page are hidden) shows the user's messages. */
	@Test
	public void messagesAreListed() {
		MyActivity my = my("1001");
		// The my page hides its right title control, so the list is opened directly.
		assertEquals(View.GONE, my.titleRightText.getVisibility());
		MyInfoListActivity list = open(MyInfoListActivity.class);
		assertTrue(await(() -> list.infoList.size() == 2));
		// Header and footer views are counted by the adapter, so they are subtracted to get the
		// data rows.
		assertEquals(2, list.listView.getAdapter().getCount() - list.listView.getHeaderViewsCount()
				- list.listView.getFooterViewsCount());
		// Adapter position 1 is the first message because position 0 is the list header.
		View row = list.listView.getAdapter().getView(1, null, list.listView);
		assertEquals(list.infoList.get(0).getCreateAt(), text(row, R.id.mystore_storetime_tv));
		// Times are shown as year-month-day hours:minutes, with no seconds.
		assertTrue(list.infoList.get(0).getCreateAt().matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
	}

	/** Reaching the end of the list loads the next page under the first (a page of one here). */
	@Test
	public void moreMessagesLoadTheNextPage() {
		signIn("1001");
		ActivityController<MyInfoListActivity> screen = Robolectric.buildActivity(MyInfoListActivity.class);
		// pageSize is set on the built but not yet created instance, so the first request already
		// asks for one row.
		screen.get().pageSize = 1;
		MyInfoListActivity list = screen.setup().get();
		assertTrue(await(() -> list.infoList.size() == 1));
		// Clicking the list with a null view triggers the load of the next page.
		list.listView.onClick(null);
		assertTrue(await(() -> list.infoList.size() == 2));
		// The second page is appended after the first, so M001 lands at index 1.
		assertEquals("M001", list.infoList.get(1).getCode());
	}

	/** A tapped message opens with its title, time and text. */
	@Test
	public void messageDetailIsShown() {
		signIn("1001");
		MyInfoListActivity list = open(MyInfoListActivity.class);
		assertTrue(await(() -> list.infoList.size() == 2));
		// Position 1 is the first data row under the header.
		list.listView.performItemClick(null, 1, 0);
		InfoDetailActivity detail = next(list, InfoDetailActivity.class);
		View v = detail.getWindow().getDecorView();
		// The detail text arrives from the server after launch, so the title is awaited.
		assertTrue(await(() -> "老师已解答".equals(text(v, R.id.info_detail_title_tv))));
		assertEquals("你提交的数学问题老师已经解答，快去看看吧。", text(v, R.id.info_detail_content_tv));
		assertFalse(text(v, R.id.info_detail_time_tv).isEmpty());
	}

	/** The weak-knowledge ranking comes from the user's wrong questions. */
	@Test
	public void weakKnowledgeIsRanked() {
		MyActivity my = my("1001");
		my.findViewById(R.id.my_knowledge_rl).performClick();
		KnowledgeDetailActivity k = next(my, KnowledgeDetailActivity.class);
		ListView lv = (ListView) k.findViewById(R.id.knowledgedetail_lv);
		// The ranking fills after a request; three rows come from user 1001's wrong questions.
		assertTrue(await(() -> lv.getAdapter().getCount() == 3));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("1,有理数的加法", text(row, R.id.knowledgedetail_item_name_tv));
		assertEquals("1", text(row, R.id.knowledgedetail_item_count_tv));
	}

	/** The older weak-knowledge list (nothing starts it) loads, and a row opens the ranking. */
	@Test
	public void weakKnowledgeListOpensTheRanking() {
		signIn("1001");
		MyKnowledgeListActivity list = open(MyKnowledgeListActivity.class);
		// The waiting layout hides once the list has been answered.
		assertTrue(await(() -> list.waitingLayout.getVisibility() == View.GONE));
		assertEquals(3, list.listView.getAdapter().getCount() - list.listView.getHeaderViewsCount()
				- list.listView.getFooterViewsCount());
		list.listView.performItemClick(null, 1, 0);
		next(list, KnowledgeDetailActivity.class);
	}

	/** Reaching the end of the ranking loads its next page (a page of one here). */
	@Test
	public void moreWeakKnowledgeLoadsTheNextPage() {
		signIn("1001");
		ActivityController<MyKnowledgeListActivity> screen = Robolectric.buildActivity(MyKnowledgeListActivity.class);
		// The page size is set before setup so the first load returns one row and the second load
		// adds one.
		screen.get().pageSize = 1;
		XListView lv = screen.setup().get().listView;
		assertTrue(await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1));
		lv.onClick(null);
		assertTrue(await(() -> lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 2));
	}

	/** The update check answers that this is the latest version. */
	@Test
	public void updateCheckSaysLatest() {
		MyActivity my = my("1001");
		my.findViewById(R.id.my_check_rl).performClick();
		// The waiting layout shows at once on the tap and hides again after the answer toast.
		assertEquals(View.VISIBLE, my.waitingLayout.getVisibility());
		assertTrue(await(() -> "已是最新版本！".equals(toast())));
		assertEquals(View.GONE, my.waitingLayout.getVisibility());
	}

	/** Checked mistakes: the update service's no-wifi and time-out answers. */
	@Test
	public void updateCheckFailuresAreTold() {
		MyActivity my = my("1001");
		// The listener is built directly, so service answers that can't be produced otherwise are
		// fed in by status code: 2 and 3 each map to their own toast.
		AppUpdateListener answer = new AppUpdateListener(my);
		answer.onUpdateReturned(2, null);
		assertEquals("没有wifi连接， 只在wifi下更新", toast());
		answer.onUpdateReturned(3, null);
		assertEquals("超时", toast());
	}

	/** About us shows the version. */
	@Test
	public void aboutShowsTheVersion() {
		MyActivity my = my("1001");
		my.findViewById(R.id.my_about_rl).performClick();
		AboutUsActivity about = next(my, AboutUsActivity.class);
		assertEquals("当前版本:1.0", text(about.getWindow().getDecorView(), R.id.tv_versioncode));
		// The back row finishes the about screen.
		about.findViewById(R.id.title_back_rl).performClick();
		assertTrue(about.isFinishing());
	}

	private static FeedbackActivity feedback() {
		MyActivity my = my("1001");
		my.findViewById(R.id.my_feedback_rl).performClick();
		return next(my, FeedbackActivity.class);
	}

	/** Feedback is stored on the server and the box is cleared. */
	@Test
	public void feedbackIsSent() {
		FeedbackActivity f = feedback();
		f.contentEdit.setText("希望增加物理");
		f.findViewById(R.id.feedback_submit_btn).performClick();
		assertTrue(await(() -> "提交成功，感谢您的反馈！".equals(toast())));
		// A successful submit clears the box.
		assertEquals(0, f.contentEdit.length());
		// The server's suggestions table holds the sent text as its first row.
		assertEquals("希望增加物理", ReplacementServer.table("suggestions").get(0).getAsJsonObject().get("suggestion").getAsString());
	}

	/** Checked mistakes: an empty box is refused here, a blank one by the server. */
	@Test
	public void emptyFeedbackIsRefused() {
		FeedbackActivity f = feedback();
		// An empty box is refused locally with no request.
		f.findViewById(R.id.feedback_submit_btn).performClick();
		assertEquals("请输入反馈意见！", toast());
		// Three spaces pass the local check but the server refuses them, so the suggestions table
		// stays empty.
		f.contentEdit.setText("   ");
		f.findViewById(R.id.feedback_submit_btn).performClick();
		assertTrue(await(() -> "反馈内容不能为空".equals(toast())));
		assertEquals(0, ReplacementServer.table("suggestions").size());
	}

	/** Cancel keeps the user; confirm signs out to the login as a guest. */
	@Test
	public void logoutSignsOut() {
		MyActivity my = my("1001");
		my.exitLayout.performClick();
		assertEquals("确定退出当前用户吗？", my.infoContentView.getText().toString());
		// Cancel only closes the dialog; the session stays non-guest ("0").
		my.infoDialog.findViewById(R.id.infodialog_cancle_rl).performClick();
		assertFalse(my.infoDialog.isShowing());
		assertEquals("0", UserSession.getInstance().guestState);
		my.exitLayout.performClick();
		my.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		Intent login = started(my);
		assertEquals(LoginActivity2.class.getName(), login.getComponent().getClassName());
		// Default true means the extra must be present and false; a confirmed logout opens the
		// login screen not in the gated mode.
		assertFalse(login.getBooleanExtra("fromShow", true));
		// Confirming makes the session a guest ("1"), clears the saved login and finishes the my
		// page.
		assertEquals("1", UserSession.getInstance().guestState);
		assertEquals("0", PrefsUtils.getSetting(my, "isLogin"));
		assertEquals("", PrefsUtils.getSetting(my, "userId"));
		assertTrue(my.isFinishing());
	}

	/** The user stars a question (the training screens' request, sent here directly). */
	private static void collect(String userId, String questionCode) throws Exception {
		// Posts the same request the training screens send for starring, straight from the test.
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.edu-service.example/yx-api/question/collectQuestion").openConnection();
		c.setDoOutput(true);
		// The form body is not URL-encoded, which is fine for these plain ASCII ids.
		c.getOutputStream().write(("userId=" + userId + "&questionCode=" + questionCode).getBytes("UTF-8"));
		// getResponseCode sends the request, and the 200 check ensures the favourite was stored
		// before the list is opened.
		assertEquals(200, c.getResponseCode());
	}

	/** Favourites from the my page: select-all ticks each row once, a second tap unticks all, so nothing is deleted. */
	@Test
	public void favouritesSelectAllToggles() throws Exception {
		collect("1001", "P001");
		collect("1001", "P003");
		MyActivity my = my("1001");
		my.findViewById(R.id.my_store_rl).performClick();
		MyStoreListActivity s = next(my, MyStoreListActivity.class);
		assertTrue(await(() -> s.adapter != null && s.storeList.size() == 2));
		// The right title button switches the list into edit mode.
		s.rightButton.performClick();
		// Row 0 is ticked by hand first; select-all then gives 2, not 3, so each row is counted
		// once.
		s.adapter.getView(0, null, s.listView).findViewById(R.id.mystore_delete_cb).performClick();
		s.deleteAllButton.performClick();
		assertEquals(2, s.adapter.getSelectedItems().size());
		// A second select-all tap unticks every row, including the one ticked by hand.
		s.deleteAllButton.performClick();
		assertEquals(0, s.adapter.getSelectedItems().size());
		assertFalse(s.storeList.get(0).isChange());
		// Leaving edit mode with nothing selected opens no delete dialog, and both server rows
		// remain.
		s.rightButton.performClick();
		assertFalse(s.infoDialog.isShowing());
		assertEquals(2, ReplacementServer.table("collections").size());
	}

	/** One Back on a tab root warns, a second within a second closes every screen. */
	@Test
	public void backTwiceQuits() {
		MyActivity my = my("1001");
		// A second Home is opened on another tab root, so Back can be tested across two screens.
		Activity wrong = openTab(open(HomeActivity.class), "WRONG_ACTIVITY");
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first Back on the my tab only warns.
		my.dispatchKeyEvent(back);
		assertEquals("再按一次退出！", toast());
		assertFalse(my.isFinishing());
		// The first Back on another tab root also only warns, so the count is kept per screen; the
		// second press within the window finishes it and the my tab as well.
		wrong.dispatchKeyEvent(back);
		assertFalse(wrong.isFinishing());
		wrong.dispatchKeyEvent(back);
		assertTrue(wrong.isFinishing());
		assertTrue(my.isFinishing());
	}
}
