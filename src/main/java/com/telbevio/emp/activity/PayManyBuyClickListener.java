/*
 * Launches payment for the multi-use pack once the pack list has filled selectedManyCard, and
 * records an analytics event for it.
 */
package com.telbevio.emp.activity;

import android.content.Intent;
import android.view.View;

import com.telbevio.emp.alipay.ConfirmPayActivity;

class PayManyBuyClickListener implements View.OnClickListener {
	final PayActivity activity;

	PayManyBuyClickListener(PayActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Same null guard as the single purchase, but pay_count comes from manyCount here.
		if (activity.selectedManyCard != null) {
			com.umeng.analytics.MobclickAgent.onEvent(activity, "buy_many");
			Intent intent = new Intent(activity.screenContext, ConfirmPayActivity.class);
			// manyPrice and the card's getColor and getName values come from the second manyCards
			// entry, set by PayMessageCallback.
			intent.putExtra("pay_price", activity.manyPrice);
			intent.putExtra("pay_count", activity.manyCount);
			intent.putExtra("product_name", activity.selectedManyCard.getColor());
			intent.putExtra("order_code", activity.selectedManyCard.getName());
			activity.startActivity(intent);
		}
	}
}
