/*
 * Drives the training hub, knowledge tree, video, practice, paper, exam-point, similar-question
 * and favourites screens through Robolectric, checking both what the views show and the rows
 * ReplacementServer records. Helpers build each path: hub or myTab signs a user in and opens a
 * Home tab, next checks the Intent the previous screen started and launches it with Start.launch,
 * and shows/tapRow search the view tree for text before clicking. The singleton UserSession and
 * the server tables carry state from one step to the next, so later assertions read what earlier
 * taps wrote. Results that arrive asynchronously are always polled with await, and several tests
 * stop the server partway through to reach the error paths.
 */
package com.telbevio.emp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.Start;
import com.telbevio.emp.bean.UserSession;
import com.telbevio.emp.utils.PrefsUtils;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import server.ReplacementServer;

/** Training and practice, from Home's MAIN_ACTIVITY tab (the training hub) and the my-page tab. */
public class TrainingJobsTest extends JobTest {
	/**
	 * Registered with ShadowMediaPlayer (60000 ms long, no preparation delay) before the audio
	 * tests. The assertions then check that the player was handed exactly this data source.
	 */
	private static final String AUDIO = "http://audio.example/seed/a01.mp3";

	/**
	 * Returns only once UserSession holds a current subject. The subject arrives asynchronously,
	 * and a hub entry clicked before then would hit the "请先选择学科！" gate, as hubEntriesNeedASubject
	 * shows.
	 */
	private static TrainingActivity hub(String userId) {
		signIn(userId);
		TrainingActivity hub = (TrainingActivity) openTab(open(HomeActivity.class), "MAIN_ACTIVITY");
		assertTrue(await(() -> UserSession.getInstance().currentSubject != null));
		return hub;
	}

	/**
	 * Unlike hub it waits for nothing; callers await whatever they need themselves.
	 */
	private static MyActivity myTab(String userId) {
		signIn(userId);
		return (MyActivity) openTab(open(HomeActivity.class), "MY_ACTIVITY");
	}

