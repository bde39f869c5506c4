package com.telbevio.emp.adapter;

/**
 * Supplies names by index, along with a size and the length of the longest name.
 */
public interface ItemSource {
	int getSize();
	int getMaxLength();
	String getName(int index);
}
