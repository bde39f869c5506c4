/*
 * Launches payment for the single-use offer with pay_count fixed at 1, and records an analytics
 * event for it.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.alipay.ConfirmPayActivity;

class PaySingleBuyClickListener implements View.OnClickListener {
	final PayActivity activity;

	PaySingleBuyClickListener(PayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// selectedSingleCard is filled when the pack list arrives; until then, a click does nothing.
		if (activity.selectedSingleCard != null) {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "buy_one");
			Intent intent = new Intent(activity.screenContext, ConfirmPayActivity.class);
			// singlePrice and the card fields come from the first manyCards entry, which
			// PayMessageCallback selects when the pack list arrives.
			intent.putExtra("pay_price", activity.singlePrice);
			intent.putExtra("product_name", activity.selectedSingleCard.getColor());
			intent.putExtra("pay_count", 1);
			intent.putExtra("order_code", activity.selectedSingleCard.getName());
			activity.startActivity(intent);
		}
	}
}
