package com.zj.drarira.activity.branch;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.PagedListActivity;
import com.zj.drarira.base.ResultHandler;
import com.zj.drarira.model.BranchModel;

import org.json.JSONObject;

/**
 * The merchant's branch stores, a page at a time (listBranches of every status, type 1). A tap on a
 * branch offers its actions: its details (getBranchInfo), passing or refusing its binding
 * (reviewBranch with status 1 or 2), ending the binding (cancelBranch) and deleting it
 * (deleteBranch). After an action the server's msg shows and the list is read again.
 */
public class StoreManagementActivity extends PagedListActivity<BranchModel> {

    @Override
    protected int getTitleResId() {
        return R.string.shop_merchant_branches;
    }

    @Override
    protected Class<BranchModel> itemType() {
        return BranchModel.class;
    }

    @Override
    protected void requestPage(int page, AsyncHttpResponseHandler handler) {
        MerchantApi.listBranches(this, null, 1, page, PAGE_SIZE, handler);
    }

    @Override
    protected String rowTitle(BranchModel item) {
        return item.getMerchant_name();
    }

    @Override
    protected String rowDetail(BranchModel item) {
        return item.getStatus_name();
    }

    @Override
    protected void onRowClick(final BranchModel branch) {
        new AlertDialog.Builder(this).setTitle(branch.getMerchant_name())
                .setItems(R.array.branch_actions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        act(branch.getIds(), which);
                    }
                }).show();
    }

    /** The action at index which of branch_actions on the branch ids. */
    private void act(String ids, int which) {
        showLoading();
        ResultHandler done = new ResultHandler(this) {
            @Override
            protected void onAnswer(JSONObject json) {
                showToast(json.optString("msg"));
                reload();
            }
        };
        switch (which) {
            case 0:
                MerchantApi.getBranchInfo(this, ids, new ResultHandler(this) {
                    @Override
                    protected void onAnswer(JSONObject json) {
                        BranchModel info = JSON.parseObject(json.optString("data"), BranchModel.class);
                        new AlertDialog.Builder(StoreManagementActivity.this).setTitle(info.getMerchant_name())
                                .setMessage(getString(R.string.branch_info, info.getStatus_name(), info.getPhone(), info.getAddress()))
                                .setPositiveButton(R.string.dialog_confirm_ok, null).show();
                    }
                });
                break;
            case 1:
            case 2:
                // 审核通过 and 审核拒绝 stand at the review statuses they send, 1 and 2.
                MerchantApi.reviewBranch(this, ids, which, done);
                break;
            case 3:
                MerchantApi.cancelBranch(this, ids, done);
                break;
            default:
                MerchantApi.deleteBranch(this, ids, done);
                break;
        }
    }
}
