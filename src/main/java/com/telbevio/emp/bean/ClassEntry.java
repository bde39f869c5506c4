/*
 * Plain data holder of four public strings with partial accessors. Every field can also be read or
 * written directly, and nothing here checks the values.
 */
package com.telbevio.emp.bean;

public class ClassEntry {
	public String name;
	/**
	 * label has a setter but no getter, so read the public field directly.
	 */
	public String label;
	public String value;
	public String extra;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getExtra() {
		return extra;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}
}
