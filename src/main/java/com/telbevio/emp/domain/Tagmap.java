package com.telbevio.emp.domain;

import java.io.Serializable;

public class Tagmap implements Serializable {

    private static final long serialVersionUID = 1L;
    private Integer tagmapid;
    /**
     * Each mapping links one question id to one Tag.
     */
    private Tag tag;
    private String questionid;

    public Tagmap() {}

    /**
     * Leaves tagmapid null. The Tag is held by reference, and this constructor does not add the
     * new Tagmap to that tag's tagmaps set.
     */
    public Tagmap(Tag tag, String questionid) {
        super();
        this.tag = tag;
        this.questionid = questionid;
    }

    /**
     * @return the questionid
     */
    public String getQuestionid() {
        return questionid;
    }

    /**
     * @return the tag
     */
    public Tag getTag() {
        return tag;
    }

    /**
     * @return the tagmapid
     */
    public Integer getTagmapid() {
        return tagmapid;
    }

    /**
     * @param questionid the questionid to set
     */
    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    /**
     * @param tag the tag to set
     */
    public void setTag(Tag tag) {
        this.tag = tag;
    }

    /**
     * @param tagmapid the tagmapid to set
     */
    public void setTagmapid(Integer tagmapid) {
        this.tagmapid = tagmapid;
    }

}