	/**
	 * The unchecked cast holds because the assertion before it compares the started component with
	 * type, so a wrong screen fails the test before any cast can throw.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = started(from);
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return (T) Start.launch(intent);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/**
	 * Depth-first search matching by substring, so a prefix such as "(第1/3题 )" matches a whole
	 * stem line. The loop condition checks instanceof before each cast, so a plain view simply
	 * skips the loop.
	 */
	private static boolean shows(View v, String text) {
		if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			if (shows(((ViewGroup) v).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Waits until the text is on screen, then clicks the row holding it. ListView children are
	 * only the visible rows, so the adapter position is the first visible position plus the child
	 * index: first visible 3 and child 1 gives position 4. If no visible child matches, it returns
	 * without clicking.
	 */
	private static void tapRow(ListView list, String text) {
		assertTrue(await(() -> shows(list, text)));
		for (int i = 0; i < list.getChildCount(); i++) {
			if (shows(list.getChildAt(i), text)) {
				int pos = list.getFirstVisiblePosition() + i;
				list.performItemClick(list.getChildAt(i), pos, list.getItemIdAtPosition(pos));
				return;
			}
		}
	}

	/**
	 * The popup most recently shown in the application, or null before any popup; leaf checks for
	 * null before asking isShowing.
	 */
	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/**
	 * Expects the subject popup to be the latest popup. Its row 0 holds the grade's subjects, and
	 * the second cell is the second subject.
	 */
	private static void pickSecondSubject() {
		ListView list = (ListView) popup().getContentView().findViewById(R.id.rootcategory);
		assertEquals(1, list.getAdapter().getCount()); // 初一 has 数学 and 英语
		// Builds row 0 afresh with no convertView and clicks that row's cell. This only reaches
		// the app if the cell's click handling is attached while the row view is built.
		list.getAdapter().getView(0, null, list).findViewById(R.id.settingsubject_item02_rl).performClick();
	}

	/** Down and up on the view's middle, routed by its window (which drops a gesture its first target refuses). */
	private static void touch(View v) {
		// Waits for layout; before it the width is 0 and the centre computed below would be
		// meaningless.
		assertTrue(await(() -> v.getWidth() > 0));
		// Scrolls the view into sight, so a point taken inside it lands on it and not on something
		// drawn over it.
		v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
		// An always-true await, used only so the scroll is applied before the position is read.
		await(() -> true);
		int[] at = new int[2];
		v.getLocationInWindow(at);
		// Centre in window coordinates: a view at (40, 200) sized 100×50 gives (90, 225).
		float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
		// Down at time 0 and up at 10 ms on the same point make a tap, not a drag. Sending both
		// through the root view makes them take the real touch route, unlike performClick.
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		v.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	private static ListView knowList(Activity a) {
		return (ListView) a.findViewById(R.id.same_training_knowlist);
	}

	/**
	 * Opens the knowledge tree from the hub and waits for its first rows.
	 */
	private static TrainingKnowledgeActivity tree(TrainingActivity hub) {
		hub.findViewById(R.id.training_knowledge_rl).performClick();
		TrainingKnowledgeActivity tree = next(hub, TrainingKnowledgeActivity.class);
		assertTrue(await(() -> knowList(tree).getChildCount() > 0));
		return tree;
	}

	/**
	 * Taps the root to expand it, then the leaf. A leaf with a video shows a choice popup instead
	 * of starting a screen, so only then is the popup awaited.
	 */
	private static void leaf(Activity tree, String root, String leaf, boolean video) {
		tapRow(knowList(tree), root);
		tapRow(knowList(tree), leaf);
		if (video) {
			assertTrue(await(() -> popup() != null && popup().isShowing()));
		}
	}

	/**
	 * On a video leaf, choosing 练习 in the popup starts practice. The screen counts as loaded once
	 * its wait overlay is gone and its statistics line is visible.
	 */
	private static KnowledgeProblemActivity practice(TrainingKnowledgeActivity tree, String root, String leaf, boolean video) {
		leaf(tree, root, leaf, video);
		if (video) {
			popup().getContentView().findViewById(R.id.pop_practise_tv).performClick();
		}
		KnowledgeProblemActivity p = next(tree, KnowledgeProblemActivity.class);
		assertTrue(await(() -> p.waitLayout.getVisibility() == View.GONE && p.countTv.getVisibility() == View.VISIBLE));
		return p;
	}

	/**
	 * Child 0 of approximateLayout holds the stem, so option i sits at 1 + i; option(p, 1) is
	 * choice B.
	 */
	private static View option(KnowledgeProblemActivity p, int i) {
		return p.approximateLayout.getChildAt(1 + i);
	}

	/** The hub takes the server's first subject; the popup changes and saves it. */
	@Test
	public void pickSubjectOnHub() {
		TrainingActivity hub = hub("1001");
		assertEquals("数学", hub.subjectText.getText().toString());
		// The first server subject is stored as index "0"; picking the second one below stores
		// "1".
		assertEquals("0", PrefsUtils.getSetting(hub, "subjectIndex"));
		assertTrue(await(() -> UserSession.getInstance().userInfo != null));
		hub.findViewById(R.id.title_left_rl).performClick();
		pickSecondSubject();
		assertEquals("英语", hub.subjectText.getText().toString());
		assertEquals("英语", UserSession.getInstance().currentSubject.getSubjectName());
		assertEquals("1", PrefsUtils.getSetting(hub, "subjectIndex"));
		// A fresh Home tab must show the stored 英语 rather than the server's first subject.
		TrainingActivity again = (TrainingActivity) openTab(open(HomeActivity.class), "MAIN_ACTIVITY");
		assertTrue(await(() -> again.waitingLayout.getVisibility() == View.GONE));
		assertEquals("英语", again.subjectText.getText().toString());
		assertEquals("英语", UserSession.getInstance().currentSubject.getSubjectName());
	}

	/** Checked mistakes and gate: no subject (its list never came); practiceMode "1" blocks. */
	@Test
	public void hubEntriesNeedASubject() {
		// Signs in before stopping the server, so the session exists but the subject list never
		// arrives.
		signIn("1001");
		ReplacementServer.stop();
		TrainingActivity hub = (TrainingActivity) openTab(open(HomeActivity.class), "MAIN_ACTIVITY");
		assertTrue(await(() -> hub.waitingLayout.getVisibility() == View.GONE));
		for (int id : new int[] {R.id.training_knowledge_rl, R.id.training_practice_rl, R.id.training_exampoint_rl}) {
			// Reset before each click so a toast left by the previous entry cannot satisfy this
			// check.
			ShadowToast.reset();
			hub.findViewById(id).performClick();
			assertEquals("请先选择学科！", toast());
		}
		// None of the three gated entries started a screen.
		assertNull(shadowOf(hub).getNextStartedActivity());
		// Still with no subject, practiceMode "1" makes the exam-point entry show a dialog.
		UserSession.getInstance().practiceMode = "1";
		hub.findViewById(R.id.training_exampoint_rl).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	/** The hub opens the subject's tree from the server; a root opens and closes. */
	@Test
	public void browseKnowledgeTree() {
		TrainingKnowledgeActivity tree = tree(hub("1001"));
		assertEquals("数学|同步辅导", text(tree, R.id.title_wrong_tv));
		ListView list = knowList(tree);
		// Two roots while collapsed. Expanding 有理数 makes four rows (two roots and its two
		// children), and tapping it again collapses back to two.
		assertEquals(2, list.getAdapter().getCount());
		tapRow(list, "有理数");
		assertTrue(await(() -> shows(list, "有理数的加法")));
		assertEquals(4, list.getAdapter().getCount());
		tapRow(list, "有理数");
		assertEquals(2, list.getAdapter().getCount());
		// The practice screen still opens for this leaf. It then toasts and finishes itself, which
		// the next lines wait for.
		leaf(tree, "整式", "单项式", false); // checked mistake: no questions, said and closed
		KnowledgeProblemActivity p = next(tree, KnowledgeProblemActivity.class);
		assertTrue(await(p::isFinishing));
		assertEquals("同学，没有近似题！", toast());
	}

	/** A tab root nothing starts: subject, tree and user load; the popup changes subject and tree. */
	@Test
	public void trainingTabPicksSubjectAndTree() {
		signIn("1001");
		// Opened directly, with no Home or hub before it. The tab loads the subject, tree and user
		// by itself.
		TrainingKnowledgeActivity2 tab = open(TrainingKnowledgeActivity2.class);
		assertTrue(await(() -> shows(knowList(tab), "有理数") && UserSession.getInstance().userInfo != null));
		assertEquals("数学", tab.titleLeftText.getText().toString());
		tab.titleLeftLayout.performClick();
		pickSecondSubject();
		assertEquals("英语", tab.titleLeftText.getText().toString());
		// Switching subject reloads the tree: the English root appears and the maths root is gone.
		assertTrue(await(() -> shows(knowList(tab), "语法") && !shows(knowList(tab), "有理数")));
		leaf(tab, "语法", "一般现在时", false);
		assertEquals("一般现在时", next(tab, KnowledgeProblemActivity.class).knowledge);
		// The second instance opens on 英语, read from what the first one saved, with no popup used.
		TrainingKnowledgeActivity2 again = open(TrainingKnowledgeActivity2.class); // subjects now stored on the device
		assertTrue(await(() -> shows(knowList(again), "语法")));
		assertEquals("英语", again.titleLeftText.getText().toString());
	}

	/** A leaf with a video offers 练习 / 视频; one without opens its practice at once. */
	@Test
	public void openLeafKnowledgePoint() {
		TrainingKnowledgeActivity tree = tree(hub("1001"));
		leaf(tree, "有理数", "正数和负数", true);
		// The video popup starts nothing on its own; only 练习 below does.
		assertNull(shadowOf(tree).getNextStartedActivity());
		popup().getContentView().findViewById(R.id.pop_practise_tv).performClick();
		assertEquals("正数和负数", started(tree).getStringExtra("knowledge"));
		// This leaf has no video, so one tap starts practice directly.
		tapRow(knowList(tree), "有理数的加法");
		assertEquals("有理数的加法", next(tree, KnowledgeProblemActivity.class).knowledge);
	}

	private static TrainingMediaActivity video(TrainingKnowledgeActivity tree) {
		leaf(tree, "有理数", "正数和负数", true);
		popup().getContentView().findViewById(R.id.pop_film_tv).performClick();
		return next(tree, TrainingMediaActivity.class);
	}

	/** The video and its quota: no plays, refused; plays granted, a tap plays and spends one; a double tap fills the screen. */
	@Test
	public void watchVideoWithinPlayQuota() {
		TrainingMediaActivity media = video(tree(hub("1001")));
		// User 1001 starts with no plays, so a tap on the video is refused with a toast and
		// nothing plays.
		assertTrue(await(() -> "0次".equals(text(media, R.id.video_num))));
		media.findViewById(R.id.videoview_rl).performClick();
		assertTrue(await(() -> " 亲，播放次数已用完！".equals(toast())));
		assertFalse(media.videoView.isPlaying());

		// Grants two plays on the server, then relaunches the same Intent so the count is fetched
		// again.
		ReplacementServer.grantPlays("1001", 2);
		TrainingMediaActivity again = (TrainingMediaActivity) Start.launch(media.getIntent());
		assertTrue(await(() -> "2次".equals(text(again, R.id.video_num))));
		again.findViewById(R.id.videoview_rl).performClick();
		assertTrue(await(() -> again.videoView.isPlaying()));
		assertEquals("双击全屏播放！", toast());
		assertEquals("http://video.example/seed/v01.mp4", shadowOf(again.videoView).getVideoURIString());
		// Playing spends one play on the server: 2 becomes 1.
		assertTrue(await(() -> "1".equals(user("1001").get("plays").getAsString())));
		// Two taps in a row count as a double tap, which asks for landscape.
		again.findViewById(R.id.videoview_rl).performClick();
		again.findViewById(R.id.videoview_rl).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, again.getRequestedOrientation());
	}

	/** Like and dislike count up; 练习 opens the point's practice. */
	@Test
	public void likeThenPractiseAfterVideo() {
		TrainingMediaActivity media = video(tree(hub("1001")));
		media.findViewById(R.id.appreciation_rl).performClick();
		media.findViewById(R.id.appreciation_rl).performClick();
		media.findViewById(R.id.criticism_rl).performClick();
		// Two likes and one dislike, counted from zero: "2" and "1".
		assertEquals("2", text(media, R.id.appreciation_tv));
		assertEquals("1", text(media, R.id.criticism_tv));
		media.findViewById(R.id.practise_rl).performClick();
		assertEquals("正数和负数", next(media, KnowledgeProblemActivity.class).knowledge);
	}

	/** An answer is marked, explained, recorded and counted; a second one is not taken. */
	@Test
	public void answerPracticeQuestion() {
		KnowledgeProblemActivity p = practice(tree(hub("1001")), "有理数", "正数和负数", true);
		// "1/2" because this point has two questions.
		assertTrue(shows(p.approximateLayout, "(第1/2题 ) 下列各数中，是负数的是（ ）"));
		// B is the right choice, so both the correct and the chosen fields read B.
		touch(option(p, 1));
		assertEquals("B", p.rightChoseTv.getText().toString());
		assertEquals("B", p.selectValueTv.getText().toString());
		assertEquals(View.VISIBLE, p.answerLayout.getVisibility());
		assertTrue(shows(p.analysisLayout, "小于0的数是负数"));
		// After this single answer the stats read one answered, one right, 100.0%.
		assertTrue(await(() -> p.countTv.getText().toString().equals("统计分析：考查正数和负数知识点,1人解答，1人答对,正确率100.0%")));
		assertEquals("B", ReplacementServer.table("answers").get(0).getAsJsonObject().get("answer").getAsString());
		assertEquals("K0101", ReplacementServer.table("answers").get(0).getAsJsonObject().get("knowledgeCode").getAsString());
		// A second touch on the answered question adds no row to the answers table.
		touch(option(p, 0));
		assertEquals(1, ReplacementServer.table("answers").size());
	}

	/** Next and previous stop at the ends; finishing unanswered asks first. */
	@Test
	public void moveBetweenQuestionsAndFinish() {
		KnowledgeProblemActivity p = practice(tree(hub("1001")), "有理数", "正数和负数", true);
		// noDoLayout acts as the previous-question button; on question 1 it only toasts.
		p.noDoLayout.performClick();
		assertEquals("没有上一题了", toast());
		p.nextLayout.performClick();
		assertTrue(shows(p.approximateLayout, "(第2/2题 ) 如图，数轴上点A表示的数是（ ）"));
		assertTrue(await(() -> shows(p.approximateLayout, "（单位长度为1）"))); // after its picture (an upper-case name), which the server lacks
		p.nextLayout.performClick();
		assertEquals("没有下一题了", toast());
		p.noDoLayout.performClick();
		assertTrue(shows(p.approximateLayout, "(第1/2题 )"));
		p.finishLayout.performClick();
		// Finishing with nothing answered asks first; confirming closes the screen.
		assertEquals("当前练习题没有解答!\n是否退出?", p.infoContentTv.getText().toString());
		p.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		assertTrue(p.isFinishing());
	}

	/** After answering, the expert's audio plays, pauses and resumes. */
	@Test
	public void playExpertAudio() {
		// Must run before the player is prepared, so the shadow knows this source.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
		KnowledgeProblemActivity p = practice(tree(hub("1001")), "有理数", "有理数的加法", false);
		// The expert panel stays hidden until an answer is given.
		assertEquals(View.GONE, p.expertLayout.getVisibility());
		touch(option(p, 0));
		assertEquals(View.VISIBLE, p.expertLayout.getVisibility());
		// Successive taps toggle between play, pause and resume on the same player.
		p.expertLayout.performClick();
		assertTrue(await(() -> p.player.isPlaying()));
		assertEquals(DataSource.toDataSource(AUDIO), shadowOf(p.player).getDataSource());
		p.expertLayout.performClick();
		assertFalse(p.player.isPlaying());
		p.expertLayout.performClick();
		assertTrue(p.player.isPlaying());
	}

	/** The questions the server holds as the user's favourites. */
	private static String favourites() {
		StringBuilder codes = new StringBuilder();
		ReplacementServer.table("collections").forEach(c -> codes.append(c.getAsJsonObject().get("questionCode").getAsString()).append(' '));
		return codes.toString().trim();
	}

	/** Taps the star and waits for the toast it brings. */
	private static void star(View star, String said) {
		// Cleared first so an earlier identical toast cannot satisfy the wait.
		ShadowToast.reset();
		star.performClick();
		assertTrue(await(() -> said.equals(toast())));
	}

	/** The star favourites the question shown on the server, a second tap takes that one back. */
	@Test
	public void favouritePracticeQuestion() {
		KnowledgeProblemActivity p = practice(tree(hub("1001")), "有理数", "正数和负数", true);
		star(p.collectLayout, "收藏成功！");
		// The star icon switches to the starred drawable after a successful favourite.
		assertEquals(R.drawable.ctbri_title_store, shadowOf(p.collectIv.getDrawable()).getCreatedFromResId());
		p.nextLayout.performClick();
		star(p.collectLayout, "收藏成功！");
		assertEquals("P001 P002", favourites());
		// A third tap on the page still showing P002 removes only P002.
		star(p.collectLayout, "取消成功！");
		assertEquals("P001", favourites());
	}

	/** Checked mistake: no question loaded (no server), the star does nothing. */
	@Test
	public void favouriteIgnoredWithoutQuestion() {
		// Loads the subject first, then stops the server, so the practice screen's own request
		// fails.
		hub("1001");
		ReplacementServer.stop();
		// Opened straight from an Intent carrying only the point name.
		KnowledgeProblemActivity p = open(KnowledgeProblemActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), KnowledgeProblemActivity.class).putExtra("knowledge", "正数和负数"));
		assertTrue(await(() -> p.waitLayout.getVisibility() == View.GONE));
		p.collectLayout.performClick();
		// The overlay stays gone: the tap starts no request when no question is loaded.
		assertEquals(View.GONE, p.waitLayout.getVisibility());
	}

	private static PracticeHomeActivity papers(TrainingActivity hub) {
		hub.findViewById(R.id.training_practice_rl).performClick();
		PracticeHomeActivity home = next(hub, PracticeHomeActivity.class);
		// Returns once the paper list holds at least one entry.
		assertTrue(await(() -> home.examInfos.size() > 0));
		return home;
	}

	private static PracticeProblemActivity paper(PracticeHomeActivity home) {
		tapRow(home.listView, "初一数学有理数单元测试");
		PracticeProblemActivity paper = next(home, PracticeProblemActivity.class);
		// Ready once the favourites state is known and the pager holds more than one page view.
		assertTrue(await(() -> paper.collectedQuestions != null && paper.pager.getChildCount() > 1));
		return paper;
	}

	/**
	 * Finds the page showing the first question by its stem. Pager children need not follow page
	 * order, and it throws if that page is not built.
	 */
	private static View firstOption(PracticeProblemActivity paper, int i) {
		for (int c = 0; c < paper.pager.getChildCount(); c++) {
			if (shows(paper.pager.getChildAt(c), "下列各数中")) {
				return ((ViewGroup) paper.pager.getChildAt(c).findViewById(R.id.ll_approximate_problem)).getChildAt(1 + i);
			}
		}
		throw new AssertionError();
	}

	private static PracticeResultsActivity submit(PracticeProblemActivity paper) {
		// Answers only the first of three questions, so submitting asks to confirm with two left.
		firstOption(paper, 1).performClick();
		paper.findViewById(R.id.exam_submit).performClick();
		assertEquals("您还有 2 道题未作答，是否交卷?", paper.infoContent.getText().toString());
		paper.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		return next(paper, PracticeResultsActivity.class);
	}

	/** The hub opens the subject's papers, each shown as done or not; a refused paper. */
	@Test
	public void listPracticePapers() {
		PracticeHomeActivity home = papers(hub("1001"));
		assertEquals("数学|试卷练习", text(home, R.id.title_wrong_tv));
		assertTrue(shows(home.listView, "初一数学有理数单元测试"));
		assertTrue(shows(home.listView, "未做"));
		// Changes the code the list will send, so the server refuses this paper and the screen
		// closes.
		home.examInfos.get(0).setExamCode("X404"); // checked mistake: withdrawn, refused, closed
		tapRow(home.listView, "初一数学有理数单元测试");
		PracticeProblemActivity paper = next(home, PracticeProblemActivity.class);
		assertTrue(await(paper::isFinishing));
		assertEquals("试卷不存在", toast());
	}

	/** Countdown; an answer turns the page, a second is ignored; the sheet jumps. */
	@Test
	public void takeTimedPaper() {
		PracticeProblemActivity paper = paper(papers(hub("1001")));
		// The 30-minute countdown shows 00:30:00 or, a second later, 00:29:xx.
		assertTrue(await(() -> paper.rightTitleText.getText().toString().matches("00:(29:\\d\\d|30:00)")));
		assertTrue(shows(paper.pager, "(第1/3题 ) 下列各数中，是负数的是（ ）"));
		// A correct B scores 30 and moves straight to page 1.
		firstOption(paper, 1).performClick();
		assertEquals(1, paper.pager.getCurrentItem());
		assertEquals(30, paper.myScore);
		// Tapping A afterwards leaves the recorded answer at B. questionCount 2 matches three
		// questions less the one answered.
		firstOption(paper, 0).performClick();
		assertEquals("B", paper.results.get(0).getMyAnswer());
		assertEquals(2, paper.questionCount);
		paper.answerSheetLayout.performClick();
		assertTrue(paper.questionPopup.isShowing());
		((GridView) paper.questionPopup.getContentView()).performItemClick(null, 2, 2);
		assertEquals(2, paper.pager.getCurrentItem());
		assertTrue(shows(paper.pager, "(第3/3题 ) (-3)+5=（ ）（同 http://www.app.example/help 例1）"));
	}

	/** The server scores the paper; results and list row show it; the countdown's end submits too. */
	@Test
	public void submitPaper() {
		PracticeHomeActivity home = papers(hub("1001"));
		PracticeProblemActivity paper = paper(home);
		PracticeResultsActivity results = submit(paper);
		// The server scores the attempt as 30 out of a 100 total.
		assertEquals("30", ReplacementServer.table("examAttempts").get(0).getAsJsonObject().get("score").getAsString());
		assertEquals("100", text(results, R.id.exam_total));
		assertEquals("30", text(results, R.id.exam_my_score));
		assertEquals("1", text(results, R.id.exam_problem_num));
		// Hands the paper's result back to the list screen, which then shows the paper as done
		// with its score.
		shadowOf(home).receiveResult(paper.getIntent(), shadowOf(paper).getResultCode(), shadowOf(paper).getResultIntent());
		assertTrue(await(() -> shows(home.listView, "已做") && shows(home.listView, "分数30分")));

		PracticeProblemActivity timed = paper(home);
		// Moving the start time into the last second lets the countdown run out and submit by
		// itself, adding a second attempt.
		timed.startTime = 1000; // its last second
		assertEquals(PracticeResultsActivity.class.getName(), started(timed).getComponent().getClassName());
		assertEquals(2, ReplacementServer.table("examAttempts").size());
	}

	/** Error path: an unreadable paper reply starts no countdown, so nothing is handed in unasked. */
	@Test
	public void unreadablePaperStartsNoCountdown() {
		PracticeHomeActivity home = papers(hub("1001"));
		// Stopped after the list has loaded, so only the paper's own request fails.
		ReplacementServer.stop();
		tapRow(home.listView, "初一数学有理数单元测试");
		PracticeProblemActivity paper = next(home, PracticeProblemActivity.class);
		assertTrue(await(() -> paper.waitingLayout.getVisibility() == View.GONE));
		// Posts an HTML error body to the screen's handler as message 0, as if it were the paper
		// reply.
		paper.handler.obtainMessage(0, "<html>502 Bad Gateway</html>").sendToTarget();
		// For 2.5 seconds the countdown title must stay empty.
		assertFalse(Start.waitFor(() -> !"".equals(paper.rightTitleText.getText().toString()), 2500));
	}

	/** The paper's star favourites the question shown and takes that one back, on any page. */
	@Test
	public void favouritePaperQuestion() {
		PracticeProblemActivity paper = paper(papers(hub("1001")));
		star(paper.findViewById(R.id.exam_store), "收藏成功！");
		// On page 1 the star favourites P002. The third tap takes back P002 alone, leaving P001.
		paper.pager.setCurrentItem(1);
		star(paper.findViewById(R.id.exam_store), "收藏成功！");
		assertEquals("P001 P002", favourites());
		star(paper.findViewById(R.id.exam_store), "取消成功！");
		assertEquals("P001", favourites());
	}

	/** A results cell opens the review with verdict and stats; its star favourites; its audio plays. */
	@Test
	public void reviewQuestionFromResults() {
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(AUDIO), new ShadowMediaPlayer.MediaInfo(60000, 0));
		PracticeResultsActivity results = submit(paper(papers(hub("1001"))));
		GridView grid = (GridView) results.findViewById(R.id.result_sheet_grid);
		// One cell for each of the three questions.
		assertTrue(await(() -> grid.getChildCount() == 3));
		// The first cell was answered correctly, so the review says 本题答对了.
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		PracticePullActivity first = next(results, PracticePullActivity.class);
		assertEquals("本题答对了！", text(first, R.id.problem_ok));
		assertTrue(await(() -> first.countTv.getText().toString().equals("统计分析：0人解答，0人答对,正确率0.0%")));
		// Opening the review must not report a failed favourite.
		assertFalse("收藏失败！".equals(toast()));
		first.titleRightRl.performClick();
		assertTrue(await(() -> "收藏成功！".equals(toast())));
		assertEquals(R.drawable.ctbri_title_store, shadowOf(first.titleRightIv.getDrawable()).getCreatedFromResId());
		assertEquals(1, ReplacementServer.table("collections").size());
		// The third cell was never answered.
		grid.performItemClick(grid.getChildAt(2), 2, 2);
		PracticePullActivity third = next(results, PracticePullActivity.class);
		assertEquals("本题未解答！", text(third, R.id.problem_ok));
		assertTrue(shows(third.approximateLayout, "(第3/3题 ) (-3)+5=（ ）（同 http://www.app.example/help 例1）"));
		assertEquals(View.VISIBLE, third.knowledgeExpert.getVisibility());
		third.knowledgeExpert.performClick();
		assertTrue(await(() -> third.mediaPlayer.isPlaying()));
	}

	/** On a stem with a web link before its picture: the link and the words after it stay text. */
	@Test
	public void stemLinkStaysText() {
		PracticeResultsActivity results = submit(paper(papers(hub("1001"))));
		GridView grid = (GridView) results.findViewById(R.id.result_sheet_grid);
		assertTrue(await(() -> grid.getChildCount() == 3));
		// The second question's stem holds a link followed by a picture name; both stay plain
		// text.
		grid.performItemClick(grid.getChildAt(1), 1, 1);
		PracticePullActivity second = next(results, PracticePullActivity.class);
		assertTrue(await(() -> shows(second.approximateLayout, "（原题见 http://www.app.example/help 第2题 fig.png）")));
	}

	/** Today's exam points of the subject; a point opens its practice. */
	@Test
	public void examPointsAndTheirPractice() {
		TrainingActivity hub = hub("1001");
		hub.findViewById(R.id.training_exampoint_rl).performClick();
		ExamPointActivity points = next(hub, ExamPointActivity.class);
		assertEquals("数学|考点突破", text(points, R.id.title_wrong_tv));
		ListView list = (ListView) points.findViewById(R.id.exam_point_list);
		tapRow(list, "正数和负数的意义");
		// Only the current subject's points are listed, so the English point is absent.
		assertFalse(shows(list, "一般现在时的用法"));
		KnowledgeProblemActivity p = next(points, KnowledgeProblemActivity.class);
		assertTrue(await(() -> shows(p.approximateLayout, "(第1/1题 ) 温度上升3℃记作+3℃，下降2℃记作（ ）")));
	}

	/** Similar questions one code a step; without codes nothing opens. */
	@Test
	public void practiseSimilarQuestions() {
		MyActivity my = myTab("1001");
		my.findViewById(R.id.my_answer_rl).performClick();
		AnswerHomeActivity answers = next(my, AnswerHomeActivity.class);
		ListView list = (ListView) answers.findViewById(R.id.answer_lv);
		tapRow(list, "数学问题");
		TopicWrongActivity topic = next(answers, TopicWrongActivity.class);
		// The 数学 item carries two similar-question codes, so practice shows two questions, one per
		// step.
		assertTrue(await(() -> "P001,P003".equals(topic.wrongItem.getSpCode())));
		topic.findViewById(R.id.topic_knowledge_btn).performClick();
		KnowledgeProblemActivity p = next(topic, KnowledgeProblemActivity.class);
		assertTrue(await(() -> shows(p.approximateLayout, "(第1/2题 ) 下列各数中")));
		p.nextLayout.performClick();
		assertTrue(await(() -> shows(p.approximateLayout, "(第2/2题 ) (-3)+5=（ ）")));
		// The finish button shows on the last question.
		assertEquals(View.VISIBLE, p.finishLayout.getVisibility());

		// The answer list screen is still alive, so its list can be tapped again; the English item
		// carries no codes.
		tapRow(list, "英语问题");
		TopicWrongActivity none = next(answers, TopicWrongActivity.class);
		assertTrue(await(() -> none.loadingLayout.getVisibility() == View.GONE));
		none.findViewById(R.id.topic_knowledge_btn).performClick();
		assertNull(shadowOf(none).getNextStartedActivity());
	}

	/**
	 * Seeds a favourite by posting a form straight to the server, outside the app. Only the stem
	 * is URL-encoded, and getResponseCode is what sends the request.
	 */
	private static void collect(String userId, String code, String stem, String knowledge) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://www.practice-api.example/yx-api/question/collectQuestion").openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(("userId=" + userId + "&questionCode=" + code + "&fromtype=1&subject=数学&knowledgename=" + knowledge
				+ "&stem=" + URLEncoder.encode(stem, "UTF-8")).getBytes("UTF-8"));
		assertEquals(200, c.getResponseCode());
	}

	/**
	 * Seeds P001 and P003, then opens the favourites list and waits for more than one row.
	 */
	private static MyStoreListActivity favourites(String userId) throws Exception {
		collect(userId, "P001", "下列各数中，是负数的是（ ）", "正数和负数");
		collect(userId, "P003", "(-3)+5=（ ）", "有理数的加法");
		MyActivity my = myTab(userId);
		my.findViewById(R.id.my_store_rl).performClick();
		MyStoreListActivity store = next(my, MyStoreListActivity.class);
		assertTrue(await(() -> store.listView.getChildCount() > 1));
		return store;
	}

	/** The favourites show each stem and its "同步辅导-subject(point)" label. */
	@Test
	public void favouritesList() throws Exception {
		MyStoreListActivity store = favourites("1004");
		// Both seeded favourites are listed, each with its stem and its point label.
		assertEquals(2, store.storeList.size());
		assertTrue(shows(store.listView, "同步辅导-数学(有理数的加法)"));
		assertTrue(shows(store.listView, "下列各数中，是负数的是（ ）"));
	}

	/** After a second page and a favourite opened and left, each favourite shows once. */
	@Test
	public void favouritesSecondPageThenBack() throws Exception {
		// Seeds 21 favourites, Q10 to Q30, one more than the first page holds.
		for (int i = 10; i < 31; i++) {
			collect("1004", "Q" + i, "题" + i, "正数和负数");
		}
		MyActivity my = myTab("1004");
		my.findViewById(R.id.my_store_rl).performClick();
		// Built through a controller so the test can drive pause and resume itself.
		ActivityController<MyStoreListActivity> screen = Robolectric.buildActivity(MyStoreListActivity.class, started(my)).setup();
		MyStoreListActivity store = screen.get();
		assertTrue(await(() -> store.storeList.size() == 20));
		// The second page brings the one remaining favourite, 20 + 1 = 21.
		store.onLoadMore();
		assertTrue(await(() -> store.storeList.size() == 21));
		// After pause and resume the list reloads; the count check below proves no code appears
		// twice.
		screen.pause().resume();
		assertTrue(await(() -> store.waitingLayout.getVisibility() == View.GONE));
		assertEquals(store.storeList.size(), store.storeList.stream().map(f -> f.getQuestionCode()).distinct().count());
	}

	/** Gate and error path: a guest goes to the login; no server, the list says so and its overlay goes. */
	@Test
	public void favouritesGateAndConnectionError() {
		MyActivity my = myTab("1004");
		// A guest is sent to the login screen instead of the list.
		UserSession.getInstance().guestState = "1";
		my.findViewById(R.id.my_store_rl).performClick();
		assertEquals(LoginActivity2.class.getName(), started(my).getComponent().getClassName());
		UserSession.getInstance().guestState = "0";
		// With the server stopped the list still opens, drops its overlay and toasts the
		// connection error.
		ReplacementServer.stop();
		my.findViewById(R.id.my_store_rl).performClick();
		MyStoreListActivity store = next(my, MyStoreListActivity.class);
		assertTrue(await(() -> store.waitingLayout.getVisibility() == View.GONE));
		assertEquals(store.getString(R.string.ctbri_connect_server_error), toast());
	}

	/** A favourite opens alone in the practice screen, starred, and is answered. */
	@Test
	public void practiseFavouriteAgain() throws Exception {
		MyStoreListActivity store = favourites("1004");
		tapRow(store.listView, "下列各数中，是负数的是（ ）");
		KnowledgeProblemActivity p = next(store, KnowledgeProblemActivity.class);
		// Opened from the favourites list, the question starts starred and is the only one shown.
		assertTrue(p.collected);
		assertTrue(shows(p.approximateLayout, "(第1/1题 ) 下列各数中"));
		touch(option(p, 1));
		assertEquals("B", p.rightChoseTv.getText().toString());
	}

	/** None ticked only toggles delete mode; one ticked and confirmed leaves server and list. */
	@Test
	public void deleteSelectedFavourites() throws Exception {
		MyStoreListActivity store = favourites("1004");
		// The first tap enters delete mode, showing 确定 and the delete-all button.
		store.rightButton.performClick();
		assertEquals("确定", store.rightButton.getText().toString());
		assertEquals(View.VISIBLE, store.deleteAllButton.getVisibility());
		// A second tap with nothing ticked just leaves delete mode, with no dialog.
		store.rightButton.performClick();
		assertEquals("删除", store.rightButton.getText().toString());
		assertFalse(store.infoDialog.isShowing());
		store.rightButton.performClick();
		// Ticks the box on the second visible row once delete mode shows it.
		View tick = store.listView.getChildAt(1).findViewById(R.id.mystore_delete_cb);
		assertTrue(await(() -> tick.getVisibility() == View.VISIBLE));
		tick.performClick();
		store.rightButton.performClick();
		assertEquals("确定删除被选题吗？", store.infoText.getText().toString());
		store.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		assertTrue(await(() -> "删除成功".equals(toast())));
		// One favourite remains on the server and in the list, and the button is back to 删除.
		assertEquals(1, ReplacementServer.table("collections").size());
		assertEquals(1, store.storeList.size());
		assertEquals("删除", store.rightButton.getText().toString());
	}
}
