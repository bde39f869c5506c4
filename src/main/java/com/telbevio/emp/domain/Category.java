/*
 * Holds a category record keyed by categoryid, with subject and user ids, a name, an issyn Boolean
 * and an opttime Timestamp, and is serializable through the JDK mechanism. The five-argument
 * constructor turns any Date into a Timestamp, and setOpttime takes a Timestamp directly, so both
 * paths store the same type.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;

/**
 * 错题分类.
 * 
 */
public class Category implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed Integer, so it can be null, and it is null after either constructor until
     * setCategoryid is called.
     */
    private Integer categoryid;
    private Integer subjectid;
    private String categoryname;
    private Integer userid;
    private Boolean issyn;
    private Timestamp opttime;

    public Category() {
    }

    /**
     * A plain java.util.Date opttime is kept as a Timestamp of the same instant. categoryid is not
     * set here and stays null until setCategoryid runs.
     */
    public Category(final Integer subjectid, final String categoryname, final Integer userid,
            final Boolean issyn, final Date opttime) {
        this.subjectid = subjectid;
        this.categoryname = categoryname;
        this.userid = userid;
        this.issyn = issyn;
        // A null stays null, and a Timestamp argument is stored as that same object through the
        // cast; only a plain Date is rebuilt, so a Date with getTime() 1500 becomes new
        // Timestamp(1500).
        this.opttime = opttime == null || opttime instanceof Timestamp ? (Timestamp) opttime : new Timestamp(opttime.getTime());
    }

    public Integer getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public Boolean getIssyn() {
        return issyn;
    }

    public Timestamp getOpttime() {
        return opttime;
    }

    public Integer getSubjectid() {
        return subjectid;
    }

    public Integer getUserid() {
        return userid;
    }

    public void setCategoryid(final Integer categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryname(final String categoryname) {
        this.categoryname = categoryname;
    }

    public void setIssyn(final Boolean issyn) {
        this.issyn = issyn;
    }

    public void setOpttime(final Timestamp opttime) {
        this.opttime = opttime;
    }

    public void setSubjectid(final Integer subjectid) {
        this.subjectid = subjectid;
    }

    public void setUserid(final Integer userid) {
        this.userid = userid;
    }

}
