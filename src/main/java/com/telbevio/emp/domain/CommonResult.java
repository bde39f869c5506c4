/*
 * Pairs a state string with a message string in two public fields, without accessors.
 */
package com.telbevio.emp.domain;

public class CommonResult {
	public String state;
	public String msg;
}
