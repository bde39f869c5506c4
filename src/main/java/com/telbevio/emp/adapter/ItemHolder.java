package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's views for StudentErrorAdapter. The view fields are filled after construction.
 */
class ItemHolder {
  final StudentErrorAdapter owner;
  public TextView titleView;
  public TextView subtitleView;
  public ImageView coverView;
  public RelativeLayout container;
  public TextView countView;
  public TextView dateView;
  public TextView authorView;
  public TextView statusView;

  ItemHolder(StudentErrorAdapter owner) {
    this.owner = owner;
  }
}
