/*
 * String key/value pair whose public fields can be used directly or through accessors.
 */
package com.telbevio.emp.bean;

public class KeyValue {

	public String key;
	public String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
