package com.telbevio.emp.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Caches a row's views for StudentErrorAdapter. The view fields are filled after construction.
 */
class ItemHolder {
  final StudentErrorAdapter owner;
  public TextView timeView;
  public TextView thirdNoteView;
  public ImageView coverView;
  public RelativeLayout container;
  public TextView firstNoteView;
  public TextView labelView;
  public TextView descriptionView;
  public TextView secondNoteView;

  ItemHolder(StudentErrorAdapter owner) {
    this.owner = owner;
  }
}
