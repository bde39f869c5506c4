package com.telbevio.emp.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class SynXgrQuestion implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * id and remoteid are separate numbers; neither constructor derives one from the other.
     */
    private Integer id;
    private Integer remoteid;
    private String questionid;
    private Integer qstatus;
    private Integer expstatus;
    private String expdescription;
    /**
     * The Timestamp is stored and returned as the same mutable object, so a caller changing it
     * also changes this record.
     */
    private java.sql.Timestamp opttime;
    private Integer userid;
    /**
     * A Boolean wrapper read through getXgrsyn, so it can be null; using it directly in a
     * condition without a null check throws NullPointerException.
     */
    private Boolean xgrsyn;
    /**
     * ids is a string kept apart from the Integer id; nothing here keeps the two in step.
     */
    private String ids;
    private Integer type;
    private Integer teacherid;
    private String teachername;
    private String similarcode;

    public SynXgrQuestion() {}

    /**
     * Sets every field from the arguments as given.
     */
    public SynXgrQuestion(Integer id, Integer remoteid, String questionid, Integer qstatus, Integer expstatus,
            String expdescription, Timestamp opttime, Integer userid, Boolean xgrsyn, String ids,
            Integer type, Integer teacherid, String teachername, String similarcode) {
        super();
        this.id = id;
        this.remoteid = remoteid;
        this.questionid = questionid;
        this.qstatus = qstatus;
        this.expstatus = expstatus;
        this.expdescription = expdescription;
        this.opttime = opttime;
        this.userid = userid;
        this.xgrsyn = xgrsyn;
        this.ids = ids;
        this.type = type;
        this.teacherid = teacherid;
        this.teachername = teachername;
        this.similarcode = similarcode;
    }

    /**
     * Sets only questionid, qstatus, expstatus, userid and xgrsyn. id, remoteid, expdescription,
     * opttime, ids, type, teacherid, teachername and similarcode stay null.
     */
    public SynXgrQuestion(String questionid, Integer qstatus, Integer expstatus, Integer userid,
            Boolean xgrsyn) {
        super();
        this.questionid = questionid;
        this.qstatus = qstatus;
        this.expstatus = expstatus;
        this.userid = userid;
        this.xgrsyn = xgrsyn;
    }

    /**
     * @return the expdescription
     */
    public String getExpdescription() {
        return expdescription;
    }

    /**
     * @return the expstatus
     */
    public Integer getExpstatus() {
        return expstatus;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the ids
     */
    public String getIds() {
        return ids;
    }

    /**
     * @return the opttime
     */
    public java.sql.Timestamp getOpttime() {
        return opttime;
    }

    /**
     * @return the qstatus
     */
    public Integer getQstatus() {
        return qstatus;
    }

    /**
     * @return the questionid
     */
    public String getQuestionid() {
        return questionid;
    }

    /**
     * @return the remoteid
     */
    public Integer getRemoteid() {
        return remoteid;
    }

    public String getSimilarcode() {
        return similarcode;
    }

    public Integer getTeacherid() {
        return teacherid;
    }

    public String getTeachername() {
        return teachername;
    }

    /**
     * @return the type
     */
    public Integer getType() {
        return type;
    }

    /**
     * @return the userid
     */
    public Integer getUserid() {
        return userid;
    }

    /**
     * @return the xgrsyn
     */
    public Boolean getXgrsyn() {
        return xgrsyn;
    }

    /**
     * @param expdescription the expdescription to set
     */
    public void setExpdescription(String expdescription) {
        this.expdescription = expdescription;
    }

    /**
     * @param expstatus the expstatus to set
     */
    public void setExpstatus(Integer expstatus) {
        this.expstatus = expstatus;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param ids the ids to set
     */
    public void setIds(String ids) {
        this.ids = ids;
    }

    /**
     * @param opttime the opttime to set
     */
    public void setOpttime(java.sql.Timestamp opttime) {
        this.opttime = opttime;
    }

    /**
     * @param qstatus the qstatus to set
     */
    public void setQstatus(Integer qstatus) {
        this.qstatus = qstatus;
    }

    /**
     * @param questionid the questionid to set
     */
    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    /**
     * @param remoteid the remoteid to set
     */
    public void setRemoteid(Integer remoteid) {
        this.remoteid = remoteid;
    }

    public void setSimilarcode(String similarcode) {
        this.similarcode = similarcode;
    }

    public void setTeacherid(Integer teacherid) {
        this.teacherid = teacherid;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }

    /**
     * @param type the type to set
     */
    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * @param userid the userid to set
     */
    public void setUserid(Integer userid) {
        this.userid = userid;
    }

    /**
     * @param xgrsyn the xgrsyn to set
     */
    public void setXgrsyn(Boolean xgrsyn) {
        this.xgrsyn = xgrsyn;
    }


}
