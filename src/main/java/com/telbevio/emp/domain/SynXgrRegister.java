package com.telbevio.emp.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class SynXgrRegister implements Serializable {

    private static final long serialVersionUID = 1L;

    private Integer id;
    private Integer remoteid;
    private String email;
    /**
     * A Boolean wrapper, so this field can be null as well as true or false; unboxing null throws
     * NullPointerException.
     */
    private Boolean regstatus;
    /**
     * The Timestamp is kept by reference, so a caller changing it after passing it in also changes
     * this record.
     */
    private java.sql.Timestamp regdate;

    public SynXgrRegister() {}

    /**
     * Leaves id null; the other four fields are set from the arguments as given.
     */
    public SynXgrRegister(Integer remoteid, String email, Boolean regstatus, Timestamp regdate) {
        super();
        this.remoteid = remoteid;
        this.email = email;
        this.regstatus = regstatus;
        this.regdate = regdate;
    }

    /**
     * @return the email
     */
    public String getEmail() {
        return email;
    }

    /**
     * @return the id
     */
    public Integer getId() {
        return id;
    }

    /**
     * @return the regdate
     */
    public java.sql.Timestamp getRegdate() {
        return regdate;
    }

    /**
     * @return the regstatus
     */
    public Boolean getRegstatus() {
        return regstatus;
    }

    /**
     * @return the remoteid
     */
    public Integer getRemoteid() {
        return remoteid;
    }

    /**
     * @param email the email to set
     */
    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * @param id the id to set
     */
    public void setId(Integer id) {
        this.id = id;
    }

    /**
     * @param regdate the regdate to set
     */
    public void setRegdate(java.sql.Timestamp regdate) {
        this.regdate = regdate;
    }

    /**
     * @param regstatus the regstatus to set
     */
    public void setRegstatus(Boolean regstatus) {
        this.regstatus = regstatus;
    }

    /**
     * @param remoteid the remoteid to set
     */
    public void setRemoteid(Integer remoteid) {
        this.remoteid = remoteid;
    }

}
