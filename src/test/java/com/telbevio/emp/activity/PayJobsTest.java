/*
 * Robolectric tests for paying for answers: question cards and products on PayActivity,
 * ConfirmPayActivity, the order list and detail, and PayNumberActivity. The pay screen is reached
 * through AskJobsTest's helpers, from the answer home through the upload screen to its pay intent.
 * Screens are built through ActivityController so that tests can run pause, stop, restart and
 * resume after changing ReplacementServer (granting cards or paid orders, stopping or starting
 * it), and the screen reloads what it shows. The helpers orders(), detail(), payScreen() and
 * loaded() give each test a loaded screen.
 */
package com.telbevio.emp.activity;

import static com.telbevio.emp.activity.AskJobsTest.answerHome;
import static com.telbevio.emp.activity.AskJobsTest.loadMore;
import static com.telbevio.emp.activity.AskJobsTest.screen;
import static com.telbevio.emp.activity.AskJobsTest.text;
import static com.telbevio.emp.activity.AskJobsTest.toPay;
import static com.telbevio.emp.activity.AskJobsTest.uploadScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telbevio.emp.JobTest;
import com.telbevio.emp.R;
import com.telbevio.emp.Start;
import com.telbevio.emp.alipay.ConfirmPayActivity;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import server.ReplacementServer;

/** Question cards, products, confirm pay, orders. */
public class PayJobsTest extends JobTest {

	/** The signed-in user's order list, loaded (the My page's row to it is hidden by MyActivity, so it is opened directly). */
	static MyOrderListActivity orders() {
		signIn("1001");
		MyOrderListActivity list = open(MyOrderListActivity.class);
		// User 1001 starts with exactly one order; the list counts as loaded only when it holds
		// that order and the waiting layout is hidden.
		assertTrue(await(() -> list.orderList.size() == 1 && list.waitingLayout.getVisibility() == View.GONE));
		return list;
	}

	/** Taps the first order row: the detail screen it starts, as the host runs it. */
	static ActivityController<OrderDetailActivity> detail(MyOrderListActivity list) {
		// Child and position 1 are the first order, because index 0 is the list header.
		list.listView.performItemClick(list.listView.getChildAt(1), 1, 0);
		// The detail is built from the intent the list started, through a controller, so tests can
		// drive its lifecycle.
		return Robolectric.buildActivity(OrderDetailActivity.class, started(list)).setup();
	}

	/** The pay screen as the upload screen's button starts it (for a new question), as the host runs it. */
	static ActivityController<PayActivity> payScreen() throws IOException {
		// The intent is the one the upload screen's pay button produces for a newly asked
		// question.
		return Robolectric.buildActivity(PayActivity.class, toPay(uploadScreen(answerHome()))).setup();
	}

	static boolean loaded(PayActivity pay) {
		// All three are needed: the pack product is selected, the remaining-count label has text,
		// and the waiting layout is hidden.
		return pay.selectedManyCard != null && text(pay, R.id.buy_time_tv).length() > 0 && pay.waitingLayout.getVisibility() == View.GONE;
	}

	/** Remaining cards (none until the test grants some) and the two products with prices, from the server. */
	@Test
	public void showsCardsAndPrices() throws IOException {
		ActivityController<PayActivity> controller = payScreen();
		PayActivity pay = controller.get();
		assertTrue(await(() -> loaded(pay)));
		String s = screen(pay);
		// The screen text is passed as the failure message, so a mismatch shows what was drawn.
		assertTrue(s, s.contains("单次答疑卡") && s.contains("2元") && s.contains("十次答疑卡") && s.contains("15元"));
		assertEquals("0次", text(pay, R.id.buy_time_tv));
		ReplacementServer.grantCards("1001", 3);
		// The lifecycle round trip makes the screen fetch the count again, which is how the
		// granted 3 cards appear.
		controller.pause().stop().restart().resume();
		assertTrue(await(() -> "3次".equals(text(pay, R.id.buy_time_tv))));
	}

