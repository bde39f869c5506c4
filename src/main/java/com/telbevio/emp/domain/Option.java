/*
 * Serializable model holding two key/value pairs, one for an option and one for its analysis. The
 * getters and setters store and return values exactly as given.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Option implements Serializable {
    /**
     * All four strings start null, and nothing links an option key to its analyze key.
     */
    private String optionKey;//选项关键字
    private String optionValue;//选项内容
    private String analyzeKey;//解析关键字
    private String analyzeValue;//解析内容
    public String getAnalyzeKey() {
        return analyzeKey;
    }
    public String getAnalyzeValue() {
        return analyzeValue;
    }
    public String getOptionKey() {
        return optionKey;
    }
    public String getOptionValue() {
        return optionValue;
    }
    public void setAnalyzeKey(String analyzeKey) {
        this.analyzeKey = analyzeKey;
    }
    public void setAnalyzeValue(String analyzeValue) {
        this.analyzeValue = analyzeValue;
    }
    public void setOptionKey(String optionKey) {
        this.optionKey = optionKey;
    }
    public void setOptionValue(String optionValue) {
        this.optionValue = optionValue;
    }

}
