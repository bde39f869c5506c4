/*
 * Describes a subject with an Integer id, a grade id, a name and an int display status. The status
 * field is public, so it can be changed without going through setStatus.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Subject implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer subjectid; // 科目id
    public int status = 0; // 是否显示，1:显示， 0：不显示， 默认不显示
    private Integer gradeid; // 年级ID
    private String subjectname; // 科目名

    public Subject() {}

    /**
     * Sets only grade id and name, so subjectid stays null and status keeps its default of 0.
     */
    public Subject(Integer gradeid, String subjectname) {
        super();
        this.gradeid = gradeid;
        this.subjectname = subjectname;
    }

    public Integer getGradeid() {
        return gradeid;
    }

    public int getStatus() {
        return status;
    }

    public Integer getSubjectid() {
        return subjectid;
    }


    public String getSubjectname() {
        return subjectname;
    }


    public void setGradeid(Integer gradeid) {
        this.gradeid = gradeid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubjectid(Integer subjectid) {
        this.subjectid = subjectid;
    }


    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }
}
