package com.zj.drarira.model;

/**
 * A store sub-category: its name, its industry code (value) and the qualification papers it needs.
 */
public class ChildrenClass {
    private String text;
    private String value;
    private String aptitude_file;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getAptitude_file() {
        return aptitude_file;
    }

    public void setAptitude_file(String aptitude_file) {
        this.aptitude_file = aptitude_file;
    }
}
