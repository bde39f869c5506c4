/*
 * Holds one knowledge-point video record as plain string fields, which are filled either through
 * the setters or by parsing a JSON object text in the one-argument constructor. The getters and
 * setters read and write the fields directly, with no checks or conversion. The fields are
 * package-private, so other classes in this package can also read and write them without the
 * accessors.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 知识点视频
 * 
 *
 */
public class QusetionVideo implements Serializable{

    /**
     * Fixed at 1 so Java serialization accepts streams written by other builds of this class;
     * changing it makes older serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;
    
    String update_at;
    String subject;
    String code;
    String productions;
    String videoName;
    String stage;
    String url;
    String id;
    String update_author;
    String createAt;
    String grade;
    String del;
    String create_author;
    String videoDesc;
    String knowledges;
    
    public QusetionVideo(){
        
    }
    
    /**
     * Parses the JSON text and copies fifteen keys into the fields of the same meaning, reading
     * them in the order written below. Any JSONException is caught and printed, not rethrown, so
     * the caller always gets an object and has to check fields for null itself.
     */
    public QusetionVideo(String json){
        try {
            // Text that is not a valid JSON object fails here, before any assignment, so every
            // field stays null.
            JSONObject jo = new JSONObject(json);
            // Each getString throws when its key is absent or its value is rejected. Fields
            // assigned before the failing key keep their values and the rest stay null. For
            // example, if "grade" is missing, update_at through createAt are set while grade, del,
            // create_author, videoDesc and knowledges stay null.
            this.update_at = jo.getString("update_at");
            this.subject = jo.getString("subject");
            this.code = jo.getString("code");
            this.productions = jo.getString("productions");
            this.videoName = jo.getString("videoName");
            this.stage = jo.getString("stage");
            this.url = jo.getString("url");
            this.id = jo.getString("id");
            this.update_author = jo.getString("update_author");
            this.createAt = jo.getString("createAt");
            this.grade = jo.getString("grade");
            this.del = jo.getString("del");
            this.create_author = jo.getString("create_author");
            this.videoDesc = jo.getString("videoDesc");
            this.knowledges =  jo.getString("knowledges");
            
        }catch (JSONException e) {
            e.printStackTrace();
        }
        
    }

    public String getCode() {
        return code;
    }

    public String getCreateAt() {
        return createAt;
    }

    public String getCreate_author() {
        return create_author;
    }

    public String getDel() {
        return del;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public String getKnowledges() {
        return knowledges;
    }

    public String getProductions() {
        return productions;
    }

    public String getStage() {
        return stage;
    }

    public String getSubject() {
        return subject;
    }

    public String getUpdate_at() {
        return update_at;
    }

    public String getUpdate_author() {
        return update_author;
    }

    public String getUrl() {
        return url;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public void setCreate_author(String create_author) {
        this.create_author = create_author;
    }

    public void setDel(String del) {
        this.del = del;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKnowledges(String knowledges) {
        this.knowledges = knowledges;
    }

    public void setProductions(String productions) {
        this.productions = productions;
    }

    public void setStage(String stage) {
        this.stage = stage;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setUpdate_at(String update_at) {
        this.update_at = update_at;
    }

    public void setUpdate_author(String update_author) {
        this.update_author = update_author;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
