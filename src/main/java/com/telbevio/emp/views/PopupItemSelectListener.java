package com.telbevio.emp.views;

import com.telbevio.emp.adapter.IndexSelectListener;

/**
 * The same listener as IndexSelectListener under a second name.
 */
public interface PopupItemSelectListener extends IndexSelectListener {
}
