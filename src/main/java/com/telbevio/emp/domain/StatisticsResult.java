/*
 * Result of an upload count: state text, message text and an int total, all public.
 */
package com.telbevio.emp.domain;

/**
 * 上传统计结果
 *
 */
public class StatisticsResult {
	
	public String state;
	public String msg;
	
	/**
	 * 总条数
	 */
	public int total;
}
