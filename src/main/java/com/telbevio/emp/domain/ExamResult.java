/*
 * Holds one answered question's outcome as strings: question code, the answer given, the score,
 * the correctness value and the page id.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class ExamResult implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields have package access, so any class in com.telbevio.emp.domain can read or write
	 * them without going through the accessors.
	 */
	String questionCode;
	String myAnswer;
	String getscore;
	String right;
	String pageId;

	public String getGetscore() {
		return getscore;
	}

	public String getMyAnswer() {
		return myAnswer;
	}

	public String getPageId() {
		return pageId;
	}

	public String getQuestionCode() {
		return questionCode;
	}

	public String getRight() {
		return right;
	}

	public void setGetscore(String getscore) {
		this.getscore = getscore;
	}

	public void setMyAnswer(String myAnswer) {
		this.myAnswer = myAnswer;
	}

	public void setPageId(String pageId) {
		this.pageId = pageId;
	}

	public void setQuestionCode(String questionCode) {
		this.questionCode = questionCode;
	}

	public void setRight(String right) {
		this.right = right;
	}

}
