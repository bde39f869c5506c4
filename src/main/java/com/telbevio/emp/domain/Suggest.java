/*
 * Records one user suggestion: the User it refers to, the suggestion text, an optional resolve
 * text, an Integer state and two timestamps. Both constructors leave suggestid null. The
 * five-argument constructor also leaves resolve null, while the six-argument one sets every field
 * except the id.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;
import java.sql.Timestamp;

public class Suggest implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Assigned only through setSuggestid, because neither constructor sets it.
     */
    private Integer suggestid;

    /**
     * Holds a reference to the User object passed in; it is not copied.
     */
    private User user; // 用户
    private String suggestion; // 建议
    private String resolve; 
    private Integer state; // 建议状态 0：等待处理 1；已处理
    private Timestamp createtime; // 创建时间
    private Timestamp processtime; // 处理时间

    public Suggest() {}

    /**
     * Use this overload when there is no resolve text yet; resolve stays null.
     */
    public Suggest(User user, String suggestion, Integer state, Timestamp createtime, Timestamp processtime) {
        super();
        this.user = user;
        this.suggestion = suggestion;
        this.state = state;
        this.createtime = createtime;
        this.processtime = processtime;
    }

    /**
     * Same as the overload above but also sets resolve; all other fields are assigned in the same
     * way.
     */
    public Suggest(User user, String suggestion, String resolve, Integer state, Timestamp createtime, Timestamp processtime) {
        super();
        this.user = user;
        this.suggestion = suggestion;
        this.resolve = resolve;
        this.state = state;
        this.createtime = createtime;
        this.processtime = processtime;
    }

    public Timestamp getCreatetime() {
        return createtime;
    }

    public Timestamp getProcesstime() {
        return processtime;
    }

    public String getResolve() {
        return resolve;
    }

    public Integer getState() {
        return state;
    }

    public Integer getSuggestid() {
        return suggestid;
    }

    public String getSuggestion() {
        return suggestion;
    }

    public User getUser() {
        return user;
    }

    public void setCreatetime(Timestamp createtime) {
        this.createtime = createtime;
    }

    public void setProcesstime(Timestamp processtime) {
        this.processtime = processtime;
    }

    public void setResolve(String resolve) {
        this.resolve = resolve;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public void setSuggestid(Integer suggestid) {
        this.suggestid = suggestid;
    }

    public void setSuggestion(String suggestion) {
        this.suggestion = suggestion;
    }

    public void setUser(User user) {
        this.user = user;
    }
    
}
