/*
 * Lets the user check nodes in a tree and returns the choice to the caller through setResult. The
 * "type" extra chooses the source. "1" loads the company tree, hides search and returns the
 * checked ids as a comma-separated string. Any other value loads the merchant role tree, filtered
 * by the search keyword once one is entered, and returns the checked leaf nodes as
 * McerchAccountModel objects together with the tree's total size. Each successful response
 * flattens the tree through TreeInfo into nodes and builds a new TreeAdapter2, which the confirm
 * button later reads back.
 */
package com.zj.drarira.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.zj.drarira.adapter.TreeAdapter2;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.CompanyTree;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.model.TreeInfo;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.ClearEditText;
import com.zj.drarira.view.tree.OnTreeItemClickListener;
import com.zj.drarira.view.tree.TreeNode;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TreeCashierActivityJava extends BaseActivity {

    @BindView(R.id.tree_recy)
    RecyclerView recyclerView;
    @BindView(R.id.search_rel)
    RelativeLayout search_rel;
    @BindView(R.id.search)
    TextView search;
    @BindView(R.id.et_search)
    ClearEditText etSearch;

    /**
     * Null until the first successful response. The confirm handler checks for null before reading
     * nodes from it.
     */
    TreeAdapter2 adapter;
    List<TreeNode> nodes = new ArrayList<>();
    /**
     * Starts null, so the first role-tree request from initViews is sent without a keyword. Only
     * the search button sets it.
     */
    String keyword;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tree_cashier_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.trade_target;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Set from TreeInfo.getSize() by loadCompanies alone. It is returned only in the non-"1"
     * result.
     */
    int totalSize = 0;

    @Override
    protected void initViews() {
        // The caller must supply a "type" extra, because calling equals on a missing value throws
        // NullPointerException.
        String type = getIntent().getStringExtra("type");
        if (type.equals("1")) {
            loadTree();
            setHeaderTitle("全部层级");
            search_rel.setVisibility(View.GONE);
        } else {
            loadCompanies();
        }
        // The right header shows confirm text, and its click handler is set below.
        setRightText(R.string.sure);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the result from the adapter's current nodes. The check rule depends on
                // type, which the listener captures from initViews.
                StringBuilder ids = new StringBuilder();
                List<McerchAccountModel> idList = new ArrayList<>();
                // Nothing has loaded yet, whether the request is still pending or has failed, so
                // there is nothing to select.
                if (adapter == null) {
                    showToast("请先选择层级");
                    return;
                }
                List<TreeNode> checkedNodes = adapter.getNodes();
                for (int i = 0; i < checkedNodes.size(); i++) {
                    if (type.equals("1")) {
                        if (checkedNodes.get(i).isChecked()) {
                            // Any checked node counts here, parent or leaf. Each id is followed by
                            // a comma, so checked ids 3 and 7 give "3,7,".
                            ids.append(checkedNodes.get(i).getId() + ",");
                        }
                    } else {
                        // Only checked nodes with null or empty children count here. A checked
                        // parent adds nothing itself, and each of its checked leaves adds an id
                        // and a model holding its name.
                        if ((checkedNodes.get(i).getChildren() == null || checkedNodes.get(i).getChildren().size() == 0) && checkedNodes.get(i).isChecked()) {
                            ids.append(checkedNodes.get(i).getId() + ",");
                            McerchAccountModel model = new McerchAccountModel();
                            model.setIds(checkedNodes.get(i).getId() + "");
                            model.setUsername(checkedNodes.get(i).getName());
                            idList.add(model);
                        }
                    }
                }
                // Empty ids means no node met the rule for this type.
                if (StringUtil.isEmpty(ids.toString())) {
                    showToast("请先选择层级");
                } else {
                    if (type.equals("1")) {
                        Intent intent = new Intent();
                        intent.putExtra("ids", ids.toString());
                        TreeCashierActivityJava.this.setResult(RESULT_OK, intent);
                        TreeCashierActivityJava.this.finish();
                    } else {
                        Intent intent = new Intent();
                        // idList is an ArrayList, so the cast to Serializable holds. The size
                        // extra is the totalSize from the last role-tree load.
                        intent.putExtra("models", (Serializable) idList);
                        intent.putExtra("size", totalSize);
                        TreeCashierActivityJava.this.setResult(RESULT_OK, intent);
                        TreeCashierActivityJava.this.finish();
                    }
                }
            }
        });
        // Non-empty text becomes the keyword and reloads the whole role tree, which replaces the
        // adapter and drops earlier checks.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String key = etSearch.getText().toString();
                if (!StringUtil.isEmpty(key)) {
                    keyword = key;
                    loadCompanies();
                } else {
                    showToast("搜索内容不能为空");
                }
            }
        });
    }

    /**
     * Requests the company tree. Success is marked by "resultCode" equal to "00". A failure, or an
     * error without "msg", shows nothing and leaves any earlier adapter in place.
     */
    private void loadTree() {
        MerchantApi.getCompanyTree(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    if (responseBody != null) {
                        try {
                            String result = new String(responseBody);
                            try {
                                // If decryption throws, the raw body is parsed as JSON unchanged.
                                result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("getCompanyTree~~~" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("resultCode").equals("00")) {
                                List<CompanyTree> list = JSON.parseArray(jsonObject.getString("data"), CompanyTree.class);
                                TreeInfo treeInfo = new TreeInfo();
                                List<TreeNode> listTree = new ArrayList<>();
                                // getNodeList fills listTree from the parsed companies. The cast
                                // holds because listTree was created as an ArrayList.
                                treeInfo.getNodeList(list, (ArrayList<TreeNode>) listTree);
                                nodes = listTree;
                                // Each successful load builds a new adapter over the new nodes and
                                // attaches it, replacing any earlier one.
                                adapter = new TreeAdapter2(recyclerView, PocketApplication.getInstance(), nodes, 10, R.drawable.tree_econpand, R.drawable.tree_expand);
                                adapter.setOnTreeItemClickListener(new OnTreeItemClickListener() {
                                    @Override
                                    public void onItemClick(TreeNode node, int position) {
                                        // A tap records that row as the adapter's selectedPosition
                                        // and redraws every row.
                                        adapter.selectedPosition = position;
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else {
                                // Without "msg" the error is not shown.
                                if (jsonObject.has("msg")) {
                                    showToast(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Same flow as loadTree, but it requests the merchant role tree with the current keyword and
     * also stores the tree's size in totalSize for the result.
     */
    public void loadCompanies() {
        MerchantApi.getMerchantRoleTree(this, keyword, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    if (responseBody != null) {
                        try {
                            String result = new String(responseBody);
                            try {
                                result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            LogUtil.log("getCompanyTree~~~" + result);
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getString("resultCode").equals("00")) {
                                List<CompanyTree> list = JSON.parseArray(jsonObject.getString("data"), CompanyTree.class);
                                TreeInfo treeInfo = new TreeInfo();
                                List<TreeNode> listTree = new ArrayList<>();
                                treeInfo.getNodeList(list, (ArrayList<TreeNode>) listTree);
                                nodes = listTree;
                                // Read after getNodeList has filled listTree from the same
                                // TreeInfo.
                                totalSize = treeInfo.getSize();
                                LogUtil.log("SIZE" + totalSize);
                                adapter = new TreeAdapter2(recyclerView, PocketApplication.getInstance(), nodes, 10, R.drawable.tree_econpand, R.drawable.tree_expand);
                                adapter.setOnTreeItemClickListener(new OnTreeItemClickListener() {
                                    @Override
                                    public void onItemClick(TreeNode node, int position) {
                                        adapter.selectedPosition = position;
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                                recyclerView.setAdapter(adapter);
                            } else {
                                if (jsonObject.has("msg")) {
                                    showToast(jsonObject.getString("msg"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

}
