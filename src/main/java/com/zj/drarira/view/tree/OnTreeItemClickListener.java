package com.zj.drarira.view.tree;

/** A tap on a row of a tree adapter. */
public interface OnTreeItemClickListener {
    void onItemClick(TreeNode node, int position);
}
