package com.telbevio.emp.domain;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.HashSet;
import java.util.Set;

public class Tag implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer tagid;
    private Integer userid;
    private String tagname;
    private Boolean issyn;
    private Timestamp opttime;
    /**
     * Starts as an empty HashSet, so a Tag built by the no-arg or four-argument constructor
     * returns a set, not null, here. The five-argument constructor and setTagmaps replace it with
     * whatever set is passed, null included. The set is raw, so the compiler does not check
     * element types.
     */
    private Set tagmaps = new HashSet(0);

    public Tag() {}

    /**
     * tagid stays null and tagmaps keeps its empty set.
     */
    public Tag(Integer userid, String tagname, Boolean issyn, Timestamp opttime) {
        super();
        this.userid = userid;
        this.tagname = tagname;
        this.issyn = issyn;
        this.opttime = opttime;
    }

    public Tag(Integer userid, String tagname, Boolean issyn, Timestamp opttime, Set tagmaps) {
        super();
        this.userid = userid;
        this.tagname = tagname;
        this.issyn = issyn;
        this.opttime = opttime;
        this.tagmaps = tagmaps;
    }

    /**
     * @return the issyn
     */
    public Boolean getIssyn() {
        return issyn;
    }

    /**
     * @return the opttime
     */
    public Timestamp getOpttime() {
        return opttime;
    }

    /**
     * @return the tagid
     */
    public Integer getTagid() {
        return tagid;
    }

    /**
     * @return the tagmaps
     */
    public Set getTagmaps() {
        // Returns the stored set itself; adding to or removing from it changes this Tag.
        return tagmaps;
    }

    /**
     * @return the tagname
     */
    public String getTagname() {
        return tagname;
    }

    /**
     * @return the userid
     */
    public Integer getUserid() {
        return userid;
    }

    /**
     * @param issyn the issyn to set
     */
    public void setIssyn(Boolean issyn) {
        this.issyn = issyn;
    }

    /**
     * @param opttime the opttime to set
     */
    public void setOpttime(Timestamp opttime) {
        this.opttime = opttime;
    }

    /**
     * @param tagid the tagid to set
     */
    public void setTagid(Integer tagid) {
        this.tagid = tagid;
    }

    /**
     * @param tagmaps the tagmaps to set
     */
    public void setTagmaps(Set tagmaps) {
        this.tagmaps = tagmaps;
    }

    /**
     * @param tagname the tagname to set
     */
    public void setTagname(String tagname) {
        this.tagname = tagname;
    }

    /**
     * @param userid the userid to set
     */
    public void setUserid(Integer userid) {
        this.userid = userid;
    }

}
