/*
 * Applies the pay screen's network results on the handler's thread, keyed by what. Message 0 fills
 * singleCards and shows how many remain, 2 fills the two pack offers and their prices, and 4
 * processes a use-card reply. Messages 1 and 3 only end the wait, and 5 also shows a failure
 * toast. A successful use schedules PayDelayedFinishRunnable, which returns RESULT_OK and finishes
 * the activity.
 */
package com.telbevio.emp.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telbevio.emp.R;

import org.json.JSONException;
import org.json.JSONObject;

class PayMessageCallback implements Handler.Callback {
	final PayActivity activity;

	PayMessageCallback(PayActivity activity) {
		this.activity = activity;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			activity.waitingLayout.setVisibility(View.GONE);
			break;
		case 0:
			try {
				activity.parseSingleCards((String) msg.obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			activity.waitingLayout.setVisibility(View.GONE);
			// The count shown is the size of singleCards, so three cards show 3次; after a parse
			// failure it still reflects whatever singleCards holds.
			activity.buyTimeView.setText(activity.singleCards.size() + "次");
			break;
		case 2:
			try {
				activity.parseManyCards((String) msg.obj);
			} catch (JSONException e) {
			}

			// Index 0 is the single item and index 1 the many item. The overlay stays visible
			// until the list holds both items.
			if (activity.manyCards != null && activity.manyCards.size() > 1) {
				activity.selectedSingleCard = activity.manyCards.get(0);
				activity.selectedManyCard = activity.manyCards.get(1);

				activity.singlePrice = activity.selectedSingleCard.getCount();
				activity.manyPrice = activity.selectedManyCard.getCount();

				activity.singleTestView.setText(activity.selectedSingleCard.getColor());
				activity.manyTestView.setText(activity.selectedManyCard.getColor());

				TextView singlePriceView = (TextView) activity.singlePriceLayout
						.findViewById(R.id.buy_sinle_price_tv);
				singlePriceView.setText(activity.singlePrice + "元");

				TextView manyPriceView = (TextView) activity.manyPriceLayout
						.findViewById(R.id.buy_many_price_tv);
				manyPriceView.setText(activity.manyPrice + "元");
				activity.waitingLayout.setVisibility(View.GONE);
			}
			break;
		case 3:
			activity.waitingLayout.setVisibility(View.GONE);
			break;
		case 4:
			activity.waitingLayout.setVisibility(View.GONE);
			String result = (String) msg.obj;

			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(result);
				// The reply nests JSON: the outer object's msg field is itself a JSON string, and
				// its code field is the one checked.
				result = jsonObject.optString("msg");

				jsonObject = new JSONObject(result);
				result = jsonObject.optString("code");

				if (result.equals("usecard_create_success")) {
					Toast.makeText(activity.screenContext,
							"购买成功，消费1次当前剩余次数" + (activity.singleCards.size() - 1)
									+ "次", Toast.LENGTH_SHORT).show();
					// The displayed count drops by one while singleCards is left unchanged, so 5
					// cards show 4次.
					activity.buyTimeView.setText((activity.singleCards.size() - 1)
							+ "次");
					activity.responseHandler.postDelayed(
							new PayDelayedFinishRunnable(this), 3500L);
				}
			} catch (JSONException e) {
				// A malformed reply is routed to what 1, which only hides the overlay; a
				// well-formed reply with any other code does nothing further.
				activity.responseHandler.sendEmptyMessage(1);
			}

			break;
		case 5:
			activity.waitingLayout.setVisibility(View.GONE);
			Toast.makeText(activity.screenContext, "使用失败", Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		return false;
	}
}