	/** Using a card: refused without one; with a granted card, cancel keeps it, confirm spends it on the question. */
	@Test
	public void usesACard() throws IOException {
		ActivityController<PayActivity> controller = payScreen();
		PayActivity pay = controller.get();
		assertTrue(await(() -> loaded(pay)));
		pay.findViewById(R.id.bottom_layout).performClick();
		// With no cards, tapping the use control opens no confirm dialog.
		assertFalse(pay.infoDialog.isShowing());
		ReplacementServer.grantCards("1001", 1);
		controller.pause().stop().restart().resume();
		assertTrue(await(() -> "1次".equals(text(pay, R.id.buy_time_tv))));
		pay.findViewById(R.id.bottom_layout).performClick();
		assertTrue(pay.infoDialog.isShowing());
		assertEquals("是否确定使用？", ((TextView) pay.infoDialog.findViewById(R.id.info_content_tv)).getText().toString());
		pay.infoDialog.findViewById(R.id.infodialog_cancle_rl).performClick();
		assertFalse(pay.infoDialog.isShowing());
		// Cancel leaves the card's status at "1" on the server.
		assertEquals("1", ReplacementServer.table("cards").get(0).getAsJsonObject().get("status").getAsString());
		pay.findViewById(R.id.bottom_layout).performClick();
		pay.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		assertTrue(await(() -> "0次".equals(text(pay, R.id.buy_time_tv))));
		assertEquals("购买成功，消费1次当前剩余次数0次", toast());
		com.google.gson.JsonObject card = ReplacementServer.table("cards").get(0).getAsJsonObject();
		// Confirming changes the card's status from "1" to "2" and ties it to the question_id the
		// pay screen was started with.
		assertEquals("2", card.get("status").getAsString());
		assertEquals(pay.getIntent().getStringExtra("question_id"), card.get("questionCode").getAsString());
		assertTrue(await(() -> pay.isFinishing()));
		// The screen then finishes on its own with RESULT_OK, which the upload screen receives.
		assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
	}

	/** Buying a single card or a pack opens confirm-pay for it; before the products are loaded a tap does nothing. */
	@Test
	public void buysASingleCardOrAPack() throws IOException {
		Intent toPay = toPay(uploadScreen(answerHome()));
		// The server is stopped before the screen is built, so the product load fails while the
		// waiting layout still hides.
		ReplacementServer.stop();
		ActivityController<PayActivity> controller = Robolectric.buildActivity(PayActivity.class, toPay).setup();
		PayActivity pay = controller.get();
		assertTrue(await(() -> pay.waitingLayout.getVisibility() == View.GONE));
		pay.findViewById(R.id.single_layout).performClick();
		// With no products loaded the tap starts nothing.
		assertNull(shadowOf(pay).getNextStartedActivity());
		ReplacementServer.start();
		// After the server restarts, the lifecycle round trip reloads the products.
		controller.pause().stop().restart().resume();
		assertTrue(await(() -> loaded(pay)));
		pay.findViewById(R.id.single_layout).performClick();
		Intent single = started(pay);
		assertEquals(ConfirmPayActivity.class.getName(), single.getComponent().getClassName());
		assertEquals("单次答疑卡", single.getStringExtra("product_name"));
		// Price and count are passed as int extras: 2 and 1 for the single card, 15 and 10 for the
		// pack.
		assertEquals(2, single.getIntExtra("pay_price", 0));
		assertEquals(1, single.getIntExtra("pay_count", 0));
		pay.findViewById(R.id.many_layout).performClick();
		Intent many = started(pay);
		assertEquals("十次答疑卡", many.getStringExtra("product_name"));
		assertEquals(15, many.getIntExtra("pay_price", 0));
		assertEquals(10, many.getIntExtra("pay_count", 0));
	}

	/** Confirm-pay shows product, count and price; the billing stand-in answers unpaid, so the screen says so and stays. */
	@Test
	public void confirmsAndPays() throws IOException {
		PayActivity pay = payScreen().get();
		assertTrue(await(() -> loaded(pay)));
		pay.findViewById(R.id.many_layout).performClick();
		ConfirmPayActivity confirm = (ConfirmPayActivity) Start.launch(started(pay));
		String s = screen(confirm);
		assertTrue(s, s.contains("十次答疑卡") && s.contains("10次") && s.contains("15元"));
		confirm.findViewById(R.id.confirm_pay_rl).performClick();
		// The status label shows unpaid once the payment answer arrives, the same text is toasted,
		// and the screen stays open.
		assertTrue(await(() -> "未完成支付".equals(text(confirm, R.id.confirm_pay_status_tv))));
		assertEquals("未完成支付", toast());
		assertFalse(confirm.isFinishing());
	}

	/** My orders from the server, with product, price and pay state; all shown, so no "load more". */
	@Test
	public void listsMyOrders() {
		MyOrderListActivity list = orders();
		String s = screen(list);
		assertTrue(s, s.contains("十次答疑卡") && s.contains("15元") && s.contains("未完成支付"));
		// The single order fits on one page, so no load-more footer is added.
		assertEquals(0, list.listView.getFooterViewsCount());
	}

	/** Orders past the first page (20) come with "load more" and are added after the first page. */
	@Test
	public void loadsTheNextPageOfOrders() {
		signIn("1001");
		// Twenty orders are added to the one that exists: the first page holds 20 and the next
		// page adds the 21st.
		ReplacementServer.addOrders("1001", 20);
		MyOrderListActivity list = open(MyOrderListActivity.class);
		assertTrue(await(() -> list.orderList.size() == 20 && list.waitingLayout.getVisibility() == View.GONE));
		loadMore(list.listView);
		assertTrue(await(() -> list.orderList.size() == 21));
	}

