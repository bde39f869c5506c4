/*
 * Carrier of question fields as public strings, including issave as text rather than a boolean;
 * nothing validates or converts them.
 */
package com.telbevio.emp.domain;

public class QuestionParam {
    public String  questionid;
    public String  subjectname;
    public String  title ;
    public String  description ;
    public String  categoryname ;
    public String  degreename;
    public String  tag ;
    public String  opttype ;
    public String  opttime ;
    public String  questionimg;
    public String  answerimg;
    public String  comment ;
    public String  issave ;//是否保存
}
