/*
 * Holds one knowledge point entirely as strings, including its own code, a parentCode, an isleaf
 * marker and a sort value. It is the type that KnowPointTreeNode wraps as its current node. Even
 * flags such as isdel and isleaf, and indexes such as knowledgeIndex and sorts, are Strings, so
 * callers parse or compare them as text.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 知识点(树节点).
 * 
 */
public class KnowledgePoint implements Serializable {
    /**
     * Public here, unlike the private ids of other records, but it still serves as the
     * serialization id.
     */
    public static final long serialVersionUID = 1L;
    /**
     * Fields have package access, so other classes in com.telbevio.emp.domain can use them
     * directly and bypass the accessors.
     */
    String booktype;// 教材类型
    String chk;// 知识点是否共用
    String code;// 知识点code
    String createAt;
    /**
     * createAuthor and create_author hold separate values, so setting one leaves the other
     * unchanged, and readers must use the one their source filled.
     */
    String createAuthor;
    String create_author;
    String endStudyTime;
    String gradeCode;// 年段code
    String id;
    /**
     * isdel and isleaf are strings, so a check must compare text instead of testing a boolean.
     */
    String isdel;
    String isleaf;// 是否子节点
    String knowId;
    /**
     * Kept as text, so sorting on it as a String puts "10" before "9"; parse it for numeric order.
     */
    String knowledgeIndex;// 序号
    String lineCode;// 知识点所确实线
    String name;// 名称
    /**
     * No reference to the parent object is held; only this string links a point to its parent.
     */
    String parentCode;// 父节点
    String questionId;
    String selfLabel;// 自定义标签
    /**
     * Sorting on this field has the same text-ordering behavior as knowledgeIndex.
     */
    String sorts;// 排序
    String startStudyTime;
    String subjectCode;// 学科code
    String typeCode;// 知识点 链接类型
    /**
     * updateAt and update_at are separate fields with separate accessors, like the author pair
     * above.
     */
    String updateAt;
    String update_at;
    String update_author;
    String version;// 版本号

    public String getBooktype() {
        return this.booktype;
    }

    public String getChk() {
        return this.chk;
    }

    public String getCode() {
        return this.code;
    }

    public String getCreateAt() {
        return this.createAt;
    }

    public String getCreateAuthor() {
        return this.createAuthor;
    }

    public String getCreate_author() {
        return this.create_author;
    }

    public String getEndStudyTime() {
        return this.endStudyTime;
    }

    public String getGradeCode() {
        return this.gradeCode;
    }

    public String getId() {
        return this.id;
    }

    public String getIsdel() {
        return this.isdel;
    }

    public String getIsleaf() {
        return this.isleaf;
    }

    public String getKnowId() {
        return this.knowId;
    }

    public String getKnowledgeIndex() {
        return this.knowledgeIndex;
    }

    public String getLineCode() {
        return this.lineCode;
    }

    public String getName() {
        return this.name;
    }

    public String getParentCode() {
        return this.parentCode;
    }

    public String getQuestionId() {
        return this.questionId;
    }

    public String getSelfLabel() {
        return this.selfLabel;
    }

    public String getSorts() {
        return this.sorts;
    }

    public String getStartStudyTime() {
        return this.startStudyTime;
    }

    public String getSubjectCode() {
        return this.subjectCode;
    }

    public String getTypeCode() {
        return this.typeCode;
    }

    public String getUpdateAt() {
        return this.updateAt;
    }

    public String getUpdate_at() {
        return this.update_at;
    }

    public String getUpdate_author() {
        return this.update_author;
    }

    public String getVersion() {
        return this.version;
    }

    public void setBooktype(final String booktype) {
        this.booktype = booktype;
    }

    public void setChk(final String chk) {
        this.chk = chk;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setCreateAt(final String createAt) {
        this.createAt = createAt;
    }

    public void setCreateAuthor(final String createAuthor) {
        this.createAuthor = createAuthor;
    }

    public void setCreate_author(final String create_author) {
        this.create_author = create_author;
    }

    public void setEndStudyTime(final String endStudyTime) {
        this.endStudyTime = endStudyTime;
    }

    public void setGradeCode(final String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIsdel(final String isdel) {
        this.isdel = isdel;
    }

    public void setIsleaf(final String isleaf) {
        this.isleaf = isleaf;
    }

    public void setKnowId(final String knowId) {
        this.knowId = knowId;
    }

    public void setKnowledgeIndex(final String knowledgeIndex) {
        this.knowledgeIndex = knowledgeIndex;
    }

    public void setLineCode(final String lineCode) {
        this.lineCode = lineCode;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setParentCode(final String parentCode) {
        this.parentCode = parentCode;
    }

    public void setQuestionId(final String questionId) {
        this.questionId = questionId;
    }

    public void setSelfLabel(final String selfLabel) {
        this.selfLabel = selfLabel;
    }

    public void setSorts(final String sorts) {
        this.sorts = sorts;
    }

    public void setStartStudyTime(final String startStudyTime) {
        this.startStudyTime = startStudyTime;
    }

    public void setSubjectCode(final String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setTypeCode(final String typeCode) {
        this.typeCode = typeCode;
    }

    public void setUpdateAt(final String updateAt) {
        this.updateAt = updateAt;
    }

    public void setUpdate_at(final String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_author(final String update_author) {
        this.update_author = update_author;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

}
