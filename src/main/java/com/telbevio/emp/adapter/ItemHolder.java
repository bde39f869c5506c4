package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's views for QuestionAdapter2. The view fields are filled after construction.
 */
class ItemHolder {
  final QuestionAdapter2 owner;
  public TextView titleView;
  public TextView subtitleView;
  public ImageView coverView;
  public RelativeLayout container;
  public TextView countView;
  public TextView dateView;
  public TextView authorView;
  public TextView statusView;

  ItemHolder(QuestionAdapter2 owner) {
    this.owner = owner;
  }
}
