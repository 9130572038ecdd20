/*
 * Builds parent links, a set of open nodes and a list of visible rows from a flat TreeNode list,
 * then binds only the visible rows. Opening or closing a node edits expanded, rebuilds shown
 * through updateShown and notifies, so row positions always index shown and not nodes.
 * selectedPosition is only read here; the caller sets it and refreshes the list.
 */
package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.view.tree.OnTreeItemClickListener;
import com.zj.drarira.view.tree.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Shows a flat node list (parents before their children, as TreeInfo makes it) as a tree that
 * opens and closes: each node is linked to the node before it whose id is its parent id, and nodes
 * above defaultExpandLevel start open. A tap on a row opens or closes it and reaches the listener;
 * the row at selectedPosition is highlighted.
 */
public class TreeListAdapter extends RecyclerView.Adapter<TreeListAdapter.Holder> {
    public int selectedPosition = -1;
    private final Context context;
    private final List<TreeNode> nodes;
    /**
     * Maps each child to its parent, and only for nodes whose parent was found; a node that is not
     * a key here is a root.
     */
    private final Map<TreeNode, TreeNode> parents = new HashMap<>();
    private final Set<TreeNode> expanded = new HashSet<>();
    /**
     * The rows now visible, in display order; RecyclerView positions index this list.
     */
    private final List<TreeNode> shown = new ArrayList<>();
    private final int iconExpand;
    private final int iconNoExpand;
    private OnTreeItemClickListener listener;

    public TreeListAdapter(RecyclerView list, Context context, List<TreeNode> nodes, int defaultExpandLevel,
                           int iconExpand, int iconNoExpand) {
        this.context = context;
        this.nodes = nodes;
        this.iconExpand = iconExpand;
        this.iconNoExpand = iconNoExpand;
        Map<String, TreeNode> byId = new HashMap<>();
        for (TreeNode node : nodes) {
            // The lookup runs before the node's own id is registered, so only earlier nodes can be
            // parents, and a node listed before its parent becomes a root. This keeps the links
            // free of loops, which level() relies on to stop.
            TreeNode parent = byId.get(node.getParentId());
            if (parent != null) {
                parents.put(node, parent);
                parent.getChildren().add(node);
            }
            // When ids repeat, the first node keeps the id, and later children attach to that
            // node.
            if (!byId.containsKey(node.getId())) {
                byId.put(node.getId(), node);
            }
        }
        for (TreeNode node : nodes) {
            // With defaultExpandLevel 1, only the roots (level 0) start open, so the roots and
            // their direct children show. With 0, nothing is open and only the roots show.
            if (level(node) < defaultExpandLevel) {
                expanded.add(node);
            }
        }
        updateShown();
    }

    public void setOnTreeItemClickListener(OnTreeItemClickListener listener) {
        this.listener = listener;
    }

    private int level(TreeNode node) {
        int level = 0;
        for (TreeNode parent = parents.get(node); parent != null; parent = parents.get(parent)) {
            level++;
        }
        return level;
    }

    /**
     * Lists the roots in order, each followed depth-first by the children of open nodes. With A
     * open holding B and C, and B closed holding D, the rows are A, B, C.
     */
    private void updateShown() {
        shown.clear();
        for (TreeNode node : nodes) {
            if (!parents.containsKey(node)) {
                addShown(node);
            }
        }
    }

    private void addShown(TreeNode node) {
        shown.add(node);
        if (expanded.contains(node)) {
            for (TreeNode child : node.getChildren()) {
                addShown(child);
            }
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final TreeNode node = shown.get(position);
        // dip2px turns dp into pixels, so a node at level 2 gets 16 + 40 = 56 dp of left padding.
        holder.itemView.setPadding(CommonUtil.dip2px(context, 16 + 20 * level(node)), 0, 0, 0);
        holder.itemView.setSelected(position == selectedPosition);
        holder.name.setText(node.getName());
        if (node.getChildren().isEmpty()) {
            // INVISIBLE keeps the icon's space, so leaf names line up with the names of siblings
            // that have icons.
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(expanded.contains(node) ? iconExpand : iconNoExpand);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read before the rebuild; opening or closing a node changes only the rows below
                // it, so this position stays valid for the listener.
                int position = holder.getAdapterPosition();
                if (!node.getChildren().isEmpty()) {
                    // remove returns false when the node was closed, so this one call both closes
                    // an open node and detects a closed one that must be opened.
                    if (!expanded.remove(node)) {
                        expanded.add(node);
                    }
                    updateShown();
                    notifyDataSetChanged();
                }
                // Leaves skip the rebuild and only reach the listener.
                if (listener != null) {
                    listener.onItemClick(node, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.tree_icon);
            name = (TextView) view.findViewById(R.id.tree_name);
        }
    }
}
