/*
 * Holds one exam's listing data: name, code, subject, grade and book type, time, total score,
 * creation time, the isdel and isDo flags, and myExamTime and myTotalScore. It has only plain
 * accessors and keeps scores as strings, so callers must parse them before doing any arithmetic.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 试卷信息
 */
public class ExamInfo  implements Serializable{
	private String bookType;
	/**
	 * A long here, unlike the string time fields of the other records in this package.
	 */
	private long createAt;
	private String examCode;
	private String examName;// 试卷名称
	private int examTime;// 考试时间
	private String grade;
	/**
	 * Bean tools see this as the property do, through isDo and setDo.
	 */
	private boolean isDo;
	private boolean isdel;
	private int myExamTime;// 已做次数
	private String myTotalScore;// 最高分
	private String subject;
	private String totalScore;//总分
	
	public String getBookType() {
		return bookType;
	}
	public long getCreateAt() {
		return createAt;
	}
	public String getExamCode() {
		return examCode;
	}
	public String getExamName() {
		return examName;
	}
	public int getExamTime() {
		return examTime;
	}
	public String getGrade() {
		return grade;
	}
	/**
	 * Uses a get prefix on a boolean, so bean tools see it as the property isdel.
	 */
	public boolean getIsdel() {
		return isdel;
	}

	public int getMyExamTime() {
		return myExamTime;
	}
	public String getMyTotalScore() {
		return myTotalScore;
	}
	public String getSubject() {
		return subject;
	}
	public String getTotalScore() {
		return totalScore;
	}
	public boolean isDo() {
		return isDo;
	}
	public void setBookType(String bookType) {
		this.bookType = bookType;
	}
	public void setCreateAt(long createAt) {
		this.createAt = createAt;
	}
	public void setDo(boolean isDo) {
		this.isDo = isDo;
	}
	public void setExamCode(String examCode) {
		this.examCode = examCode;
	}
	public void setExamName(String examName) {
		this.examName = examName;
	}
	public void setExamTime(int examTime) {
		this.examTime = examTime;
	}
	public void setGrade(String grade) {
		this.grade = grade;
	}
	public void setIsdel(boolean isdel) {
		this.isdel = isdel;
	}
	public void setMyExamTime(int myExamTime) {
		this.myExamTime = myExamTime;
	}
	public void setMyTotalScore(String myTotalScore) {
		this.myTotalScore = myTotalScore;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public void setTotalScore(String totalScore) {
		this.totalScore = totalScore;
	}
	

}
