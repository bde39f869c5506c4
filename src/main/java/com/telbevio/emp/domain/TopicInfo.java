package com.telbevio.emp.domain;

// 相似题信息提交情况
public class TopicInfo {
	// 题干
	public String question;
	// 关联关系
	public String xgrqeustion;
}
