/*
 * Serializable model of one saved question. It holds identifiers, owner, subject and knowledge
 * classification by both id and name, difficulty, images, notes, several operation timestamps and
 * status flags. Each member is a private field with a plain getter and setter, so the class
 * carries no behavior beyond storage. Three status flags are Boolean objects that may be null,
 * while isChange is a primitive that starts false. Timestamps and ids are strings with no format
 * checks.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Question implements Serializable {
    /**
     * Explicit stream version for Java serialization; it stays 1 unless changed here, even when
     * fields are added or removed.
     */
    private static final long serialVersionUID = 1L;
    /**
     * id and questionId are separate strings, and nothing here keeps them equal or derives one
     * from the other.
     */
    private String id;//唯一标识
    private String questionId;//'题目id',
    /**
     * user and userId are independent, so setting one leaves the other untouched.
     */
    private String user ;//所属用户
    private String userId ;//所属用户
    private String subjectid;//科目
    private String categoryid;//知识点
    private String categoryname;
    private String tag;
    /**
     * A boxed Integer, so difficulty can be absent (null); unboxing a null value into an int
     * throws NullPointerException.
     */
    private Integer degreeid;//难度
    private String  degreename;
    private String createTime ;
    /**
     * A single string, so more than one image must be packed into it by callers; no splitting
     * happens here.
     */
    private String questionimg;//多个
    private String answerimg;//多个
    private String comment;//点评
    private String description;//描述
    /**
     * istrash, issave and issyn are Boolean objects, so each can be true, false or null, and
     * testing a null one in an if unboxes it and throws NullPointerException.
     */
    private Boolean istrash;//是否回收站资源
    private Boolean issave;//是否保存
    private String title;
    private String errorPic;
    private String errorDesp;
    /**
     * Kept as text, so comparing two times as strings orders characters, not instants.
     */
    private String opttime;//上次操作时间
    private String trashtime;
    private String savetime;
    private String addtime;
    private Boolean issyn;
    private String knowledgeCode;
    private String knowledgeName;
    private String gradeCode;
    private String gradeName;
    private String subjectCode;
    private String subjectName;
    private String type;//题目类型
    private String selfKnowledge;//自定义知识点
    private String likeusers;
    /**
     * The only field with an initializer; as a primitive it reads false until setChange(true) is
     * called.
     */
    private boolean isChange = false;

    /**
     * Static, so JavaBeans introspection does not treat it as a property of an instance.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAnswerimg() {
        return answerimg;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public String getComment() {
        return comment;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns null when no difficulty has been set.
     */
    public Integer getDegreeid() {
        return degreeid;
    }

    public String getDegreename() {
        return degreename;
    }

    public String getDescription() {
        return description;
    }

    public String getErrorDesp() {
        return errorDesp;
    }

    public String getErrorPic() {
        return errorPic;
    }

    public String getGradeCode() {
        return gradeCode;
    }

    public String getGradeName() {
        return gradeName;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the boxed value, so null means the flag was never set rather than false.
     */
    public Boolean getIssave() {
        return issave;
    }

    public Boolean getIssyn() {
        return issyn;
    }

    public Boolean getIstrash() {
        return istrash;
    }

    public String getKnowledgeCode() {
        return knowledgeCode;
    }

    public String getKnowledgeName() {
        return knowledgeName;
    }

    public String getLikeusers() {
        return likeusers;
    }

    public String getOpttime() {
        return opttime;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getQuestionimg() {
        return questionimg;
    }

    public String getSavetime() {
        return savetime;
    }

    public String getSelfKnowledge() {
        return selfKnowledge;
    }

    public String getSubjectCode() {
        return subjectCode;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public String getSubjectid() {
        return subjectid;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public String getTrashtime() {
        return trashtime;
    }

    public String getType() {
        return type;
    }

    public String getUser() {
        return user;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Returns the primitive flag; the is prefix pairs it with setChange under bean naming.
     */
    public boolean isChange() {
        return isChange;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAnswerimg(String answerimg) {
        this.answerimg = answerimg;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    /**
     * Assigns without this because the parameter name differs from the field name.
     */
    public void setChange(boolean change) {
        isChange = change;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Accepts null, which clears the difficulty back to unset.
     */
    public void setDegreeid(Integer degreeid) {
        this.degreeid = degreeid;
    }

    public void setDegreename(String degreename) {
        this.degreename = degreename;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setErrorDesp(String errorDesp) {
        this.errorDesp = errorDesp;
    }

    public void setErrorPic(String errorPic) {
        this.errorPic = errorPic;
    }

    public void setGradeCode(String gradeCode) {
        this.gradeCode = gradeCode;
    }

    public void setGradeName(String gradeName) {
        this.gradeName = gradeName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIssave(Boolean issave) {
        this.issave = issave;
    }

    public void setIssyn(Boolean issyn) {
        this.issyn = issyn;
    }

    /**
     * Accepts null as well as true or false, and the getter returns whichever was stored.
     */
    public void setIstrash(Boolean istrash) {
        this.istrash = istrash;
    }

    public void setKnowledgeCode(String knowledgeCode) {
        this.knowledgeCode = knowledgeCode;
    }

    public void setKnowledgeName(String knowledgeName) {
        this.knowledgeName = knowledgeName;
    }

    public void setLikeusers(String likeusers) {
        this.likeusers = likeusers;
    }

    public void setOpttime(String opttime) {
        this.opttime = opttime;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public void setQuestionimg(String questionimg) {
        this.questionimg = questionimg;
    }

    public void setSavetime(String savetime) {
        this.savetime = savetime;
    }

    public void setSelfKnowledge(String selfKnowledge) {
        this.selfKnowledge = selfKnowledge;
    }

    public void setSubjectCode(String subjectCode) {
        this.subjectCode = subjectCode;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrashtime(String trashtime) {
        this.trashtime = trashtime;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
