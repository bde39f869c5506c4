package com.telbevio.emp.adapter;

/**
 * Supplies names by index, along with a size and a separate total.
 */
public interface ItemSource {
	int getSize();
	int getTotal();
	String getName(int i);
}
