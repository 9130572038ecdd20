/*
 * Top level of a two-level store category tree: a label, plus the ChildrenClass entries that carry
 * the industry code and the papers each sub-category needs.
 */
package com.zj.drarira.model;

import java.util.List;

/** A top store category and its sub-categories. */
public class StoreClass {
    private String text;
    private List<ChildrenClass> children;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public List<ChildrenClass> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenClass> children) {
        this.children = children;
    }
}
