/*
 * Serializable triple of code, collect type and question code strings, with package-private fields
 * and plain getters and setters.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class QuestionStoreCode implements Serializable {
    /**
     * Fixed stream version for Java serialization, so it does not change when the fields change.
     */
    private static final long serialVersionUID = 1L;
    String code;
    String collectType;
    String questionCode;

    public String getCode() {
        return code;
    }

    public String getCollectType() {
        return collectType;
    }

    public String getQuestionCode() {
        return questionCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public void setQuestionCode(String questionCode) {
        this.questionCode = questionCode;
    }
}
