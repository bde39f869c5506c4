/*
 * Holds three public string ids for grade, knowledge and subject.
 */
package com.telbevio.emp.domain;

public class QueryKnowledge {
    public String gradeId;
    public String knowledgeId;
    public String subjectId;
}
