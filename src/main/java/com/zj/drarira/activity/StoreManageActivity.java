/*
 * Shows a grid of six store-management entries, each enabled or greyed out according to the
 * function codes in the "moreMenuInfo" extra. initViews loads those codes into a UserSession and
 * attaches an empty MenuGridAdapter. Then initTaskData builds the entries in a fixed order and
 * gives them to the adapter. Tapping an enabled entry opens the screen for its code; M33 is
 * further split by the stored role, and M03 and M14 use the MerchantModel from the "merInfo"
 * extra.
 */
package com.zj.drarira.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.drarira.R;
import com.zj.drarira.activity.branch.StoreManagementActivity;
import com.zj.drarira.activity.my.NewStoreInfoActivity;
import com.zj.drarira.activity.permission.PermissionActivityNew;
import com.zj.drarira.adapter.MenuGridAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.merchant.UserSession;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.model.TaskModel;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.CustomGridView;

import java.util.ArrayList;
import java.util.List;

public class StoreManageActivity extends BaseActivity {
    @BindView(R.id.mCustomGridView)
    CustomGridView mCustomGridView;
    MenuGridAdapter menuAdapter;
    /**
     * Holds the allowed function codes; hasFunction is checked once per entry in initTaskData.
     */
    UserSession permissionChecker;
    List<TaskModel> taskList;
    /**
     * Taken from the "merInfo" extra and read only by the M03 and M14 entries.
     */
    MerchantModel merchant;
    @Override
    protected int getLayoutId() {
        return R.layout.store_manage_activity;
    }

    @Override
    protected int getTitleResId() {
        return R.string.shop_manage;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        permissionChecker = new UserSession();
        String permissions = getIntent().getStringExtra("moreMenuInfo");
        merchant = (MerchantModel) getIntent().getSerializableExtra("merInfo");
        LogUtil.error("moreMenuInfo"+permissions);
        permissionChecker.setAllowedFunctions(permissions);
        // The adapter starts with no items and is filled by initTaskData through setItems.
        menuAdapter = new MenuGridAdapter(StoreManageActivity.this, new ArrayList<TaskModel>());
        mCustomGridView.setAdapter(menuAdapter);

        initTaskData();
    }
    /**
     * 构造任务代办数据
     */
    private void initTaskData() {
        // Each of the six codes gets exactly one entry. A permitted code gets the colored icon and
        // is clickable; otherwise it gets the grey icon and is not. The order of the additions is
        // the grid order.
        taskList = new ArrayList<>();

        if (permissionChecker.hasFunction("M17")) {
            taskList.add(new TaskModel(R.drawable.icon_merchant_branches, getString(R.string.shop_merchant_branches), true, "M17"));
        } else {
            taskList.add(new TaskModel(R.drawable.icon_merchant_branches_grey, getString(R.string.shop_merchant_branches), false, "M17"));
        }
        if (permissionChecker.hasFunction("M16")) {
            taskList.add(new TaskModel(R.drawable.icon_merchant_permission, getString(R.string.salesman_manage), true, "M16"));
        } else {
            taskList.add(new TaskModel(R.drawable.icon_merchant_permission_grey, getString(R.string.salesman_manage), false, "M16"));
        }
        if (permissionChecker.hasFunction("M33")) {
            taskList.add(new TaskModel(R.drawable.icon_merchant_tools, getString(R.string.shop_tools), true, "M33"));
        } else {
            taskList.add(new TaskModel(R.drawable.icon_merchant_tools_grey, getString(R.string.shop_tools), false, "M33"));
        }
        if (permissionChecker.hasFunction("M03")) {
            taskList.add(new TaskModel(R.drawable.icon_merchant_store_info, getString(R.string.shop_info), true, "M03"));
        } else {
            taskList.add(new TaskModel(R.drawable.icon_merchant_store_info_grey, getString(R.string.shop_info), false, "M03"));
        }
        if (permissionChecker.hasFunction("M14")) {
            taskList.add(new TaskModel(R.drawable.icon_merchant_qrcode, getString(R.string.shop_qrcode), true, "M14"));
        } else {
            taskList.add(new TaskModel(R.drawable.icon_merchant_qrcode_grey, getString(R.string.shop_qrcode), false, "M14"));
        }
        if (permissionChecker.hasFunction("M28")) {
            taskList.add(new TaskModel(R.drawable.icon_merchant_way, getString(R.string.cal_pro), true, "M28"));
        } else {
            taskList.add(new TaskModel(R.drawable.icon_merchant_way_grey, getString(R.string.cal_pro), false, "M28"));
        }

        menuAdapter.setItems(taskList);

        mCustomGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                // Greyed-out entries ignore taps.
                if (!taskList.get(position).isClickable()) {
                    return;
                }
                // Dispatch uses the entry's stored code rather than its position, so reordering
                // the additions above does not change where a tap leads.
                switch (taskList.get(position).getCode()) {
                    case "M17":
                        LogUtil.log("跳转到 界面 111");
                        startActivity(new Intent(StoreManageActivity.this, StoreManagementActivity.class));
                        break;
                    case "M16":
                        LogUtil.log("跳转到 界面 222");
                        startActivity(new Intent(StoreManageActivity.this, PermissionActivityNew.class));
                        break;
                    case "M33":
                        LogUtil.log("跳转到 界面 333");
                        // The role defaults to -1 when unset. Only 5 (SignInActivity) and 1
                        // (JToolsManagerActivity) open a screen; every other value shows a toast.
                        int role = SharedPrefsUtil.getPrefInt(StoreManageActivity.this, "user_info", Context.MODE_PRIVATE, "role", -1);

                        if (role == 5) {
                            startActivity(new Intent(StoreManageActivity.this, SignInActivity.class));
                        } else if (role == 1) {
                            startActivity(new Intent(StoreManageActivity.this, JToolsManagerActivity.class));
                        } else {
                            showToast("暂无权限");
                        }
                        break;
                    case "M03":
                        LogUtil.log("跳转到 界面 444");
                        Intent intent=new Intent(StoreManageActivity.this, NewStoreInfoActivity.class);
                        intent.putExtra("merInfo",merchant);
                        startActivity(intent);
                        break;
                    case "M14":
                        LogUtil.log("跳转到 界面 555");
                        Intent intent1=new Intent(StoreManageActivity.this, QRcodeActivity.class);
                        // Reads the name from the MerchantModel passed in through "merInfo".
                        intent1.putExtra("name",merchant.getName());
                        startActivity(intent1);
                        break;
                    case "M28":
                        LogUtil.log("跳转到 界面 666");
                        startActivity(new Intent(StoreManageActivity.this, GHCalculateProductActivity.class));
                        break;
                }

            }
        });
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
