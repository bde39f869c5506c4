/*
 * Holds a degree name and an id, both strings, in public fields without accessors.
 */
package com.telbevio.emp.domain;

public class Degree {
	public String degreename;
	public String degreeid;
}
