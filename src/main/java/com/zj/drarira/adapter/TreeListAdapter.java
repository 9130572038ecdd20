package com.zj.drarira.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarira.R;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.view.tree.OnTreeItemClickListener;
import com.zj.drarira.view.tree.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows a flat node list (parents before their children, as TreeInfo makes it) as a tree: each
 * node linked to the node before it whose id is its parent id; nodes above defaultExpandLevel start
 * expanded. A tap on a row opens or closes it and reaches the listener; the row at
 * selectedPosition is highlighted.
 */
public class TreeListAdapter extends RecyclerView.Adapter<TreeListAdapter.Holder> {
    public int selectedPosition = -1;
    protected final Context context;
    private final List<TreeNode> nodes;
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
            TreeNode parent = byId.get(node.getParentId());
            if (parent != null) {
                node.setParent(parent);
                parent.getChildren().add(node);
            }
            if (!byId.containsKey(node.getId())) {
                byId.put(node.getId(), node);
            }
        }
        for (TreeNode node : nodes) {
            node.setExpanded(node.getLevel() < defaultExpandLevel);
        }
        updateShown();
    }

    /** Whether rows carry a check box. */
    protected boolean checkable() {
        return false;
    }

    public void setOnTreeItemClickListener(OnTreeItemClickListener listener) {
        this.listener = listener;
    }

    /** Every node, shown or not. */
    public List<TreeNode> getNodes() {
        return nodes;
    }

    private void updateShown() {
        shown.clear();
        for (TreeNode node : nodes) {
            if (node.getParent() == null) {
                addShown(node);
            }
        }
    }

    private void addShown(TreeNode node) {
        shown.add(node);
        if (node.isExpanded()) {
            for (TreeNode child : node.getChildren()) {
                addShown(child);
            }
        }
    }

    private static void setChecked(TreeNode node, boolean checked) {
        node.setChecked(checked);
        for (TreeNode child : node.getChildren()) {
            setChecked(child, checked);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tree, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final TreeNode node = shown.get(position);
        holder.itemView.setPadding(CommonUtil.dip2px(context, 16 + 20 * node.getLevel()), 0, 0, 0);
        holder.itemView.setSelected(position == selectedPosition);
        holder.name.setText(node.getName());
        if (node.isLeaf()) {
            holder.icon.setVisibility(View.INVISIBLE);
        } else {
            holder.icon.setVisibility(View.VISIBLE);
            holder.icon.setImageResource(node.isExpanded() ? iconExpand : iconNoExpand);
        }
        holder.check.setVisibility(checkable() ? View.VISIBLE : View.GONE);
        holder.check.setChecked(node.isChecked());
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(node, holder.check.isChecked());
                notifyDataSetChanged();
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!node.isLeaf()) {
                    node.setExpanded(!node.isExpanded());
                    updateShown();
                    notifyDataSetChanged();
                }
                if (listener != null) {
                    listener.onItemClick(node, holder.getAdapterPosition());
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
        final CheckBox check;

        Holder(View view) {
            super(view);
            icon = (ImageView) view.findViewById(R.id.tree_icon);
            name = (TextView) view.findViewById(R.id.tree_name);
            check = (CheckBox) view.findViewById(R.id.tree_check);
        }
    }
}
