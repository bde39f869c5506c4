package com.telbevio.emp.pullrefersh;

/**
 * The same listener as OnXListViewListener under a second name.
 */
public interface XListViewListener extends OnXListViewListener {
}
