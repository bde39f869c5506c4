/*
 * Mutable holder for a named item with code, index, count, color, icon, note and extra text.
 * Getters exist only for name, count, color and icon.
 */
package com.telbevio.emp.bean;

public class ItemInfo {

	private String name;
	private String code;
	/**
	 * index and count are ints, so both read as 0 until set.
	 */
	private int index;
	private int count;
	private String color;
	private String icon;
	private String note;
	private String extra;

	public String getName() {
		return name;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getColor() {
		return color;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public String getIcon() {
		return icon;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

}
