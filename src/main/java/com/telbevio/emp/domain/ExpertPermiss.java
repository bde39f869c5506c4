/*
 * Holds a permission record in public fields, with creation and expiry dates stored as long
 * values.
 */
package com.telbevio.emp.domain;

/**
 * 专家知识点权限.
 * 
 */
public class ExpertPermiss {
    public long createDate;
    public long expiryDate;
    public int gradeId;
    public int id;
    public long subjectId;
    public long userId;
    public int version;
}
