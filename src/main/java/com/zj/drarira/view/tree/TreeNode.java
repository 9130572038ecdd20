package com.zj.drarira.view.tree;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the company and role trees: its id, its parent's id ("0" at the top) and its name. The
 * tree adapters link the nodes into parent and children and keep the expanded and checked states.
 */
public class TreeNode {
    private String id;
    private String parentId;
    private String name;
    private TreeNode parent;
    private List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean checked;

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

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public List<TreeNode> getChildren() {
        return children;
    }

    public boolean isLeaf() {
        return children.isEmpty();
    }

    /** 0 for a top node, 1 for its children... */
    public int getLevel() {
        return parent == null ? 0 : parent.getLevel() + 1;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
