/*
 * Holds one knowledge point in two parallel groups of public fields. The first group is camel-case
 * (addTime, gradeId, stageId, subjectId, knowledgeIndex, plus key and value), and the second is
 * lowercase (addtime, gradeid, stageid, subjectid, knowledgeindex, knowledgecode, name, parentId
 * and the flag fields). The groups share no storage, so writing one field never updates its
 * namesake, and readers must use the group their source filled. Every field is public and also has
 * a getter and setter, so direct access and accessors see the same values.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

/**
 * 知识点.
 * 
 */
public class Knowledge implements Serializable {
    /**
     * Public here, unlike the private ids of the other serializable records, but it still serves
     * as the serialization id.
     */
    public static final long serialVersionUID = 1L;
    public String addTime;
    public String code;
    public String gradeId;// 年级
    /**
     * Boxed Long, so it is null until setId runs; no constructor sets it.
     */
    public Long id;
    public String isSelfLabel;
    /**
     * key and value hold the code and name according to their comments, separately from
     * knowledgecode and name below.
     */
    public String key;// knowledge code
    public String knowledgeIndex;
    public String sort;
    public String stageId;
    /**
     * subjectId and stageId are Strings, while subjectid and stageid below are Long, so converting
     * between the groups needs parsing.
     */
    public String subjectId;
    public String value;// knowledge name
    public String version;
    
    /**
     * Start of the group that the fifteen-argument constructor fills.
     */
    public String knowledgecode;
    public String knowledgeindex;
    /**
     * The one camel-case name in this group; its accessors are getParentid and setParentid, so
     * bean tools see the property parentid.
     */
    public Long parentId;
    /**
     * isleaf, isdel and ischeck are Long values rather than booleans, and each is null unless set.
     */
    public Long isleaf;
    public String name;
    public Long type;
    public String typename;
    public Long subjectid;
    public Long stageid;
    public String gradeid;
    public String subjectname;
    public String stagename;
    public String addtime;
    public Long isdel;
    public Long ischeck;

    /**
     * Leaves every field null.
     */
    public Knowledge() {
    }

    /**
     * Copies each argument into the lowercase-group field of the same name; id and every
     * camel-case field, such as addTime, key and value, stay null.
     */
    public Knowledge(final String knowledgecode, final String knowledgeindex, final Long parentId,
            final Long isleaf, final String name, final Long type, final String typename,
            final Long subjectid, final Long stageid, final String gradeid,
            final String subjectname, final String stagename, final String addtime,
            final Long isdel, final Long ischeck) {
        this.knowledgecode = knowledgecode;
        this.knowledgeindex = knowledgeindex;
        this.parentId = parentId;
        this.isleaf = isleaf;
        this.name = name;
        this.type = type;
        this.typename = typename;
        this.subjectid = subjectid;
        this.stageid = stageid;
        this.gradeid = gradeid;
        this.subjectname = subjectname;
        this.stagename = stagename;
        this.addtime = addtime;
        this.isdel = isdel;
        this.ischeck = ischeck;
    }

    /**
     * getAddTime and getAddtime return different fields, so use the one the record's source
     * filled.
     */
    public String getAddTime() {
        return this.addTime;
    }

    public String getAddtime() {
        return this.addtime;
    }

    public String getCode() {
        return this.code;
    }

    public String getGradeId() {
        return this.gradeId;
    }

    public String getGradeid() {
        return this.gradeid;
    }

    public Long getId() {
        return this.id;
    }

    public String getIsSelfLabel() {
        return this.isSelfLabel;
    }

    public Long getIscheck() {
        return this.ischeck;
    }

    public Long getIsdel() {
        return this.isdel;
    }

    public Long getIsleaf() {
        return this.isleaf;
    }

    public String getKey() {
        return this.key;
    }

    public String getKnowledgeIndex() {
        return this.knowledgeIndex;
    }

    public String getKnowledgecode() {
        return this.knowledgecode;
    }

    public String getKnowledgeindex() {
        return this.knowledgeindex;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Reads parentId even though the method name has a lowercase i.
     */
    public Long getParentid() {
        return this.parentId;
    }

    public String getSort() {
        return this.sort;
    }

    public String getStageId() {
        return this.stageId;
    }

    public Long getStageid() {
        return this.stageid;
    }

    public String getStagename() {
        return this.stagename;
    }

    public String getSubjectId() {
        return this.subjectId;
    }

    public Long getSubjectid() {
        return this.subjectid;
    }

    public String getSubjectname() {
        return this.subjectname;
    }

    public Long getType() {
        return this.type;
    }

    public String getTypename() {
        return this.typename;
    }

    public String getValue() {
        return this.value;
    }

    public String getVersion() {
        return this.version;
    }

    public void setAddTime(final String addTime) {
        this.addTime = addTime;
    }

    public void setAddtime(final String addtime) {
        this.addtime = addtime;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setGradeId(final String gradeId) {
        this.gradeId = gradeId;
    }

    public void setGradeid(final String gradeid) {
        this.gradeid = gradeid;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setIsSelfLabel(final String isSelfLabel) {
        this.isSelfLabel = isSelfLabel;
    }

    public void setIscheck(final Long ischeck) {
        this.ischeck = ischeck;
    }

    public void setIsdel(final Long isdel) {
        this.isdel = isdel;
    }

    public void setIsleaf(final Long isleaf) {
        this.isleaf = isleaf;
    }

    public void setKey(final String key) {
        this.key = key;
    }

    public void setKnowledgeIndex(final String knowledgeIndex) {
        this.knowledgeIndex = knowledgeIndex;
    }

    public void setKnowledgecode(final String knowledgecode) {
        this.knowledgecode = knowledgecode;
    }

    public void setKnowledgeindex(final String knowledgeindex) {
        this.knowledgeindex = knowledgeindex;
    }

    public void setName(final String name) {
        this.name = name;
    }

    /**
     * Writes parentId and pairs with getParentid.
     */
    public void setParentid(final Long parentId) {
        this.parentId = parentId;
    }

    public void setSort(final String sort) {
        this.sort = sort;
    }

    public void setStageId(final String stageId) {
        this.stageId = stageId;
    }

    public void setStageid(final Long stageid) {
        this.stageid = stageid;
    }

    public void setStagename(final String stagename) {
        this.stagename = stagename;
    }

    public void setSubjectId(final String subjectId) {
        this.subjectId = subjectId;
    }

    public void setSubjectid(final Long subjectid) {
        this.subjectid = subjectid;
    }

    public void setSubjectname(final String subjectname) {
        this.subjectname = subjectname;
    }

    public void setType(final Long type) {
        this.type = type;
    }

    public void setTypename(final String typename) {
        this.typename = typename;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public void setVersion(final String version) {
        this.version = version;
    }

}
