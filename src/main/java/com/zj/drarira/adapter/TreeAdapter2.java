package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.zj.drarira.view.tree.TreeNode;

import java.util.List;

/** The tree with a check box on every row; checking a node checks or clears its whole subtree. */
public class TreeAdapter2 extends TreeListAdapter {

    public TreeAdapter2(RecyclerView list, Context context, List<TreeNode> nodes, int defaultExpandLevel,
                        int iconExpand, int iconNoExpand) {
        super(list, context, nodes, defaultExpandLevel, iconExpand, iconNoExpand);
    }

    @Override
    protected boolean checkable() {
        return true;
    }
}
