/*
 * Holds questions as one public string rather than a list of objects.
 */
package com.telbevio.emp.domain;

public class QuestionList {
    public String  questions ;
}
