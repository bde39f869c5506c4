/*
 * Query holder of user, subject, time range and paging values, all as strings.
 */
package com.telbevio.emp.domain;

public class QueryQuestion {
    public String userid ;
    public String subjectid ;
    public String startTime ;
    public String endTime ;
    public String pageNo ;
    public String pageSize ;
}
