/*
 * Tests the teacher side reached from a partner start, and the statistics charts for a class and
 * for a signed-in student. Navigation helpers build on each other: teacher opens TeacherActivity
 * with partner extras, classes taps a menu entry, students a class and wrongQuestions a student,
 * each opening the next screen from the intent the previous one started through next. Expected
 * values are computed from ReplacementServer's teachers, students, subjects and wrongs tables
 * instead of being written out, so lists and charts are checked against the server's current
 * state, including rows a test adds. UserSession is one shared object that teacher sets and the
 * tests read.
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
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.Start;
import com.telbevio.emp.bean.UserSession;

import java.io.IOException;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ReplacementServer;

/** The teacher side and the statistics charts. */
public class TeacherJobsTest extends JobTest {

	// ------------------------------------------------------------------ the way in

	/** TeacherActivity with the extras LogoActivity.routeFromIntent hands on for a partner's teacher (userRoleId "3"). */
	static TeacherActivity teacher(String extraId, String name) {
		// The session's role is set before opening, as the partner start leaves it (SignInJobsTest
		// asserts "3" after that start).
		UserSession.getInstance().roleId = "3";
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TeacherActivity.class);
		i.putExtra("intent_key_note_from", "5");
		i.putExtra("intent_key_note_user_type", "3");
		i.putExtra("intent_key_note_name", name);
		// One id is passed as both student and user id; an empty one makes the server refuse the
		// sign-in.
		i.putExtra("intent_key_note_student_id", extraId);
		i.putExtra("intent_key_note_user_id", extraId);
		i.putExtra("intent_key_note_province", "11");
		TeacherActivity t = open(TeacherActivity.class, i);
		// The wait ends on any of three outcomes: teacherId set on success, a toast on refusal, or
		// the screen finishing with no reply. Its result is not asserted, so each caller checks
		// which one happened.
		await(() -> UserSession.getInstance().teacherId != null || toast() != null || t.isFinishing());
		return t;
	}

	/** The teacher's grid entry 0 (学生管理) or 1 (报表统计). */
	static StudentManageActivity classes(int entry) {
		// Entries 0 and 1 both open StudentManageActivity, told apart only by the fromCount extra.
		TeacherActivity t = teacher("tch001", "王老师");
		clickRow((GridView) t.findViewById(R.id.teacher_main), entry);
		StudentManageActivity m = next(t, StudentManageActivity.class);
		// Waits for a second row on screen, since the teacher has two classes.
		row((ListView) m.findViewById(R.id.student_listview), 1);
		return m;
	}

	static StudentsActivity students() {
		StudentManageActivity m = classes(0);
		clickRow((ListView) m.findViewById(R.id.student_listview), 0);
		StudentsActivity s = next(m, StudentsActivity.class);
		// Waits for at least the first page of students.
		await(() -> s.students.size() > 0);
		return s;
	}

	/** The wrong questions of the class's first student (小明, jd1001). */
	static StudentErrorActivity wrongQuestions() {
		StudentsActivity s = students();
		// List child 0 is the pull list's header, so child 1 is the first row of students and its
		// first cell is the class's first student.
		row((AbsListView) s.findViewById(R.id.student_lv), 1).findViewById(R.id.students_ll_01).performClick();
		StudentErrorActivity e = next(s, StudentErrorActivity.class);
		await(() -> e.questions.size() > 0);
		return e;
	}

	/** The class C01's statistics menu (报表统计 → 初一(1)班). */
	static CountActivity classCount() {
		StudentManageActivity m = classes(1);
		clickRow((ListView) m.findViewById(R.id.student_listview), 0);
		// The class at position 0 is C01, as classStatisticsMenu asserts.
		return next(m, CountActivity.class);
	}

	/** The statistics menu without fromCount (the student mode; nothing in the app opens it this way). */
	static CountActivity studentCount() {
		// Without fromCount the menu runs for the signed-in student 1001.
		signIn("1001");
		return open(CountActivity.class);
	}

	// ------------------------------------------------------------------ helpers

	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Fails with a message when nothing started, then checks the target before opening that
		// exact intent.
		Intent i = started(from);
		assertNotNull("nothing started from " + from.getClass().getSimpleName(), i);
		assertEquals(type.getName(), i.getComponent().getClassName());
		return open(type, i);
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	static View row(AbsListView list, int position) {
		// The wait is not asserted; if the row never appears getChildAt returns null and the
		// caller fails.
		await(() -> list.getChildCount() > position);
		return list.getChildAt(position);
	}

	static void clickRow(AbsListView list, int position) {
		// The id passed is the position, so a listener reading either value gets the same number.
		list.performItemClick(row(list, position), position, position);
	}

	/** Taps the footer ("查看更多") of a pull list. */
	static void loadMore(ListView list) {
		// The footer is the adapter's last item; clicking the view built for it triggers the load.
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		a.getView(a.getCount() - 1, null, list).performClick();
	}

	static JsonObject row(String table, String key, String value) {
		// Linear scan returning the first matching row, or null; a row without the key throws.
		for (JsonElement e : ReplacementServer.table(table)) {
			if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The server's wrong questions of the given users: count per subject, and per day of one subject. */
	static Map<String, Double> perSubject(Set<String> userIds) {
		// Every subject is seeded with 0.0, so subjects with no wrong questions still appear, as
		// the charts draw one entry per subject.
		Map<String, Double> counts = new HashMap<>();
		for (JsonElement e : ReplacementServer.table("subjects")) {
			counts.put(e.getAsJsonObject().get("subjectName").getAsString(), 0.0);
		}
		for (JsonElement e : ReplacementServer.table("wrongs")) {
			if (userIds.contains(e.getAsJsonObject().get("userId").getAsString())) {
				// Adds 1 per wrong question: two math rows and one English row give math 2.0,
				// English 1.0 and 0.0 for the rest.
				counts.merge(e.getAsJsonObject().get("subjectName").getAsString(), 1.0, Double::sum);
			}
		}
		return counts;
	}

	static double onDay(Set<String> userIds, String subject, LocalDate day) {
		double n = 0;
		for (JsonElement e : ReplacementServer.table("wrongs")) {
			JsonObject w = e.getAsJsonObject();
			// createAt is epoch milliseconds turned into a local date in the system zone, the zone
			// LocalDate.now() also uses for the charted days.
			LocalDate d = Instant.ofEpochMilli(w.get("createAt").getAsLong()).atZone(ZoneId.systemDefault()).toLocalDate();
			if (userIds.contains(w.get("userId").getAsString()) && subject.equals(w.get("subjectName").getAsString()) && d.equals(day)) {
				n++;
			}
		}
		return n;
	}

	static Set<String> pupils(String classId) {
		// The set's size is the class total the class list shows.
		Set<String> ids = new HashSet<>();
		for (JsonElement e : ReplacementServer.table("students")) {
			if (classId.equals(e.getAsJsonObject().get("classesid").getAsString())) {
				ids.add(e.getAsJsonObject().get("userId").getAsString());
			}
		}
		return ids;
	}

	/** Taps a date field, picks the day in the dialog's picker and confirms. */
	static void pickDate(ChatParameterActivity p, int field, LocalDate day) {
		p.findViewById(field).performClick();
		// The picker's parent is found through timePicker1; its child 0 is the DatePicker and
		// child 1 the button row.
		ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.timePicker1).getParent();
		((DatePicker) content.getChildAt(0)).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
		// DatePicker months count from zero, so March is passed as 2.
		ViewGroup buttons = (ViewGroup) content.getChildAt(1);
		for (int i = 0; i < buttons.getChildCount(); i++) {
			Button b = (Button) buttons.getChildAt(i);
			// The confirm button is matched by its text, so button order does not matter.
			if (b.getText().toString().equals(p.getString(R.string.ctbri_confirm_ok))) {
				b.performClick();
			}
		}
	}

	static ChatActivity chart(Activity from) {
		ChatActivity c = next(from, ChatActivity.class);
		// The chart view appears only after its data arrives, so it is awaited, then asserted.
		await(() -> c.chartView != null);
		assertNotNull("no chart", c.chartView);
		return c;
	}

	/** The bar chart's value per series title (one point a series). */
	static Map<String, Double> bars(ChatActivity c) {
		Map<String, Double> m = new HashMap<>();
		for (XYSeries s : ((XYMultipleSeriesDataset) c.chartView.getDataset()).series) {
			// Each bar series must hold exactly one point; its title is the subject and point[1]
			// its y value.
			assertEquals(1, s.points.size());
			m.put(s.title, s.points.get(0)[1]);
		}
		return m;
	}

	// ------------------------------------------------------------------ sign-in, menu and help

	/** Started by the partner app (userRoleId "3"): the login code, then TeacherLogin; the "教师端" grid. */
	@Test
	public void teacherSignsInFromPartnerStart() {
		Intent start = Start.launcherIntent().putExtra("intent_key_note_from", "5").putExtra("userName", "王老师")
				.putExtra("userRoleId", "3").putExtra("userId", "tch001").putExtra("userStudentId", "tch001");
		// The launcher routes role "3" straight to TeacherActivity.
		TeacherActivity t = next(Start.launch(start), TeacherActivity.class);
		await(() -> UserSession.getInstance().teacherId != null);
		assertEquals("T01", UserSession.getInstance().teacherId);
		// flagTime comes from teacher T01's row.
		assertEquals(row("teachers", "teacherid", "T01").get("flagtime").getAsString(), UserSession.getInstance().flagTime);
		assertEquals("教师端", text(t, R.id.teacher_title_wrong_tv));
		assertEquals(View.GONE, t.waittingLayout.getVisibility());
		GridView grid = (GridView) t.findViewById(R.id.teacher_main);
		assertEquals("学生管理", text(row(grid, 0), R.id.my_name_tv));
		assertEquals("报表统计", text(row(grid, 1), R.id.my_name_tv));
		assertEquals("使用帮助", text(row(grid, 2), R.id.my_name_tv));
	}

	/** Errors: a start without the teacher's id gets the server's refusal; no server reply closes the screen. */
	@Test
	public void signInRefusedOrUnanswered() {
		TeacherActivity t = teacher("", "王老师");
		// The refusal is a toast only; the screen stays open and teacherId stays null.
		assertEquals("缺少用户标识", toast());
		assertNull(UserSession.getInstance().teacherId);
		assertFalse(t.isFinishing());
		// With the server stopped the screen closes; showedToast checks every toast shown, not
		// only the latest.
		ReplacementServer.stop();
		TeacherActivity down = teacher("tch001", "王老师");
		assertTrue(down.isFinishing());
		assertTrue(ShadowToast.showedToast("服务器有错误"));
		assertNull(UserSession.getInstance().teacherId);
	}

	/** The grid's three entries open their screens; the back button closes. */
	@Test
	public void teacherMenuOpensItsScreens() {
		TeacherActivity t = teacher("tch001", "王老师");
		GridView grid = (GridView) t.findViewById(R.id.teacher_main);
		clickRow(grid, 0);
		Intent manage = started(t);
		assertEquals(StudentManageActivity.class.getName(), manage.getComponent().getClassName());
		// fromCount false opens student management, true the statistics class choice.
		assertFalse(manage.getBooleanExtra("fromCount", false));
		clickRow(grid, 1);
		Intent count = started(t);
		assertEquals(StudentManageActivity.class.getName(), count.getComponent().getClassName());
		assertTrue(count.getBooleanExtra("fromCount", false));
		clickRow(grid, 2);
		Intent help = started(t);
		assertEquals(HelpGuideActivity.class.getName(), help.getComponent().getClassName());
		// fromHelp "3" marks the guide as opened from the teacher menu.
		assertEquals("3", help.getStringExtra("fromHelp"));
		t.findViewById(R.id.teacher_back_btn).performClick();
		assertTrue(t.isFinishing());
	}

	/** The help guide pages through its images; the last page's close button closes it. */
	@Test
	public void helpGuidePagesAndCloses() {
		TeacherActivity t = teacher("tch001", "王老师");
		clickRow((GridView) t.findViewById(R.id.teacher_main), 2);
		HelpGuideActivity h = next(t, HelpGuideActivity.class);
		ViewPager pager = (ViewPager) h.findViewById(R.id.help_guide_vp);
		// Four guide pages; the test jumps to the last.
		assertEquals(4, pager.getAdapter().getCount());
		pager.setCurrentItem(3);
		await(() -> pager.getCurrentItem() == 3);
		View close = null;
		// The pager holds only the pages it has created, so the visible close button is searched
		// among them; only the last page shows it.
		for (int i = 0; i < pager.getChildCount(); i++) {
			View c = pager.getChildAt(i).findViewById(R.id.iv_guidehelp_close);
			if (c.getVisibility() == View.VISIBLE) {
				close = c;
			}
		}
		assertNotNull(close);
		assertFalse(h.isFinishing());
		close.performClick();
		assertTrue(h.isFinishing());
	}

	// ------------------------------------------------------------------ classes, students and their wrong questions

	/** The teacher's classes with their student totals. */
	@Test
	public void classesListed() {
		StudentManageActivity m = classes(0);
		ListView list = (ListView) m.findViewById(R.id.student_listview);
		assertEquals("学生管理", text(m, R.id.teacher_title_wrong_tv));
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("初一(1)班", text(row(list, 0), R.id.lv_name));
		// The total is the class's row count in the students table, shown as text.
		assertEquals(pupils("C01").size() + "", text(row(list, 0), R.id.tote));
		assertEquals("初一(2)班", text(row(list, 1), R.id.lv_name));
		assertEquals(pupils("C02").size() + "", text(row(list, 1), R.id.tote));
	}

	/** Mistake: a teacher with no classes is told so. */
	@Test
	public void noClassesToldSo() {
		// tch900 exists as a teacher but has no classes, so the list gets no adapter.
		TeacherActivity t = teacher("tch900", "新老师");
		assertNotNull(row("teachers", "extraid", "tch900"));
		clickRow((GridView) t.findViewById(R.id.teacher_main), 0);
		StudentManageActivity m = next(t, StudentManageActivity.class);
		await(() -> "您暂无管理班级".equals(toast()));
		assertEquals("您暂无管理班级", toast());
		assertNull(((ListView) m.findViewById(R.id.student_listview)).getAdapter());
	}

	/** A class's students, five a row; loading past the last page is told. */
	@Test
	public void classStudentsListed() {
		StudentsActivity s = students();
		assertEquals("初一(1)班", text(s, R.id.teacher_title_wrong_tv));
		ListView list = (ListView) s.findViewById(R.id.student_lv);
		View first = row(list, 1);
		assertEquals("小明", text(first, R.id.students_tv_name_01));
		assertEquals("李雷", text(first, R.id.students_tv_name_02));
		// Five cells a row; with two students the third cell is hidden.
		assertEquals(View.INVISIBLE, first.findViewById(R.id.students_tv_name_03).getVisibility());
		// The class fits one page, so loading more only shows the last-page toast and the count
		// stays 2.
		loadMore(list);
		await(() -> "已经是最后一页了！".equals(toast()));
		assertEquals("已经是最后一页了！", toast());
		assertEquals(2, s.students.size());
	}

	/** A full row bound again as the shorter last row: its empty cells open no student. */
	@Test
	public void recycledRowEmptyCellsOpenNothing() {
		StudentManageActivity m = classes(0);
		// Position 1 is the second class, C02.
		clickRow((ListView) m.findViewById(R.id.student_listview), 1);
		StudentsActivity s = next(m, StudentsActivity.class);
		// Waits until all C02 students are loaded, so adapter row 1 is the final, shorter row.
		await(() -> s.students.size() == pupils("C02").size());
		ListView list = (ListView) s.findViewById(R.id.student_lv);
		// Rebinds the full first row's view as adapter row 1; its second cell must be hidden and
		// open nothing.
		View last = s.adapter.getView(1, row(list, 1), list);
		assertEquals(View.INVISIBLE, last.findViewById(R.id.students_tv_name_02).getVisibility());
		last.findViewById(R.id.students_ll_02).performClick();
		assertNull(shadowOf(s).getNextStartedActivity());
	}

	/** Mistake: an unanswered load-more says so and stops loading, so the footer can be tapped again. */
	@Test
	public void unansweredLoadMoreStops() {
		StudentsActivity s = students();
		ListView list = (ListView) s.findViewById(R.id.student_lv);
		// Only the load-more request meets the stopped server.
		ReplacementServer.stop();
		loadMore(list);
		await(() -> toast() != null);
		assertEquals(s.getString(R.string.ctbri_network_error), toast());
		HeaderViewListAdapter a = (HeaderViewListAdapter) list.getAdapter();
		// The footer text is back to its idle label, so the loading state was cleared and it can
		// be tapped again.
		assertEquals("查看更多", ((TextView) a.getView(a.getCount() - 1, null, list)).getText().toString());
	}

	/** A student's wrong questions with the total, dates and labels; past the last page is told. */
	@Test
	public void studentWrongQuestionsListed() {
		StudentErrorActivity e = wrongQuestions();
		assertEquals("小明", text(e, R.id.student1));
		// The student has three wrong questions, all on the first page.
		assertEquals("3", e.errorTotal.getText().toString());
		ListView list = (ListView) e.findViewById(R.id.ctb_student_error_lv);
		// Row 1 has an expert label and shows its knowledge point; row 2 is self-labelled and
		// waits for one.
		assertEquals("专家标注", text(row(list, 1), R.id.student_error_text));
		assertEquals("有理数的加法", text(row(list, 1), R.id.student_error_text2));
		assertEquals("自行标注", text(row(list, 2), R.id.student_error_text));
		assertEquals("等待专家批注...", text(row(list, 2), R.id.student_error_text2));
		loadMore(list);
		// Asserted right after the tap without waiting, so the last-page toast comes without a
		// reply.
		assertEquals(e.getString(R.string.ctbri_more_not_next_page_hint), toast());
		assertEquals(3, e.questions.size());
	}

	/** Past one page the total is the server's; a row bound again for a question without a picture drops the earlier one. */
	@Test
	public void totalAndPicturePastOnePage() throws IOException {
		// Three more wrong questions give six, more than the five the first page holds.
		for (String title : new String[] { "a", "b", "c" }) {
			WrongJobsTest.upload(title, "数学");
		}
		StudentErrorActivity e = wrongQuestions();
		assertEquals(5, e.questions.size());
		// The total shows the server's 6, not the 5 loaded.
		assertEquals("6", e.errorTotal.getText().toString());
		ListView list = (ListView) e.findViewById(R.id.ctb_student_error_lv);
		// The wrapped adapter's positions skip the header.
		ListAdapter a = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		View row = a.getView(3, null, list);
		ImageView picture = (ImageView) row.findViewById(R.id.imageView1);
		assertTrue(await(() -> picture.getDrawable() instanceof BitmapDrawable));
		// Question 0 has an empty picture, so binding it into row 3's view must clear row 3's
		// picture.
		assertEquals("", e.questions.get(0).getErrorPic());
		a.getView(0, row, list);
		assertNull(picture.getDrawable());
	}

	/** Mistake: the server's refusal (unknown student) sets the total to 0 and shows its message. */
	@Test
	public void unknownStudentRefused() {
		// Opened directly with an id the server does not know.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), StudentErrorActivity.class);
		i.putExtra("studentname", "某某");
		i.putExtra("jdid", "jd9999");
		StudentErrorActivity e = open(StudentErrorActivity.class, i);
		await(() -> toast() != null);
		assertEquals("学生不存在", toast());
		assertEquals("0", e.errorTotal.getText().toString());
	}

	/** A subject tab highlights itself and replaces the list with that subject's wrong questions. */
	@Test
	public void filterBySubject() {
		StudentErrorActivity e = wrongQuestions();
		// A subject tab replaces the list: one English question, then two math ones.
		e.englishTab.performClick();
		await(() -> e.questions.size() == 1);
		assertEquals("英语", e.questions.get(0).getSubjectName());
		// The chosen tab turns white and the others keep the detail text color.
		assertEquals(e.getResources().getColor(R.color.ctbri_white), e.englishTab.getCurrentTextColor());
		assertEquals(e.getResources().getColor(R.color.ctbri_detail_text_color), e.algebraTab.getCurrentTextColor());
		e.algebraTab.performClick();
		await(() -> e.questions.size() == 2);
		for (com.telbevio.emp.domain.Question q : e.questions) {
			assertEquals("数学", q.getSubjectName());
		}
	}

	/** One wrong question in teacher mode: picture, subject, class, label, knowledge; no edit; the picture opens. */
	@Test
	public void wrongQuestionInTeacherMode() {
		StudentErrorActivity e = wrongQuestions();
		// Row 1 is question 501.
		clickRow((ListView) e.findViewById(R.id.ctb_student_error_lv), 1);
		TopicDetailByUrlActivity d = next(e, TopicDetailByUrlActivity.class);
		await(() -> d.question != null && d.waittingLayout.getVisibility() == View.GONE);
		JsonObject w = row("wrongs", "questionId", "501");
		assertEquals("数学", text(d, R.id.subject_tv));
		assertEquals(w.get("title").getAsString(), text(d, R.id.topic_name_tv));
		assertEquals("班级:", text(d, R.id.tv_class_title));
		assertEquals("初一(1)班", text(d, R.id.grade_tv));
		assertEquals("专家标注", text(d, R.id.tv_type));
		assertEquals(1, d.knowledgeGrid.getAdapter().getCount());
		// Teacher mode hides the edit button and the same-problem label.
		assertEquals(View.GONE, d.findViewById(R.id.right_tv).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.lable_sameproblem).getVisibility());
		d.findViewById(R.id.topic_pic_iv).performClick();
		Intent viewer = started(d);
		assertEquals(ImageDetailsActivity.class.getName(), viewer.getComponent().getClassName());
		assertTrue(viewer.getStringExtra("image_path").endsWith(w.get("pic").getAsString()));
	}

	/** Mistake: without a network the detail screen says so. */
	@Test
	public void noNetworkTold() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
		// No active network info means no connection, so the screen shows the network error toast.
		shadowOf(cm).setActiveNetworkInfo(null);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), TopicDetailByUrlActivity.class);
		i.putExtra("questionid", "501");
		i.putExtra("isTeacher", true);
		open(TopicDetailByUrlActivity.class, i);
		await(() -> toast() != null);
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ctbri_network_error), toast());
	}

	// ------------------------------------------------------------------ a class's charts

	/** 报表统计 → a class → the statistics menu with three entries. */
	@Test
	public void classStatisticsMenu() {
		StudentManageActivity m = classes(1);
		assertEquals("选择班级", text(m, R.id.teacher_title_wrong_tv));
		clickRow((ListView) m.findViewById(R.id.student_listview), 0);
		CountActivity c = next(m, CountActivity.class);
		// The chosen class's id reaches the menu as classesId.
		assertEquals("C01", c.classesId);
		assertEquals("统计", text(c, R.id.title_wrong_tv));
		assertEquals(View.VISIBLE, c.findViewById(R.id.ll_count_zhu).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.ll_count_pie).getVisibility());
		assertEquals(View.VISIBLE, c.findViewById(R.id.ll_count_line).getVisibility());
		// The class menu shows bars, pie and line, but hides the knowledge entry.
		assertEquals(View.GONE, c.findViewById(R.id.ll_count_knowledge).getVisibility());
	}

	/** The class's wrong questions per subject as bars, from the server's state. */
	@Test
	public void classBarChart() {
		CountActivity c = classCount();
		c.findViewById(R.id.ll_count_zhu).performClick();
		ChatActivity chart = chart(c);
		// Chart type "3" is the class bar chart; the student's is "0".
		assertEquals("3", chart.chatType);
		assertEquals(perSubject(pupils("C01")), bars(chart));
	}

	/** The class's share per subject as a pie, from the server's state. */
	@Test
	public void classPieChart() {
		CountActivity c = classCount();
		c.findViewById(R.id.ll_count_pie).performClick();
		ChatActivity chart = chart(c);
		Map<String, Double> expected = perSubject(pupils("C01"));
		double total = expected.values().stream().mapToDouble(Double::doubleValue).sum();
		CategorySeries pie = (CategorySeries) chart.chartView.getDataset();
		assertEquals(expected.size(), pie.values.size());
		for (int i = 0; i < pie.values.size(); i++) {
			// Each label is the subject name followed by its percent; the pattern strips that
			// trailing percent to get the name.
			String name = pie.categories.get(i).replaceAll("[0-9.]+%$", "");
			assertEquals(expected.get(name), pie.values.get(i));
			// The share is rounded to two decimals: 2 of 3 gives 6666.67, rounded to 6667, then
			// 66.67, so the label reads the name plus 66.67%.
			double share = Math.round(expected.get(name) / total * 10000) / 100.0;
			assertEquals(name + share + "%", pie.categories.get(i));
		}
	}

	/** Chart parameters (dates, subject, cycle) → the class's single-subject counts per day. */
	@Test
	public void classLineChartWithParameters() {
		CountActivity c = classCount();
		c.findViewById(R.id.ll_count_line).performClick();
		ChatParameterActivity p = next(c, ChatParameterActivity.class);
		for (int id : new int[] { R.id.rb_select_subject_math, R.id.rb_select_subject_english,
				R.id.rb_select_subject_phisycs, R.id.rb_select_subject_chemistry }) {
			assertEquals(View.VISIBLE, p.findViewById(id).getVisibility());
		}
		// Twenty-nine days back through today is 30 days inclusive.
		LocalDate to = LocalDate.now(), from = to.minusDays(29);
		pickDate(p, R.id.start_time_ev, from);
		pickDate(p, R.id.end_time_ev, to);
		assertEquals(from.toString(), text(p, R.id.start_time_ev));
		p.findViewById(R.id.rb_select_subject_english).performClick();
		p.findViewById(R.id.rb_select_unit_day).performClick();
		p.findViewById(R.id.right_tv).performClick();
		ChatActivity chart = chart(p);
		assertEquals("5", chart.chatType);
		assertEquals("C01", chart.classId);
		List<double[]> points = ((XYMultipleSeriesDataset) chart.chartView.getDataset()).series.get(0).points;
		// One point per day, x being the day's index from 0 to 29.
		assertEquals(30, points.size());
		double sum = 0;
		for (int i = 0; i < 30; i++) {
			assertEquals(i, points.get(i)[0], 0);
			assertEquals(onDay(pupils("C01"), "英语", from.plusDays(i)), points.get(i)[1], 0);
			sum += points.get(i)[1];
		}
		// A nonzero sum shows the data has English wrong questions in this window, so the per-day
		// checks test real counts.
		assertTrue(sum > 0);
	}

	/** Mistake: without both dates the form is not sent. */
	@Test
	public void missingDateRefused() {
		CountActivity c = classCount();
		c.findViewById(R.id.ll_count_line).performClick();
		ChatParameterActivity p = next(c, ChatParameterActivity.class);
		// Only the start date is set, so the form is refused and nothing starts.
		pickDate(p, R.id.start_time_ev, LocalDate.now());
		p.findViewById(R.id.right_tv).performClick();
		assertEquals("确保开始时间，结束时间不能为空！", toast());
		assertNull(shadowOf(p).getNextStartedActivity());
		assertFalse(p.isFinishing());
	}

	// ------------------------------------------------------------------ a student's own charts

	/** My wrong questions per subject as bars. */
	@Test
	public void studentBarChart() {
		CountActivity c = studentCount();
		c.findViewById(R.id.ll_count_zhu).performClick();
		ChatActivity chart = chart(c);
		assertEquals("0", chart.chatType);
		assertEquals(perSubject(Set.of("1001")), bars(chart));
	}

	/** My share per subject as a pie. */
	@Test
	public void studentPieChart() {
		CountActivity c = studentCount();
		c.findViewById(R.id.ll_count_pie).performClick();
		ChatActivity chart = chart(c);
		CategorySeries pie = (CategorySeries) chart.chartView.getDataset();
		Map<String, Double> expected = perSubject(Set.of("1001"));
		assertEquals(expected.size(), pie.values.size());
		for (int i = 0; i < pie.values.size(); i++) {
			assertEquals(expected.get(pie.categories.get(i).replaceAll("[0-9.]+%$", "")), pie.values.get(i));
		}
	}

	/** My counts per day in one subject; with no subject list the form keeps its preset (数学). */
	@Test
	public void studentLineChart() {
		CountActivity c = studentCount();
		c.findViewById(R.id.ll_count_line).performClick();
		ChatParameterActivity p = next(c, ChatParameterActivity.class);
		// In student mode the subject buttons are hidden and the form keeps its preset subject.
		assertEquals(View.GONE, p.findViewById(R.id.rb_select_subject_math).getVisibility());
		LocalDate to = LocalDate.now(), from = to.minusDays(29);
		pickDate(p, R.id.start_time_ev, from);
		pickDate(p, R.id.end_time_ev, to);
		p.findViewById(R.id.rb_select_unit_day).performClick();
		p.findViewById(R.id.right_tv).performClick();
		List<double[]> points = ((XYMultipleSeriesDataset) chart(p).chartView.getDataset()).series.get(0).points;
		assertEquals(30, points.size());
		double sum = 0;
		for (int i = 0; i < 30; i++) {
			assertEquals(onDay(Set.of("1001"), "数学", from.plusDays(i)), points.get(i)[1], 0);
			sum += points.get(i)[1];
		}
		// A nonzero sum shows the student has math wrong questions within the 30 days.
		assertTrue(sum > 0);
	}
}
