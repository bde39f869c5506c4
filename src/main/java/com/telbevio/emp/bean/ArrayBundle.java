/*
 * Holds an int array and a String array as public fields.
 */
package com.telbevio.emp.bean;

public class ArrayBundle {
	public int[] ids;
	public String[] names;
}
