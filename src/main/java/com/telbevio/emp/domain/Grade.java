/*
 * Pairs a grade id with a grade name and is serializable.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 年级.
 * 
 */
public class Grade implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Stays null after either constructor until setGradeid runs, because the name-only constructor
     * sets only gradename.
     */
    private Integer gradeid;
    private String gradename;

    public Grade() {
    }

    public Grade(final String gradename) {
        this.gradename = gradename;
    }

    public Integer getGradeid() {
        return gradeid;
    }

    public String getGradename() {
        return gradename;
    }

    public void setGradeid(final Integer gradeid) {
        this.gradeid = gradeid;
    }

    public void setGradename(final String gradename) {
        this.gradename = gradename;
    }

}
