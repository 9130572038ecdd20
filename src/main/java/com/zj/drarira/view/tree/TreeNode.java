package com.zj.drarira.view.tree;

/** A node of the company and role trees: its id, its parent's id ("0" at the top) and its name. */
public class TreeNode {
    private String id;
    private String parentId;
    private String name;

    public TreeNode(String id, String parentId, String name) {
        this.id = id;
        this.parentId = parentId;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }
}