	/** An order's detail; the pay button only while unpaid (a paid order only by the test's grant). */
	@Test
	public void opensOrderDetail() {
		OrderDetailActivity detail = detail(orders()).get();
		String s = screen(detail);
		// The detail shows product, order number, amount and pay method.
		assertTrue(s, s.contains("十次答疑卡") && s.contains("201401010001") && s.contains("15") && s.contains("alipay"));
		assertEquals("未完成支付", detail.statusView.getText().toString());
		assertEquals(View.VISIBLE, detail.payButtonLayout.getVisibility());
		// The grant reports success for OD001, and a freshly opened list and detail then show the
		// order as paid with no pay button.
		assertTrue(ReplacementServer.grantPaidOrder("1001", "OD001"));
		OrderDetailActivity paid = detail(orders()).get();
		assertEquals("已完成支付", paid.statusView.getText().toString());
		assertEquals(View.GONE, paid.payButtonLayout.getVisibility());
	}

	/** Paying an unpaid order: the billing stand-in refuses; on return the order is re-read from the server. */
	@Test
	public void paysAnUnpaidOrder() {
		ActivityController<OrderDetailActivity> controller = detail(orders());
		OrderDetailActivity detail = controller.get();
		detail.payButtonLayout.performClick();
		Intent pay = started(detail);
		// The detail is paused and stopped before confirm-pay launches, as it would be when
		// covered, so the later restart and resume make it reload.
		controller.pause().stop();
		ConfirmPayActivity confirm = (ConfirmPayActivity) Start.launch(pay);
		String s = screen(confirm);
		assertTrue(s, s.contains("十次答疑卡") && s.contains("15元") && !s.contains("1次"));
		confirm.findViewById(R.id.confirm_pay_rl).performClick();
		assertTrue(await(() -> "未完成支付".equals(text(confirm, R.id.confirm_pay_status_tv))));
		// Back from confirm-pay without a completed payment leaves the order unpaid after the
		// reload.
		confirm.findViewById(R.id.title_back_rl).performClick();
		controller.restart().resume();
		assertTrue(await(() -> detail.waitingLayout.getVisibility() == View.GONE));
		assertEquals("未完成支付", detail.statusView.getText().toString());
		detail.payButtonLayout.performClick();
		started(detail);
		controller.pause().stop();
		// The paid grant is made while the detail is stopped, so the next resume must fetch it
		// from the server to show it.
		ReplacementServer.grantPaidOrder("1001", "201401010001");
		controller.restart().resume();
		assertTrue(await(() -> "已完成支付".equals(detail.statusView.getText().toString())));
		assertEquals(View.GONE, detail.payButtonLayout.getVisibility());
	}

	/** Delete an order by long press; cancel keeps it. */
	@Test
	public void deletesAnOrder() {
		MyOrderListActivity list = orders();
		View row = list.listView.getChildAt(1);
		// The long-click listener is called directly for position 1, the first order.
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row, 1, 0);
		assertTrue(list.infoDialog.isShowing());
		list.infoDialog.findViewById(R.id.infodialog_cancle_rl).performClick();
		assertFalse(list.infoDialog.isShowing());
		// Cancel keeps the order on the server.
		assertEquals(1, ReplacementServer.table("orders").size());
		list.listView.getOnItemLongClickListener().onItemLongClick(list.listView, row, 1, 0);
		list.infoDialog.findViewById(R.id.infodialog_ok_rl).performClick();
		// Confirming removes the order from the list and from the server's orders table.
		assertTrue(await(() -> list.orderList.isEmpty()));
		assertEquals(0, ReplacementServer.table("orders").size());
	}

	/** A long press held on an order row asks to delete it and opens no detail when released. */
	@Test
	public void longPressOpensNoDetail() {
		MyOrderListActivity list = orders();
		View row = list.listView.getChildAt(1);
		// The touch point is the centre of the first order row.
		float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.listView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding the finger down for two seconds of main-looper time lets the delayed long-press
		// callback run before the release.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// The release reuses the down time so it ends the same gesture.
		list.listView.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(list.infoDialog.isShowing());
		// The long press consumed the gesture, so no detail screen was started.
		assertNull(shadowOf(list).getNextStartedActivity());
	}

	/** Spending a prepaid count (nothing starts this screen; opened as a caller would): none left is refused and closes; a count asks first. */
	@Test
	public void spendsAPrepaidCount() {
		signIn("1001");
		// Started with no pay_number extra, the count is zero: the tap is refused with a toast and
		// the screen closes.
		PayNumberActivity empty = open(PayNumberActivity.class);
		empty.findViewById(R.id.single_layout).performClick();
		assertEquals("余额次数为零，无法购买", toast());
		assertTrue(empty.isFinishing());
		// With pay_number 2 the count is shown, and a tap asks for confirmation in an AlertDialog
		// instead of spending at once.
		PayNumberActivity two = open(PayNumberActivity.class, new Intent(empty, PayNumberActivity.class).putExtra("pay_number", 2));
		assertEquals("2", text(two, R.id.pay_number_tv));
		two.findViewById(R.id.single_layout).performClick();
		assertEquals("是否确定使用？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
