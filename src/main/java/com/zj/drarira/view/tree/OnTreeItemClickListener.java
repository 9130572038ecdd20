package com.zj.drarira.view.tree;

/** A tap on a row of a tree adapter: the node and its row position. */
public interface OnTreeItemClickListener {
    void onItemClick(TreeNode node, int position);
}
