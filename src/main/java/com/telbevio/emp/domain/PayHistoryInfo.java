/*
 * Record of one payment history entry with an int id plus order number, subject, user name,
 * display URL, source, body, extra parameter, creation time, status and price, all held as
 * strings. The fields are public and also exposed through getters and setters. Both routes read
 * and write the same storage, so a direct assignment is visible through the getter.
 */
package com.telbevio.emp.domain;

public class PayHistoryInfo {
    /**
     * A primitive int, so an unset id reads as 0 rather than null, unlike the string fields.
     */
    public int id ;
    public String orderNo ;
    public String subject ;
    public String userName ;
    public String widShowUrl ;
    public String source ;
    public String widBody ;
    public String extraCommonParam ;
    public String createTime ;
    public String ouderStatus ;
    public String price ;

    public String getCreateTime() {
        return createTime;
    }

    public String getExtraCommonParam() {
        return extraCommonParam;
    }

    public int getId() {
        return id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOuderStatus() {
        return ouderStatus;
    }

    /**
     * Returns the price as text; no numeric parsing happens here.
     */
    public String getPrice() {
        return price;
    }

    public String getSource() {
        return source;
    }

    public String getSubject() {
        return subject;
    }

    public String getUserName() {
        return userName;
    }

    public String getWidBody() {
        return widBody;
    }

    public String getWidShowUrl() {
        return widShowUrl;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setExtraCommonParam(String extraCommonParam) {
        this.extraCommonParam = extraCommonParam;
    }

    /**
     * Takes a primitive int, so null cannot be stored, and an unset id is simply 0.
     */
    public void setId(int id) {
        this.id = id;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOuderStatus(String ouderStatus) {
        this.ouderStatus = ouderStatus;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWidBody(String widBody) {
        this.widBody = widBody;
    }

    public void setWidShowUrl(String widShowUrl) {
        this.widShowUrl = widShowUrl;
    }
}
