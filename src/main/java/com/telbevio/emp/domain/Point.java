/*
 * Serializable holder of four strings: number, key, value and riqi. The fields can be reached
 * directly within this package or through getters and setters.
 */
package com.telbevio.emp.domain;

import java.io.Serializable;

public class Point implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Has no access modifier, so same-package code can bypass the accessors.
     */
    String number;
    String key;
    String value;
    String riqi;

    public String getKey() {
        return key;
    }
    public String getNumber() {
        return number;
    }
    public String getRiqi() {
        return riqi;
    }
    public String getValue() {
        return value;
    }
    public void setKey(String key) {
        this.key = key;
    }
    public void setNumber(String number) {
        this.number = number;
    }
    public void setRiqi(String riqi) {
        this.riqi = riqi;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
