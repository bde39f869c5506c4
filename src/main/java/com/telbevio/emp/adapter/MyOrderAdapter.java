/*
 * Feeds a list widget with one row per order, showing product name, price, creation time and a pay
 * state. The pay state's text and color follow isPayStatus. The four text views are looked up once
 * per inflated row and cached in a MyOrderViewHolder held as the view tag.
 */
package com.telbevio.emp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telbevio.emp.R;
import com.telbevio.emp.domain.Orderinfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MyOrderAdapter extends BaseAdapter {

	private ArrayList<Orderinfo> orders = new ArrayList<Orderinfo>();
	private Context context;
	private LayoutInflater inflater;
	
	/**
	 * The order list is kept by reference; getCount and getView read it directly.
	 */
	public MyOrderAdapter(Context context,ArrayList<Orderinfo> orders) {
		this.context = context;
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return orders.size();
	}


	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View view, ViewGroup parent) {
		MyOrderViewHolder holder = null;
		// With a null parent, the layout's root layout attributes are not applied when inflating.
		if(view == null){
			holder = new MyOrderViewHolder(this);
			view = this.inflater.inflate(R.layout.ctbri_myorder_listitem,null);
			
			holder.nameText = (TextView) view.findViewById(R.id.myorder_name_tv);
			holder.priceText = (TextView) view.findViewById(R.id.myorder_price_tv);
			holder.stateText = (TextView) view.findViewById(R.id.myorder_state_tv);
			holder.timeText = (TextView) view.findViewById(R.id.myorder_time_tv);
			
			view.setTag(holder);
		} else {
			holder = (MyOrderViewHolder) view.getTag();
		}
		
		Orderinfo order = orders.get(position);
		
		// createAt is epoch milliseconds, so "0" is 1970-01-01 00:00:00 UTC, shown in the device's
		// time zone. If parsing fails, the time text is cleared.
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			holder.timeText.setText(formatter.format(new Date(Long.parseLong(order.getCreateAt()))));
		}catch (Exception e) {
			holder.timeText.setText("");
		}
		
		holder.nameText.setText(order.getProductName());
		// The price is concatenated as given, with a unit suffix appended; for example, "12.5"
		// becomes "12.5" followed by the suffix.
		holder.priceText.setText(order.getPrice()+"元");
		
		// Paid orders get the first label in gray01 and unpaid ones the second label in main03.
		// Both text and color are set on every bind, so a recycled row never keeps another order's
		// state.
		if(order.isPayStatus()){
			holder.stateText.setText("已完成支付");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.ctbri_gray01));
		}else{
			holder.stateText.setText("未完成支付");
			holder.stateText.setTextColor(context.getResources().getColor(R.color.ctbri_main03));
		}	
		return view;
	}
}
