/*
 * Starts ConfirmPayActivity for the order shown, passing price, product name and order code from
 * orderInfo, with isupdat set to true.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.alipay.ConfirmPayActivity;

class OrderDetailPayClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderDetailPayClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		activity.needRefresh = true;
		Intent intent = new Intent(activity, ConfirmPayActivity.class);
		// orderInfo must be loaded before a click, because all three extras are read from it.
		intent.putExtra("pay_price", activity.orderInfo.getPrice());
		intent.putExtra("isupdat", true);
		intent.putExtra("product_name", activity.orderInfo.getProductName());
		intent.putExtra("order_code", activity.orderInfo.getOrderCode());
		activity.startActivity(intent);
	}
}
