/*
 * Holds one public string field, questionCount, with no behavior.
 */
package com.telbevio.emp.domain;

public class QuestionCount {
    public String  questionCount ;
}
