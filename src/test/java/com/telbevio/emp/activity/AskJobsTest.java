/*
 * Drives the ask-a-teacher feature end to end through real screens. Each test signs user 1001 in,
 * walks from Home to the question list, and reaches the upload, pay, question or delete screens by
 * clicking and then launching the intent that the click started. Results from child screens are
 * handed back with receiveResult, because under Robolectric no screen returns a result to another
 * by itself. Checks read screen fields, toasts and the replacement server's tables, whose seed
 * holds two questions for this user, Q001 and Q002.
 */
package com.telbevio.emp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.Start;
import com.telbevio.emp.StoragePaths;
import com.telbevio.emp.bean.AnswerBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import server.ReplacementServer;

/** Ask a teacher about a question (list, photos, submit, answer, audio, rating, edit, delete). */
public class AskJobsTest extends JobTest {

	/** The texts the screen shows, one a line. */
	static String screen(Activity activity) {
		// Reuses Start.print on an in-memory UTF-8 stream, so assertions can search the dump,
		// Chinese texts included.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Start.print(activity, new PrintStream(out, true, StandardCharsets.UTF_8));
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Taps the list's "load more" footer. */
	static void loadMore(ListView list) {
		// The cast holds only while the list has a header or footer view; the footer is the
		// adapter's last item, so getCount() - 1 reaches it.
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.getAdapter();
		adapter.getView(adapter.getCount() - 1, null, list).performClick();
	}

	/**
	 * Home for the signed-in user (its first tab, training, caches the subjects), then the My tab's "我的提问" row:
	 * the question list it opens.
	 */
	static AnswerHomeActivity answerHome() {
		signIn("1001");
		HomeActivity tabs = open(HomeActivity.class);
		TrainingActivity training = (TrainingActivity) openTab(tabs, "MAIN_ACTIVITY");
		assertTrue(await(() -> training.defaultSubject != null));
		MyActivity my = (MyActivity) openTab(tabs, "MY_ACTIVITY");
		my.findViewById(R.id.my_answer_rl).performClick();
		// Start.launch builds the screen that the click asked for, standing in for the activity
		// manager.
		AnswerHomeActivity home = (AnswerHomeActivity) Start.launch(started(my));
		// Two rows match the seed's two questions, and the hidden waiting layout shows that the
		// request has finished.
		assertTrue(await(() -> home.answerList.size() == 2 && home.waitingLayout.getVisibility() == View.GONE));
		return home;
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** What a camera leaves in the file it was handed: a small picture. */
	static File photo(File file) throws IOException {
		// Creates the parent folders first, because the target folder may not exist yet; the PNG
		// bytes go into a .jpg name unchanged.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			// A 40 by 30 bitmap, PNG-compressed; the quality of 100 has no effect for PNG.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	/** "拍照提问" on the question list: the upload screen. */
	static AnswerPicUploadActivity uploadScreen(AnswerHomeActivity home) {
		home.findViewById(R.id.answer_layout2).performClick();
		return (AnswerPicUploadActivity) Start.launch(started(home));
	}

	/** The delete screen, opened from the question list's title button, with both questions loaded. */
	static DeleteAnswerActivity deleteScreen() {
		AnswerHomeActivity home = answerHome();
		home.findViewById(R.id.title_right_btn).performClick();
		DeleteAnswerActivity del = (DeleteAnswerActivity) Start.launch(started(home));
		assertTrue(await(() -> del.answers.size() == 2 && del.waitingLayout.getVisibility() == View.GONE));
		return del;
	}

	/** The upload screen with a photo (as the photo screen returns it) and subject 数学: upload starts the pay screen. */
	static Intent toPay(AnswerPicUploadActivity upload) throws IOException {
		// Upload is tried twice before it works: with no photo it shows one refusal toast, and
		// with a photo but no subject it shows another.
		upload.findViewById(R.id.upload_btn).performClick();
		assertEquals("请先拍照", toast());
		upload.findViewById(R.id.title_right_rl).performClick();
		// The path copies the photo screen's crop cache name for the first picture; the result
		// intent carries it under image_path.
		String path = photo(new File(StoragePaths.ALBUM_DIR, "0_crop_cache.jpg")).getPath();
		shadowOf(upload).receiveResult(started(upload), Activity.RESULT_OK, new Intent().putExtra("image_path", path));
		upload.findViewById(R.id.upload_btn).performClick();
		assertEquals("请选择一个学科", toast());
		upload.findViewById(R.id.rl_1).performClick();
		// Builds the first subject cell through its adapter and clicks its row layout; the next
		// line checks the subject that was chosen.
		upload.subjectListView.getAdapter().getView(0, null, upload.subjectListView).findViewById(R.id.smallitem01_rl).performClick();
		assertEquals("数学", text(upload, R.id.upload_subject_tv));
		upload.findViewById(R.id.upload_btn).performClick();
		return started(upload);
	}

	/** A question row of the list: the question screen it opens. */
	static TopicWrongActivity question(AnswerHomeActivity home, String code) {
		// Row 0 is a list header, so the first question sits at row 1 and the second at row 2; the
		// id passed is row - 1, the data index.
		int row = home.answerList.get(0).getCode().equals(code) ? 1 : 2;
		ListView list = (ListView) home.findViewById(R.id.answer_lv);
		list.performItemClick(list.getChildAt(row), row, row - 1);
		TopicWrongActivity topic = (TopicWrongActivity) Start.launch(started(home));
		// A non-empty date text shows that the question's detail reply has been applied.
		assertTrue(await(() -> topic.dateText.getText().length() > 0));
		return topic;
	}

	/** The list of my questions by tab, rows from the server; paging past the last page is refused. */
	@Test
	public void listsMyQuestionsByTab() {
		AnswerHomeActivity home = answerHome();
		String s = screen(home);
		// The message argument prints the whole dump when a text is missing.
		assertTrue(s, s.contains("初一数学数学问题-1") && s.contains("已解答") && s.contains("未解答"));
		// Each tab filters the rows: layout_3 shows only Q001, layout_2 only Q002, layout_4 none,
		// and layout_1 both again.
		home.findViewById(R.id.layout_3).performClick();
		assertTrue(await(() -> home.answerList.size() == 1));
		assertEquals("Q001", home.answerList.get(0).getCode());
		home.findViewById(R.id.layout_2).performClick();
		assertTrue(await(() -> home.answerList.size() == 1 && "Q002".equals(home.answerList.get(0).getCode())));
		home.findViewById(R.id.layout_4).performClick();
		assertTrue(await(() -> home.waitingLayout.getVisibility() == View.GONE));
		assertEquals(0, home.answerList.size());
		home.findViewById(R.id.layout_1).performClick();
		assertTrue(await(() -> home.answerList.size() == 2));
		// With only two rows on the server, load more shows the no-next-page hint.
		loadMore((ListView) home.findViewById(R.id.answer_lv));
		assertEquals(home.getString(R.string.ctbri_more_not_next_page_hint), toast());
	}

	/** Up to four photos taken, kept, one removed; a fifth and "完成" with none are refused; the upload screen pages them, then fewer. */
	@Test
	public void takesQuestionPhotos() throws IOException {
		AnswerPicUploadActivity upload = uploadScreen(answerHome());
		upload.findViewById(R.id.title_right_rl).performClick();
		Intent toPhotos = started(upload);
		PhotoOperateActivity photos = (PhotoOperateActivity) Start.launch(toPhotos);
		photos.findViewById(R.id.title_right_btn).performClick();
		assertEquals("至少要有一张照片，请拍照", toast());
		// Registers block stats for external storage (1000 total, free and available blocks) for
		// StatFs to report while photos are taken.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		for (int i = 0; i < 4; i++) {
			photos.findViewById(R.id.capture_iv).performClick();
			// Item 0 of the source dialog is the camera choice, as the EXTRA_OUTPUT read below
			// shows.
			shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
			Intent camera = started(photos);
			// The test plays the camera: it writes a picture where the intent's EXTRA_OUTPUT URI
			// points, then reports RESULT_OK with no data.
			photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
			shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
			// Saving the crop adds one thumbnail to picsLayout each round.
			photos.findViewById(R.id.crop_save_btn).performClick();
		}
		assertEquals(4, photos.picsLayout.getChildCount());
		photos.findViewById(R.id.capture_iv).performClick();
		assertEquals("最多只能拍四张图片", toast());
		photos.picsLayout.getChildAt(3).performLongClick();
		assertEquals(3, photos.picsLayout.getChildCount());
		photos.findViewById(R.id.title_right_btn).performClick();
		// The photo screen's result holds the three kept paths joined by '@', which the split
		// below relies on.
		Intent result = shadowOf(photos).getResultIntent();
		assertTrue(photos.isFinishing());
		shadowOf(upload).receiveResult(toPhotos, Activity.RESULT_OK, result);
		// The counter reads current/total: the first of three.
		assertEquals("1/3", text(upload, R.id.right_down_tv));
		// Sending back only the first path shows that the counter drops to 1/1 when a later result
		// has fewer photos.
		shadowOf(upload).receiveResult(toPhotos, Activity.RESULT_OK, new Intent().putExtra("image_path", result.getStringExtra("image_path").split("@")[0]));
		assertEquals("1/1", text(upload, R.id.right_down_tv));
	}

	/** The photo screen, left with its photo and destroyed, ends only itself: the upload screen takes the photo. */
	@Test
	public void photoScreenDestroyedLeavesTheApp() throws IOException {
		AnswerPicUploadActivity upload = uploadScreen(answerHome());
		upload.findViewById(R.id.title_right_rl).performClick();
		Intent toPhotos = started(upload);
		// Built with its own controller, so the test can destroy it after it has set its result.
		ActivityController<PhotoOperateActivity> controller = Robolectric.buildActivity(PhotoOperateActivity.class, toPhotos).setup();
		PhotoOperateActivity photos = controller.get();
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
		photos.findViewById(R.id.capture_iv).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = started(photos);
		photo(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(photos).receiveResult(camera, Activity.RESULT_OK, null);
		photos.findViewById(R.id.crop_save_btn).performClick();
		photos.findViewById(R.id.title_right_btn).performClick();
		// The result is read only after destroy, so it must outlast the screen and still reach the
		// upload screen.
		controller.pause().stop().destroy();
		shadowOf(upload).receiveResult(toPhotos, Activity.RESULT_OK, shadowOf(photos).getResultIntent());
		assertEquals("1/1", text(upload, R.id.right_down_tv));
	}

	/** Photo and subject are required; a question is sent only after a card is used for it (cards only by the test's grant). */
	@Test
	public void submitsAQuestion() throws IOException {
		AnswerPicUploadActivity upload = uploadScreen(answerHome());
		Intent toPay = toPay(upload);
		PayActivity pay = (PayActivity) Start.launch(toPay);
		assertTrue(await(() -> pay.waitingLayout.getVisibility() == View.GONE));
		// Backing out of pay without a card cancels; the upload screen must not start waiting, and
		// the server still holds only the seed's two questions.
		pay.findViewById(R.id.title_back_rl).performClick();
		shadowOf(upload).receiveResult(toPay, Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, upload.waitingLayout.getVisibility());
		assertEquals(2, ReplacementServer.table("questions").size());
		// grantCards gives user 1001 one card on the server; pay shows the count as 1次.
		ReplacementServer.grantCards("1001", 1);
		upload.findViewById(R.id.upload_btn).performClick();
		Intent toPay2 = started(upload);
		PayActivity pay2 = (PayActivity) Start.launch(toPay2);
		assertTrue(await(() -> "1次".equals(text(pay2, R.id.buy_time_tv))));
		pay2.findViewById(R.id.bottom_layout).performClick();
		// Confirming the dialog uses the card and finishes pay; its result code is handed back to
		// upload unchanged.
		pay2.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		assertTrue(await(() -> pay2.isFinishing()));
		shadowOf(upload).receiveResult(toPay2, shadowOf(pay2).getResultCode(), null);
		assertTrue(await(() -> "问题已提交,请等待解答".equals(toast())));
		// One new row, the third, whose picture URL comes from the image upload.
		assertEquals(3, ReplacementServer.table("questions").size());
		String picture = ReplacementServer.table("questions").get(2).getAsJsonObject().get("picture").getAsString();
		assertTrue(picture, picture.startsWith("http://images.example/questiones/"));
		upload.findViewById(R.id.upload_btn).performClick();
		Intent toPay3 = started(upload);
		PayActivity pay3 = (PayActivity) Start.launch(toPay3);
		// Once the card is used the count is 0次, and backing out must add no row within two
		// seconds.
		assertTrue(await(() -> "0次".equals(text(pay3, R.id.buy_time_tv))));
		pay3.findViewById(R.id.title_back_rl).performClick();
		shadowOf(upload).receiveResult(toPay3, shadowOf(pay3).getResultCode(), null);
		// assertFalse on waitFor: the wait must time out, which proves nothing was submitted.
		assertFalse(Start.waitFor(() -> ReplacementServer.table("questions").size() > 3, 2000));
	}

	/** An answered question: title and date, the answer, its picture "1/4"; next at the last picture stays; the picture opens large. */
	@Test
	public void opensAnAnsweredQuestion() {
		TopicWrongActivity topic = question(answerHome(), "Q001");
		// The date text begins with the question's title and a tab.
		assertTrue(topic.dateText.getText().toString().startsWith("数学问题\t"));
		assertTrue(text(topic, R.id.topic_answer_tv).contains("答案是2。"));
		assertTrue(await(() -> "1/4".equals(text(topic, R.id.topic_page_tv))));
		// Next must leave both the counter and imageIndex unchanged.
		topic.findViewById(R.id.topic_next_tv).performClick();
		assertEquals("1/4", text(topic, R.id.topic_page_tv));
		assertEquals(0, topic.imageIndex);
		topic.picView.performClick();
		ImageDetailsActivity large = (ImageDetailsActivity) Start.launch(started(topic));
		// A loaded bitmap on the large view shows that the picture was fetched.
		assertTrue(await(() -> large.bitmap != null));
	}

	/** The teacher's audio is fetched, then plays and stops; a question without audio says so. */
	@Test
	public void playsTheAudioAnswer() {
		AnswerHomeActivity home = answerHome();
		// Registers a 5000 ms media item at the path where the answer's audio is saved, so
		// ShadowMediaPlayer knows what to play.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(StoragePaths.MP3_DIR + "/a01.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
		TopicWrongActivity topic = question(home, "Q001");
		assertTrue(await(() -> topic.mediaPlayer != null && topic.loadingLayout.getVisibility() == View.GONE));
		// The downloaded file on disk must not be empty.
		assertTrue(new File(StoragePaths.MP3_DIR + "/a01.mp3").length() > 0);
		// The same row toggles playback: the first click plays and hides the play icon, and the
		// second pauses and shows it again.
		topic.findViewById(R.id.topic_audio_rl).performClick();
		assertTrue(topic.mediaPlayer.isPlaying());
		assertEquals(View.GONE, topic.playView.getVisibility());
		// The second click comes only after audioPrepared is set, so it acts on prepared playback.
		assertTrue(await(() -> topic.audioPrepared));
		topic.findViewById(R.id.topic_audio_rl).performClick();
		assertFalse(topic.mediaPlayer.isPlaying());
		assertEquals(View.VISIBLE, topic.playView.getVisibility());
		// Q002 has no audio in the seed, so the same click only shows a toast.
		TopicWrongActivity none = question(home, "Q002");
		assertTrue(await(() -> none.loadingLayout.getVisibility() == View.GONE));
		none.findViewById(R.id.topic_audio_rl).performClick();
		assertEquals("暂无音频", toast());
	}

	/** Three bars give the score, the comment counts down and stops at 140; the rating reaches the server. */
	@Test
	public void ratesAndComments() {
		TopicWrongActivity topic = question(answerHome(), "Q001");
		// Waits, as the audio test does, until the question has fully loaded before rating it.
		assertTrue(await(() -> topic.mediaPlayer != null && topic.loadingLayout.getVisibility() == View.GONE));
		((RatingBar) topic.findViewById(R.id.rating_bar_1)).setRating(5);
		((RatingBar) topic.findViewById(R.id.rating_bar_2)).setRating(4);
		((RatingBar) topic.findViewById(R.id.rating_bar_3)).setRating(4);
		assertEquals("4分", text(topic, R.id.topic_score_tv));
		topic.textEdit.getText().append("讲得很清楚");
		// Five characters typed leave 135 of 140, so the counter shows how many characters remain,
		// not how many were typed.
		assertEquals("(还可输入 135 字)", text(topic, R.id.topic_count_tv));
		topic.findViewById(R.id.topic_submit_btn).performClick();
		assertTrue(await(() -> topic.loadingLayout.getVisibility() == View.GONE));
		com.google.gson.JsonObject q = ReplacementServer.table("questions").get(0).getAsJsonObject();
		assertEquals("讲得很清楚", q.get("comment").getAsString());
		// The first two bars reach the server row as teach_attitude 5 and solving_quality 4.
		assertEquals("5", q.get("teach_attitude").getAsString());
		assertEquals("4", q.get("solving_quality").getAsString());
		// 136 more on top of 5 would make 141; the field refuses the overflow, shows a toast, and
		// holds exactly 140.
		topic.textEdit.getText().append("好".repeat(136));
		assertEquals("最多只能140字", toast());
		assertEquals(140, topic.textEdit.length());
	}

	/** Edit a question: its pages are fetched, re-uploaded and saved; then back to the question list. */
	@Test
	public void editsAQuestion() {
		TopicWrongActivity topic = question(answerHome(), "Q001");
		// Edit is tapped only after wrongItem's tags have arrived with the question detail.
		assertTrue(await(() -> topic.wrongItem.getTags() != null));
		topic.findViewById(R.id.topic_edit_btn).performClick();
		EditAnswerPicActivity edit = (EditAnswerPicActivity) Start.launch(started(topic));
		// The edit screen opens with one page and with the subject the question had.
		assertTrue(await(() -> edit.pageViews.size() == 1 && edit.waitingLayout.getVisibility() == View.GONE));
		assertEquals("数学", text(edit, R.id.upload_subject_tv));
		edit.findViewById(R.id.upload_btn).performClick();
		// The result of await is ignored; the next line asserts the toast, so a time-out still
		// fails there.
		await(() -> "上传成功,稍候跳转".equals(toast()));
		assertEquals("上传成功,稍候跳转", toast());
		String picture = ReplacementServer.table("questions").get(0).getAsJsonObject().get("picture").getAsString();
		assertTrue(picture, picture.startsWith("http://images.example/questiones/"));
		// After saving, the edit screen starts the question list.
		assertEquals(AnswerHomeActivity.class.getName(), started(edit).getComponent().getClassName());
	}

	/** New photos for an edited question: paging on, the counter counts them all. */
	@Test
	public void pagesNewPhotosOfAnEdit() throws IOException {
		TopicWrongActivity topic = question(answerHome(), "Q001");
		assertTrue(await(() -> topic.wrongItem.getTags() != null));
		topic.findViewById(R.id.topic_edit_btn).performClick();
		EditAnswerPicActivity edit = (EditAnswerPicActivity) Start.launch(started(topic));
		assertTrue(await(() -> edit.pageViews.size() == 1 && edit.waitingLayout.getVisibility() == View.GONE));
		// Looks the title button up inside top_layout, so that no other title_right_btn on the
		// screen is taken.
		edit.findViewById(R.id.top_layout).findViewById(R.id.title_right_btn).performClick();
		String paths = "";
		for (int i = 0; i < 4; i++) {
			// Builds four paths joined by '@', the form that a photo result uses.
			paths += (i > 0 ? "@" : "") + photo(new File(StoragePaths.ALBUM_DIR, i + "_crop_cache.jpg")).getPath();
		}
		shadowOf(edit).receiveResult(started(edit), Activity.RESULT_OK, new Intent().putExtra("image_path", paths));
		// Paging to the second of four shows 2/4: the counter's total counts every new photo.
		edit.picPager.setCurrentItem(1);
		assertEquals("2/4", text(edit, R.id.right_down_tv));
	}

	/** Delete selected questions; nothing selected (also right after a delete) does nothing. */
	@Test
	public void deletesSelectedQuestions() {
		DeleteAnswerActivity del = deleteScreen();
		// With nothing selected, confirming opens no dialog.
		del.findViewById(R.id.title_right_btn).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// delete_tv selects all rows; confirming then deletes both questions.
		del.findViewById(R.id.delete_tv).performClick();
		del.findViewById(R.id.title_right_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("是否确定删除？", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> del.waitingLayout.getVisibility() == View.GONE && del.answers.isEmpty()));
		assertEquals("删除成功", toast());
		assertEquals(0, ReplacementServer.table("questions").size());
		// The dialog record is cleared, so the null check below can only see a new dialog.
		ShadowAlertDialog.reset();
		del.findViewById(R.id.title_right_btn).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A tab switch drops the selection, so confirming deletes no question the tab no longer shows. */
	@Test
	public void dropsTheSelectionOnATabSwitch() {
		DeleteAnswerActivity del = deleteScreen();
		del.findViewById(R.id.delete_tv).performClick();
		// Switching to layout_2 reloads a single row and must clear the select-all made before it.
		del.findViewById(R.id.layout_2).performClick();
		assertTrue(await(() -> del.answers.size() == 1 && del.waitingLayout.getVisibility() == View.GONE));
		del.findViewById(R.id.title_right_btn).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** A question checked, then all selected, then unchecked again stays on the server. */
	@Test
	public void keepsAQuestionUncheckedAfterSelectAll() {
		DeleteAnswerActivity del = deleteScreen();
		ListView list = (ListView) del.findViewById(R.id.answer_lv);
		String kept = ((AnswerBean) list.getItemAtPosition(1)).getCode();
		// The child index is the position minus the first visible position; row 1 is checked
		// before select-all and unchecked after it.
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.dele_cb).performClick();
		del.findViewById(R.id.delete_tv).performClick();
		// Lets posted list updates run, so the checkbox clicked next belongs to the refreshed row.
		shadowOf(Looper.getMainLooper()).idle();
		list.getChildAt(1 - list.getFirstVisiblePosition()).findViewById(R.id.dele_cb).performClick();
		del.findViewById(R.id.title_right_btn).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertTrue(await(() -> del.waitingLayout.getVisibility() == View.GONE && del.answers.size() == 1));
		// Only the unchecked question remains on the server.
		assertEquals(1, ReplacementServer.table("questions").size());
		assertEquals(kept, ReplacementServer.table("questions").get(0).getAsJsonObject().get("code").getAsString());
	}
}
