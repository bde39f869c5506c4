/*
 * Drives the wrong-question notebook screens end to end under Robolectric, against the
 * ReplacementServer and its "wrongs" table. Helpers sign in and open the Home tab, answer the
 * camera and gallery requests with generated JPEGs, open each screen asked for a result and hand
 * its result back, and find views and list rows by their text. The tests then check the
 * new-question form, photo cropping and joining, the upload, list paging and filters, the detail
 * and edit screens, and deletion. Each test checks both what is on screen and what the server
 * stored. Each test starts from wrongTab, and several rely on the server's starting rows: four in
 * the table, two of them listed for user 1001.
 */
package com.telbevio.emp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.UserSession;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import server.ReplacementServer;

/** The wrong-question notebook, from Home's WRONG_ACTIVITY tab. */
public class WrongJobsTest extends JobTest {

	/** Adds a wrong question of 1001's, of today, to the server as an upload from another device does. */
	static void upload(String title, String subject) throws IOException {
		// Turning output on makes this a POST whose body is the form fields. The title is appended
		// as given, the subject is URL-encoded as UTF-8, and the grade is a fixed pre-encoded
		// value.
		HttpURLConnection connection = (HttpURLConnection) new URL("http://www.app.example/api/question/syndate").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("userId=1001&gradeName=%E5%88%9D%E4%B8%80&title=" + title + "&subjectName="
				+ URLEncoder.encode(subject, "UTF-8")).getBytes());
		// getResponseCode sends the body and waits for the reply, so the row is on the server
		// before the caller opens or refreshes a list.
		assertEquals(200, connection.getResponseCode());
		connection.disconnect();
	}

	/** The server gone, a front answers every request with an error page (200, not JSON); stop it when done. */
	private static HttpServer errorPage() throws IOException {
		// The replacement server is stopped first so that only the error page answers. Callers
		// stop the returned server in a finally block so the address is freed even when an
		// assertion fails.
		ReplacementServer.stop();
		HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		page.createContext("/", exchange -> {
			// The request body is read in full before the reply so the client's upload completes
			// normally and only the reply's content is wrong.
			exchange.getRequestBody().readAllBytes();
			byte[] html = "<html><body>500 Internal Server Error</body></html>".getBytes();
			// Status 200 with an exact length means the request succeeds at the HTTP level, and
			// only reading the body as JSON can fail.
			exchange.sendResponseHeaders(200, html.length);
			exchange.getResponseBody().write(html);
			exchange.close();
		});
		page.start();
		return page;
	}

	private static WrongProblemActivity wrongTab() {
		// 1001 is also the user that upload() writes for, so uploaded rows appear in this user's
		// list.
		return wrongTab("1001");
	}

	/** Signs the user in and opens Home: its first tab (training) stores the subjects, then the wrong-question tab. */
	private static WrongProblemActivity wrongTab(String userId) {
		signIn(userId);
		// the device: free storage and a camera folder
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
		HomeActivity home = open(HomeActivity.class);
		TrainingActivity training = (TrainingActivity) openTab(home, "MAIN_ACTIVITY");
		// await polls until the condition holds or gives up. The training tab must have loaded the
		// subjects before the wrong tab is opened.
		assertTrue(await(() -> training.subjects.size() > 0));
		WrongProblemActivity wrong = (WrongProblemActivity) openTab(home, "WRONG_ACTIVITY");
		// A non-null subject dialog is taken as the sign that the wrong tab has finished setting
		// up.
		assertTrue(await(() -> wrong.subjectDialog != null));
		return wrong;
	}

	/** A picture as the camera or the gallery leaves it. */
	private static File picture(String name, int w, int h) {
		// A solid red bitmap of the given size. The sizes matter later: 40×30 plus 40×20 joins to
		// a height of 50.
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			// The IOException becomes an assertion failure, so callers need no throws clause.
			throw new AssertionError(e);
		}
		return file;
	}

	/** Picks item which (0 camera, 1 gallery) of the image source dialog; the other app answers with the picture (none: cancelled). */
	private static void answerSource(Activity activity, int which, File picture) {
		// The source dialog must be the latest alert dialog shown when this is called.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		// Camera: the capture intent names the output file. The picture is moved there, so each
		// generated file can be answered only once. With no picture the file is left alone and the
		// answer is RESULT_CANCELED.
		if (which == 0) {
			assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
			Uri out = asked.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (picture != null) {
				assertTrue(picture.renameTo(new File(out.getPath())));
			}
			shadowOf(activity).receiveResult(asked.intent, picture == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, null);
		} else {
			assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
			// The gallery branch has no cancel case; it always answers RESULT_OK with a file Uri
			// of the picture.
			shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
		}
	}

	/** Answers the caller's last screen-for-result with what that screen, opened and driven by act, returns. */
	private static <T extends Activity> void answer(Activity caller, Class<T> type, Consumer<T> act) {
		// Takes the next pending request of the caller and checks that it targets the expected
		// screen. The screen is opened with that same intent, so its extras arrive.
		IntentForResult next = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), next.intent.getComponent().getClassName());
		T screen = open(type, next.intent);
		act.accept(screen);
		// act must end by finishing the screen, otherwise its result would never be delivered.
		// This call nests: a screen opened here may itself call answer for its own sub-screen.
		assertTrue(screen.isFinishing());
		// The finished screen's result code and data go to the caller's onActivityResult, as the
		// real return would.
		shadowOf(caller).receiveResult(next.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
	}

	/** The view showing text inside root (list rows included), or null. */
	private static View find(View root, String text) {
		// Depth-first search that returns the first match in child order.
		if (root instanceof TextView && text.equals(text(root))) {
			return root;
		}
		ListView lv = root instanceof ListView ? (ListView) root : null;
		// A ListView is searched through its adapter rather than its laid-out children, so rows
		// not yet on screen (and headers or footers counted by the adapter) are found too. Views
		// that are neither lists nor groups have a count of 0, which ends the recursion.
		int count = lv != null ? lv.getAdapter().getCount() : root instanceof ViewGroup ? ((ViewGroup) root).getChildCount() : 0;
		for (int i = 0; i < count; i++) {
			View hit = find(lv != null ? lv.getAdapter().getView(i, null, lv) : ((ViewGroup) root).getChildAt(i), text);
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	/** Clicks the view showing text, or the nearest ancestor that listens for clicks. */
	private static void click(View root, String text) {
		View view = find(root, text);
		assertNotNull(text, view);
		// The view itself or one of its ancestors must listen for clicks.
		while (!view.hasOnClickListeners()) {
			view = (View) view.getParent();
		}
		view.performClick();
	}

	/**
	 * Opens the subject dialog from its row and taps the named subject; tapping a subject also
	 * closes the dialog.
	 */
	private static void pickSubject(WrongProblemActivity wrong, String name) {
		wrong.findViewById(R.id.rl_1).performClick();
		assertTrue(wrong.subjectDialog.isShowing());
		click(wrong.subjectDialog.findViewById(R.id.setting_booklist_lv), name);
	}

	/** The knowledge row of the new or the edit form, then the tree's nodes along path. */
	private static void pickKnowledge(Activity wrong, String... path) {
		// Opens the knowledge tree as a screen for result, and the picked leaf is returned to the
		// form.
		wrong.findViewById(R.id.wrongproblem_knowledge_rl).performClick();
		answer(wrong, TrainingKnowledgeActivity.class, tree -> {
			// The adapter is set once the tree has arrived from the server.
			assertTrue(await(() -> tree.knowledgeListView.getAdapter() != null));
			ListView lv = tree.knowledgeListView;
			for (String name : path) {
				int i = 0;
				// Linear search for the row holding the name. Each click expands a node, so the
				// next name is searched in the refreshed adapter, and each name in path must be
				// present.
				while (find(lv.getAdapter().getView(i, null, lv), name) == null) {
					i++;
				}
				// The click on the last name, a leaf, is what must finish the tree screen, since
				// answer checks that it is finishing.
				lv.performItemClick(null, i, i);
			}
		});
	}

	/**
	 * Scans the server's "wrongs" table for the first row whose key has the given string value, or
	 * returns null. Every row is expected to carry the key. Used both to check saves and to prove
	 * a delete.
	 */
	private static JsonObject wrongRow(String key, String value) {
		for (JsonElement row : ReplacementServer.table("wrongs")) {
			if (value.equals(row.getAsJsonObject().get(key).getAsString())) {
				return row.getAsJsonObject();
			}
		}
		return null;
	}

	/**
	 * For a signed-in user, the title's right button on the wrong tab opens "我的错题". Waits until
	 * the list has its adapter and the loading layout is hidden, then checks the row count, such
	 * as 2 for user 1001's starting rows or 20 for a full first page.
	 */
	private static MyWrongListActivity openList(WrongProblemActivity wrong, int rows) {
		wrong.findViewById(R.id.title_layout).findViewById(R.id.title_right_btn).performClick();
		MyWrongListActivity list = open(MyWrongListActivity.class, next(wrong, MyWrongListActivity.class));
		assertTrue(await(() -> list.adapter != null && list.waitingLayout.getVisibility() == View.GONE));
		assertEquals(rows, list.adapter.getCount());
		return list;
	}

	private static WrongProblemDetailActivity openRow(MyWrongListActivity list, String title) {
		// The title must be in the loaded questions. The click then goes to position i + 1, one
		// ahead of the index in questions.
		int i = 0;
		while (!title.equals(list.questions.get(i).getTitle())) {
			i++;
		}
		list.listView.performItemClick(null, i + 1, i + 1);
		return open(WrongProblemDetailActivity.class, next(list, WrongProblemDetailActivity.class));
	}

	private static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** The screen the activity started next, checked to be of the type. */
	private static Intent next(Activity from, Class<?> type) {
		Intent next = started(from);
		assertEquals(type.getName(), next.getComponent().getClassName());
		return next;
	}

	private static Button titleButton(Activity activity) {
		// The same title button opens the list on the wrong tab, opens the edit screen on the
		// detail, and toggles delete mode on the list.
		return (Button) activity.findViewById(R.id.title_layout).findViewById(R.id.title_right_btn);
	}

	/** A camera shot is cached, cropped on the crop screen and shown on the form. */
	@Test
	public void cameraShotIsCroppedAndShown() {
		WrongProblemActivity wrong = wrongTab();
		wrong.picImage.performClick();
		answerSource(wrong, 0, picture("shot.jpg", 40, 30));
		// The form caches the shot under the album folder, named by the session's cropImageName;
		// the shot is non-empty there before any cropping.
		String cached = StoragePaths.ALBUM_DIR + "pic/" + UserSession.getInstance().cropImageName;
		assertTrue(new File(cached).length() > 0);
		answer(wrong, PhotoOperateActivity2.class, photo -> {
			assertNotNull(photo.captureView.getDrawable());
			TextView crop = photo.findViewById(R.id.crop_btn);
			// The first tap enters crop mode: the label changes and the crop frame appears. The
			// second tap saves the crop and restores the label.
			crop.performClick();
			assertEquals("保存", text(crop));
			assertEquals(View.VISIBLE, photo.cropView.getVisibility());
			crop.performClick();
			assertEquals("裁剪", text(crop));
			photo.findViewById(R.id.complete_btn).performClick();
		});
		assertEquals(View.VISIBLE, wrong.picValueImage.getVisibility());
		assertEquals(View.GONE, wrong.picImage.getVisibility());
		int width = ((BitmapDrawable) wrong.picValueImage.getDrawable()).getBitmap().getWidth();
		// A crop can only keep part of the 40-pixel-wide shot, so the width shown is between 1 and
		// 40.
		assertTrue(width > 0 && width <= 40);
	}

	/** Checked mistakes: no free storage refuses the shot; leaving the crop screen keeps the form. */
	@Test
	public void fullStorageAndLeavingTheCropScreen() {
		WrongProblemActivity wrong = wrongTab();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 0);
		wrong.picImage.performClick();
		answerSource(wrong, 0, picture("shot.jpg", 40, 30));
		assertEquals("SD卡空间不足", toast());
		// No crop screen is requested after the refusal.
		assertNull(shadowOf(wrong).getNextStartedActivityForResult());
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		wrong.picImage.performClick();
		answerSource(wrong, 1, picture("album.jpg", 40, 30));
		// Leaving the crop screen through its back row returns a result that the form treats as no
		// photo.
		answer(wrong, PhotoOperateActivity2.class, photo -> photo.findViewById(R.id.title_back_rl).performClick());
		assertEquals(View.VISIBLE, wrong.picImage.getVisibility());
		assertEquals(View.GONE, wrong.picValueImage.getVisibility());
	}

	/** A gallery that gives no file for the pick (no data column, or no row) leaves the form without a photo. */
	@Test
	public void galleryWithoutAFileKeepsTheForm() {
		WrongProblemActivity wrong = wrongTab();
		Uri picked = Uri.parse("content://gallery.example/images/7");
		// Two rounds of the same pick. In the first, the cursor has only a display-name column and
		// so no file path. In the second, the data column is present but has no rows.
		for (String column : new String[] { "_display_name", MediaStore.Images.Media.DATA }) {
			RoboCursor rows = new RoboCursor();
			rows.setColumnNames(Arrays.asList(column));
			rows.setResults(column.equals("_display_name") ? new Object[][] { { "7.jpg" } } : new Object[0][]);
			shadowOf(wrong.getContentResolver()).setCursor(picked, rows);
			wrong.picImage.performClick();
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
			IntentForResult asked = shadowOf(wrong).getNextStartedActivityForResult();
			shadowOf(wrong).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(picked));
			// Either way no crop screen follows and the placeholder stays.
			assertNull(shadowOf(wrong).getNextStartedActivityForResult());
			assertEquals(View.VISIBLE, wrong.picImage.getVisibility());
		}
	}

	/** A second photo (gallery, camera) is joined below the current one and shown; skip and a cancelled shot keep it. */
	@Test
	public void secondPhotoIsJoinedBelow() {
		WrongProblemActivity wrong = wrongTab();
		wrong.picImage.performClick();
		answerSource(wrong, 1, picture("first.jpg", 40, 30));
		File second = picture("second.jpg", 40, 20);
		answer(wrong, PhotoOperateActivity2.class, photo -> {
			photo.captureView.performClick();
			// A cancelled camera shot requests no join screen and changes nothing.
			answerSource(photo, 0, null);
			assertNull(shadowOf(photo).getNextStartedActivityForResult());
			photo.captureView.performClick();
			answerSource(photo, 1, second);
			// Skip keeps only the current 40×30 picture, so its height stays 30.
			answer(photo, JoinPicActivity.class, join -> join.findViewById(R.id.join_skip_btn).performClick());
			assertEquals(30, ((BitmapDrawable) photo.captureView.getDrawable()).getBitmap().getHeight());
			photo.captureView.performClick();
			answerSource(photo, 0, picture("third.jpg", 40, 20));
			// OK joins the 20-pixel-high shot below the 30-pixel one: 30 + 20 = 50.
			answer(photo, JoinPicActivity.class, join -> join.findViewById(R.id.join_ok_btn).performClick());
			assertEquals(50, ((BitmapDrawable) photo.captureView.getDrawable()).getBitmap().getHeight());
			photo.findViewById(R.id.complete_btn).performClick();
		});
		// On completion the joined picture is written to crop_cache.jpg, and that is the picture
		// the form shows.
		assertEquals(50, BitmapFactory.decodeFile(StoragePaths.ALBUM_DIR + "crop_cache.jpg").getHeight());
		assertEquals(50, ((BitmapDrawable) wrong.picValueImage.getDrawable()).getBitmap().getHeight());
	}

	/** The subject dialog lists the subjects of the user's grade; the pick is shown. */
	@Test
	public void subjectOfTheGradeIsPicked() {
		WrongProblemActivity wrong = wrongTab();
		View list = wrong.subjectDialog.findViewById(R.id.setting_booklist_lv);
		pickSubject(wrong, "英语");
		// The dialog lists only the subjects of the user's grade, so a name outside that list is
		// not found.
		assertNull(find(list, "物理"));
		assertFalse(wrong.subjectDialog.isShowing());
		assertEquals("英语", text(wrong.subjectText));
	}

	/** The knowledge tree of the subject comes from the server; a leaf is shown; a new subject clears it. */
	@Test
	public void knowledgeLeafIsPicked() {
		WrongProblemActivity wrong = wrongTab();
		// Without a subject, the knowledge row shows a toast and opens no screen.
		wrong.knowledgeLayout.performClick();
		assertEquals("请先选择科目！", toast());
		assertNull(shadowOf(wrong).getNextStartedActivityForResult());
		pickSubject(wrong, "数学");
		pickKnowledge(wrong, "有理数", "有理数的加法");
		assertEquals("有理数的加法", text(wrong.knowledgeSelectText));
		// The code comes from the server's tree for the leaf that was picked.
		assertEquals("K0102", wrong.knowledgePoint.getCode());
		pickSubject(wrong, "英语");
		// Picking another subject resets the knowledge point and the label, since the old point
		// belongs to the old subject.
		assertNull(wrong.knowledgePoint);
		assertEquals("选择", text(wrong.knowledgeSelectText));
	}

	/**
	 * Fills the photo, subject, knowledge point and title, the fields the save checks (see
	 * missingPartsAndGuestGate for their order).
	 */
	private static void fill(WrongProblemActivity wrong) {
		wrong.picImage.performClick();
		answerSource(wrong, 1, picture("album.jpg", 40, 30));
		answer(wrong, PhotoOperateActivity2.class, photo -> photo.findViewById(R.id.complete_btn).performClick());
		pickSubject(wrong, "数学");
		pickKnowledge(wrong, "有理数", "有理数的加法");
		wrong.titleEdit.setText("新的错题");
	}

	/** The new wrong question goes to the server with its photo; the form is cleared; the dialog leads to the list. */
	@Test
	public void newWrongQuestionIsSaved() {
		WrongProblemActivity wrong = wrongTab();
		fill(wrong);
		// the profile editor, visited meanwhile, clears its own photo flag on leaving: the form keeps its photo
		Robolectric.buildActivity(UpdateUserinfoActivity.class).setup().destroy();
		wrong.noteEdit.setText("进位错了");
		wrong.saveLayout.performClick();
		// The save is asynchronous; the finish dialog appears only after the server has accepted
		// the question.
		assertTrue(await(() -> wrong.finishDialog.isShowing()));
		JsonObject row = wrongRow("title", "新的错题");
		assertEquals("进位错了", row.get("errorDesp").getAsString());
		assertEquals("有理数的加法", row.get("knowledgeName").getAsString());
		assertEquals("数学", row.get("subjectName").getAsString());
		// The server stores the uploaded photo under its own /wrong/ path.
		assertTrue(row.get("pic").getAsString().startsWith("/wrong/"));
		// After the save the form is reset: the subject label is back to its placeholder and the
		// photo slot is empty.
		assertEquals("选择学科", text(wrong.subjectText));
		assertEquals(View.VISIBLE, wrong.picImage.getVisibility());
		wrong.finishDialog.findViewById(R.id.wronglist_rl).performClick();
		next(wrong, MyWrongListActivity.class);
	}

	/** An upload answered by an error page keeps the form and its photo; no success dialog. */
	@Test
	public void errorPageKeepsTheForm() throws IOException {
		WrongProblemActivity wrong = wrongTab();
		fill(wrong);
		HttpServer page = errorPage();
		try {
			wrong.saveLayout.performClick();
			// A hidden waiting layout marks the end of the failed request.
			assertTrue(await(() -> wrong.waitingLayout.getVisibility() == View.GONE));
		} finally {
			page.stop(0);
		}
		assertFalse(wrong.finishDialog.isShowing());
		assertEquals("新的错题", text(wrong.titleEdit));
		// The cropped photo file is kept so the user can retry.
		assertTrue(new File(wrong.imagePath).exists());
	}

	/** The save's checked mistakes in their order, then the guest gate of the save and of the list: nothing reaches the server. */
	@Test
	public void missingPartsAndGuestGate() {
		WrongProblemActivity wrong = wrongTab();
		// Each save reports only the first missing field, in this order: photo, subject, knowledge
		// point, title.
		wrong.saveLayout.performClick();
		assertEquals("请先拍照", toast());
		wrong.picImage.performClick();
		answerSource(wrong, 1, picture("album.jpg", 40, 30));
		answer(wrong, PhotoOperateActivity2.class, photo -> photo.findViewById(R.id.complete_btn).performClick());
		wrong.saveLayout.performClick();
		assertEquals("请选择学科！", toast());
		pickSubject(wrong, "数学");
		wrong.saveLayout.performClick();
		assertEquals("请选择知识点！", toast());
		pickKnowledge(wrong, "有理数", "有理数的加法");
		wrong.saveLayout.performClick();
		assertEquals("请输入标题！", toast());
		wrong.titleEdit.setText("新的错题");
		// With guestState "1", both the save and the list button open LoginActivity2 instead.
		UserSession.getInstance().guestState = "1";
		wrong.saveLayout.performClick();
		next(wrong, LoginActivity2.class);
		// Four is the table's starting size, so the guest save sent nothing.
		assertEquals(4, ReplacementServer.table("wrongs").size());
		titleButton(wrong).performClick();
		next(wrong, LoginActivity2.class);
	}

	/** "我的错题" lists this week's wrong questions from the server, 20 a page; more on the footer; a pull refreshes. */
	@Test
	public void listLoadsMoreAndRefreshes() throws IOException {
		WrongProblemActivity wrong = wrongTab();
		// 19 uploads plus user 1001's two starting rows make 21 rows: one full page of 20 and one
		// row left over.
		for (int i = 0; i < 19; i++) {
			upload("t" + i, "数学");
		}
		MyWrongListActivity list = openList(wrong, 20);
		List<String> tabs = new ArrayList<>();
		for (int i = 0; i < list.subjectLayout.getChildCount(); i++) {
			tabs.add(text(list.subjectLayout.getChildAt(i).findViewById(R.id.text_category01)));
		}
		// The tabs are "全部" followed by the subjects that occur in the list.
		assertEquals(Arrays.asList("全部", "数学", "英语"), tabs);
		// The footer is the adapter's last entry; its label reports whether more rows remain.
		View footer = list.listView.getAdapter().getView(list.listView.getAdapter().getCount() - 1, null, list.listView);
		assertEquals("查看更多", text(footer));
		footer.performClick();
		// The footer loads the next page, adding the 21st row.
		assertTrue(await(() -> list.adapter.getCount() == 21));
		assertEquals("没有更多了", text(footer));
		upload("新的", "数学");
		// A drag from y 10 down to y 400 in one gesture is the pull that refreshes the list.
		long downTime = SystemClock.uptimeMillis();
		for (int[] step : new int[][] { { MotionEvent.ACTION_DOWN, 10 }, { MotionEvent.ACTION_MOVE, 400 },
				{ MotionEvent.ACTION_UP, 400 } }) {
			list.listView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, step[0], 10, step[1], 0));
		}
		// The refresh starts over at page one: 20 rows again, with the newest upload first.
		assertTrue(await(() -> list.adapter.getCount() == 20 && "新的".equals(list.questions.get(0).getTitle())));
	}

	/** A subject tab restarts the list for that subject; tapping the current tab sends nothing. */
	@Test
	public void subjectTabFiltersTheList() throws IOException {
		WrongProblemActivity wrong = wrongTab();
		upload("英语新题", "英语");
		// The two starting rows plus the English upload.
		MyWrongListActivity list = openList(wrong, 3);
		click(list.subjectLayout, "英语");
		assertTrue(await(() -> list.waitingLayout.getVisibility() == View.GONE));
		assertEquals(1, list.adapter.getCount());
		assertEquals("英语新题", list.questions.get(0).getTitle());
		// Tabs are ordered all, 数学, 英语, so index 2 carries the mark and the all tab loses it.
		assertEquals(View.VISIBLE, list.subjectLayout.getChildAt(2).findViewById(R.id.text_v).getVisibility());
		assertEquals(View.GONE, list.subjectLayout.getChildAt(0).findViewById(R.id.text_v).getVisibility());
		click(list.subjectLayout, "英语");
		// The waiting layout stays hidden, showing that no request was sent.
		assertEquals(View.GONE, list.waitingLayout.getVisibility());
	}

	/**
	 * Opens the date dialog from the given field, sets it to today minus daysAgo and confirms. The
	 * OK button is found by its string resource text in the dialog's window.
	 */
	private static void pickDate(MyWrongListActivity list, int viewId, int daysAgo) {
		list.findViewById(viewId).performClick();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_YEAR, -daysAgo);
		((DatePicker) list.confirmDialog.findViewById(R.id.timePicker1)).updateDate(
				day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
		click(list.confirmDialog.getWindow().getDecorView(), list.getString(R.string.ctbri_confirm_ok));
		assertFalse(list.confirmDialog.isShowing());
	}

	/** A picked date range replaces the list; the end date leaves the start alone; empty dates are refused. */
	@Test
	public void dateRangeReplacesTheList() {
		MyWrongListActivity list = openList(wrongTab(), 2);
		// A range from 30 days ago to 10 days ago holds only one of user 1001's starting rows.
		pickDate(list, R.id.start_time_tv, 30);
		String start = text(list.startTimeView);
		pickDate(list, R.id.end_time_tv, 10);
		// Picking the end date leaves the chosen start date as it was.
		assertEquals(start, list.beginDate);
		list.searchButton.performClick();
		assertTrue(await(() -> list.waitingLayout.getVisibility() == View.GONE));
		assertEquals(1, list.adapter.getCount());
		assertEquals("时态错题", list.questions.get(0).getTitle());
		// With a start date missing, the search shows a toast and sends no request.
		list.startTimeView.setText("");
		list.searchButton.performClick();
		assertEquals("请选择开始时间，结束时间", toast());
		assertEquals(View.GONE, list.waitingLayout.getVisibility());
	}

	/** A row opens its detail: title, picture, subject and grade, knowledge, note and upload time. */
	@Test
	public void rowOpensTheDetail() {
		WrongProblemDetailActivity detail = openRow(openList(wrongTab(), 2), "负数错题");
		assertEquals("负数错题", text(detail.problemIdView));
		assertEquals("学科学年：初一数学", text(detail.problemSubjectView));
		assertEquals("正数和负数", text(detail.problemKnowledgeView));
		assertEquals("0不是负数", text(detail.problemNoteValueView));
		// The upload time is shown with a year starting "20".
		assertTrue(text(detail.problemTimeView).startsWith("上传时间：20"));
		assertTrue(await(() -> detail.problemPicView.getDrawable() instanceof BitmapDrawable));
	}

	/** The edit screen saves a new photo and title; the detail closes and the list reopens. */
	@Test
	public void editedQuestionIsSaved() {
		WrongProblemDetailActivity detail = openRow(openList(wrongTab(), 2), "负数错题");
		// On the detail the title button opens the edit screen for result, filled with the current
		// question.
		titleButton(detail).performClick();
		answer(detail, EditWrongProblemActivity.class, edit -> {
			assertEquals("负数错题", text(edit.titleEdit));
			edit.picIcon.performClick();
			answerSource(edit, 1, picture("album.jpg", 40, 30));
			answer(edit, PhotoOperateActivity2.class, photo -> photo.findViewById(R.id.complete_btn).performClick());
			edit.titleEdit.setText("负数改过");
			edit.saveLayout.performClick();
			// The save is asynchronous; the edit screen finishes only once the server has
			// answered.
			assertTrue(await(edit::isFinishing));
		});
		// Question 502 is the starting row titled "负数错题".
		JsonObject row = wrongRow("questionId", "502");
		assertEquals("负数改过", row.get("title").getAsString());
		// A newly chosen photo is uploaded as crop_cache.jpg.
		assertTrue(row.get("pic").getAsString().endsWith("crop_cache.jpg"));
		// After a successful edit the detail starts the list again and finishes itself.
		next(detail, MyWrongListActivity.class);
		assertTrue(detail.isFinishing());
	}

	/** A new subject needs a knowledge point, a blank title is refused; the shown photo is re-sent unchanged. */
	@Test
	public void newSubjectNeedsKnowledgeAndTitle() {
		WrongProblemDetailActivity detail = openRow(openList(wrongTab(), 2), "负数错题");
		titleButton(detail).performClick();
		answer(detail, EditWrongProblemActivity.class, edit -> {
			// The current picture and the subject dialog are loaded asynchronously after opening.
			assertTrue(await(() -> edit.picIcon.getDrawable() instanceof BitmapDrawable && edit.dialog != null));
			edit.findViewById(R.id.rl_1).performClick();
			click(edit.dialog.findViewById(R.id.setting_booklist_lv), "英语");
			edit.saveLayout.performClick();
			// Changing the subject drops the old knowledge point, so a new one is required.
			assertEquals("请选择知识点！", toast());
			pickKnowledge(edit, "语法", "一般现在时");
			// A title of spaces counts as blank.
			edit.titleEdit.setText(" ");
			edit.saveLayout.performClick();
			assertEquals("请输入标题！", toast());
			edit.titleEdit.setText("负数错题");
			edit.saveLayout.performClick();
			assertTrue(await(edit::isFinishing));
		});
		JsonObject row = wrongRow("questionId", "502");
		assertEquals("英语", row.get("subjectName").getAsString());
		assertEquals("一般现在时", row.get("knowledgeName").getAsString());
		// With no new photo, the row keeps its existing picture name.
		assertTrue(row.get("pic").getAsString().endsWith("cuoti.png"));
	}

	/** An edit answered by an error page keeps the edit screen open with its fields. */
	@Test
	public void errorPageKeepsTheEdit() throws IOException {
		WrongProblemDetailActivity detail = openRow(openList(wrongTab(), 2), "负数错题");
		titleButton(detail).performClick();
		// Opened directly rather than through answer, because a failed save must not finish this
		// screen.
		EditWrongProblemActivity edit = open(EditWrongProblemActivity.class, shadowOf(detail).getNextStartedActivityForResult().intent);
		assertTrue(await(() -> edit.picIcon.getDrawable() instanceof BitmapDrawable));
		edit.titleEdit.setText("负数改过");
		HttpServer page = errorPage();
		try {
			edit.saveLayout.performClick();
			assertTrue(await(() -> edit.waitingLayout.getVisibility() == View.GONE));
		} finally {
			page.stop(0);
		}
		// The error page leaves the screen open with the subject and typed title unchanged.
		assertFalse(edit.isFinishing());
		assertEquals("数学", text(edit.subjectText));
		assertEquals("负数改过", text(edit.titleEdit));
	}

	/** The picture opens full screen; Back closes it. */
	@Test
	public void pictureFullScreen() {
		WrongProblemDetailActivity detail = openRow(openList(wrongTab(), 2), "负数错题");
		detail.detailPicLayout.performClick();
		ImageDetailsActivity image = open(ImageDetailsActivity.class, next(detail, ImageDetailsActivity.class));
		// The full-size bitmap loads asynchronously.
		assertTrue(await(() -> image.bitmap != null));
		assertTrue(image.imageView.getDrawable() instanceof BitmapDrawable);
		image.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(image.isFinishing());
	}

	/** Practising opens the questions of the wrong question's knowledge point; none → a toast and back. */
	@Test
	public void practiseTheKnowledgePoint() {
		WrongProblemDetailActivity detail = openRow(openList(wrongTab(), 2), "有理数加法错题");
		detail.practiseLayout.performClick();
		// The practice screen is started without asking for a result.
		KnowledgeProblemActivity practice = open(KnowledgeProblemActivity.class, started(detail));
		assertTrue(await(() -> practice.knowledgeList.size() > 0));
		// The first question listed belongs to the knowledge point of this wrong question.
		assertEquals("P003", practice.knowledgeList.get(0).getCode());
	}

	/** A knowledge point without practice questions: a toast and the practice screen closes. */
	@Test
	public void noSimilarQuestions() {
		// User 1004 has a single starting row, whose knowledge point has no practice questions.
		WrongProblemDetailActivity detail = openRow(openList(wrongTab("1004"), 1), "单项式错题");
		detail.practiseLayout.performClick();
		KnowledgeProblemActivity practice = open(KnowledgeProblemActivity.class, started(detail));
		assertTrue(await(practice::isFinishing));
		assertEquals("同学，没有近似题！", toast());
	}

	/** Edit mode, a ticked row, the confirm: the server deletes it, the row goes and edit mode ends. */
	@Test
	public void selectedQuestionIsDeleted() {
		MyWrongListActivity list = openList(wrongTab(), 2);
		Button delete = titleButton(list);
		// The first tap enters delete mode: the label changes and the select-all button appears.
		delete.performClick();
		assertEquals("完成", text(delete));
		assertEquals(View.VISIBLE, list.deleteAllButton.getVisibility());
		// The row order is not fixed, so the index of the row to tick is looked up.
		int i = list.questions.get(0).getTitle().equals("负数错题") ? 0 : 1;
		list.adapter.getView(i, null, list.listView).findViewById(R.id.wrong_delete_cb).performClick();
		// A second tap with a row ticked asks for confirmation instead of leaving delete mode.
		delete.performClick();
		assertEquals("确定删除被选错题吗？", text(list.infoContentView));
		list.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		assertTrue(await(() -> list.waitingLayout.getVisibility() == View.GONE));
		// The confirmed delete removes row 502 from the server, and the list reloads without it.
		assertNull(wrongRow("questionId", "502"));
		assertEquals(1, list.adapter.getCount());
		assertEquals("有理数加法错题", list.questions.get(0).getTitle());
		assertEquals("删除", text(delete));
		assertEquals(View.GONE, list.deleteAllButton.getVisibility());
	}

	/** With nothing ticked the second tap only leaves edit mode; all ticked then cancel deletes nothing. */
	@Test
	public void nothingSelectedOrCancelDeletesNothing() {
		MyWrongListActivity list = openList(wrongTab(), 2);
		Button delete = titleButton(list);
		delete.performClick();
		// With nothing ticked, the second tap just leaves delete mode without any dialog.
		delete.performClick();
		assertEquals("删除", text(delete));
		assertFalse(list.infoDialog.isShowing());
		delete.performClick();
		// Select-all ticks every row on the list.
		list.deleteAllButton.performClick();
		assertEquals(2, list.adapter.getSelected().size());
		delete.performClick();
		assertTrue(list.infoDialog.isShowing());
		// Cancel leaves delete mode, keeps both rows, and the server still holds its four starting
		// rows.
		list.infoDialog.findViewById(R.id.infodialog_cancle_rl).performClick();
		assertEquals("删除", text(delete));
		assertEquals(2, list.adapter.getCount());
		assertEquals(4, ReplacementServer.table("wrongs").size());
	}
}
