package com.zj.drarira.view.tree;

import java.util.ArrayList;
import java.util.List;

/** A node of the company and role trees: its id, its parent's id ("0" at the top) and its name. */
public class TreeNode {
    private String id;
    private String parentId;
    private String name;
    private boolean checked;
    private final List<TreeNode> children = new ArrayList<>();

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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** The nodes whose parent is this one; filled by the adapter that shows the tree. */
    public List<TreeNode> getChildren() {
        return children;
    }
}
