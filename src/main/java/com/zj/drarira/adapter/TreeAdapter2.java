/*
 * Links a flat TreeNode list into parent-child form once, at construction, then shows every node
 * as a CheckBox row padded by its depth; no node is hidden. A tap sets the tapped node and all its
 * descendants to the box's new state and then tells the listener. Parent lookup and depth scan the
 * list by id on each call.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.zj.drarira.view.tree.OnTreeItemClickListener;
import com.zj.drarira.view.tree.TreeNode;

import java.util.List;

/**
 * The company/role tree as a list of check rows, each indented by its depth; a parent row carries
 * the expanded icon. Checking a row checks or clears its whole subtree. The nodes come flat in
 * tree order (TreeInfo.getNodeList) and are linked to their parents here.
 */
public class TreeAdapter2 extends RecyclerView.Adapter<TreeAdapter2.Holder> {
    public int selectedPosition = -1;
    private final Context context;
    private final List<TreeNode> nodes;
    private final int iconExpand;
    private OnTreeItemClickListener listener;

    public TreeAdapter2(RecyclerView recyclerView, Context context, List<TreeNode> nodes, int defaultExpandLevel,
                        int iconExpand, int iconCollapse) {
        this.context = context;
        this.nodes = nodes;
        this.iconExpand = iconExpand;
        // The parent found is the first node in the list with that id, wherever it sits, so a
        // child may come before its parent. A node whose parent id is its own id is not added to
        // its own children, and children are appended to whatever each list already holds.
        for (TreeNode node : nodes) {
            TreeNode parent = find(node.getParentId());
            if (parent != null && parent != node) {
                parent.getChildren().add(node);
            }
        }
    }

    public void setOnTreeItemClickListener(OnTreeItemClickListener listener) {
        this.listener = listener;
    }

    /** Every node, flat. */
    public List<TreeNode> getNodes() {
        return nodes;
    }

    /**
     * A linear scan in which nodes with a null id never match. A null or unknown id returns null,
     * so the node counts as a root.
     */
    private TreeNode find(String id) {
        for (TreeNode node : nodes) {
            if (node.getId() != null && node.getId().equals(id)) {
                return node;
            }
        }
        return null;
    }

    private int depth(TreeNode node) {
        int depth = 0;
        // Counts parent hops up to a root: with A a root, B under A and C under B, depth(C) is 2.
        // The cap at nodes.size() stops the walk if the parent ids form a loop.
        for (TreeNode parent = find(node.getParentId()); parent != null && depth < nodes.size(); parent = find(parent.getParentId())) {
            depth++;
        }
        return depth;
    }

    private static void check(TreeNode node, boolean checked) {
        node.setChecked(checked);
        for (TreeNode child : node.getChildren()) {
            check(child, checked);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        CheckBox box = new CheckBox(context);
        box.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(box);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final TreeNode node = nodes.get(position);
        holder.box.setText(node.getName());
        holder.box.setChecked(node.isChecked());
        // setPadding takes pixels, so each level indents by 40 px; depth 2 gives 80 px.
        holder.box.setPadding(depth(node) * 40, 0, 0, 0);
        holder.box.setCompoundDrawablesWithIntrinsicBounds(0, 0, node.getChildren().isEmpty() ? 0 : iconExpand, 0);
        holder.box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before the click handler runs, so isChecked() already
                // returns the new state. The descendants' models change here, but nothing is
                // notified, so their rows show the new state only once they are rebound.
                check(node, holder.box.isChecked());
                if (listener != null) {
                    listener.onItemClick(node, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final CheckBox box;

        Holder(CheckBox box) {
            super(box);
            this.box = box;
        }
    }
}
