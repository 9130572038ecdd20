/*
 * Shows the login account and password of a staff account that was just added or had its password
 * reset, both read from the "login_account" and "login_password" intent extras. The "type" extra
 * picks the wording: 0, which is also the default when the extra is missing, gives the
 * reset-password title and "重置成功". Any other value gives "添加成功" and sets the same two extras onto
 * the fields again. Both branches hide the name row and the title row.
 */
package com.zj.drarira.activity.permission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarira.R;
import com.zj.drarira.base.BaseActivity;

// 账号添加或重置密码成功界面
public class PermissionSuccessActivity extends BaseActivity{

    @BindView(R.id.staff_account)
    TextView staffAccount;
    @BindView(R.id.staff_password)
    TextView staffPassword;
    @BindView(R.id.staff_name)
    TextView staffName;
    @BindView(R.id.positions)
    TextView tvPositions;
    @BindView(R.id.tvSuccess)
    TextView tvSuccess;
    @BindView(R.id.lly_staff_account)
    LinearLayout llyStaffAccount;
    @BindView(R.id.lly_staff_password)
    LinearLayout llyStaffPassword;
    @BindView(R.id.lly_staff_name)
    LinearLayout llyStaffName;
    @BindView(R.id.lly_title)
    LinearLayout llyTitle;
    private int resultType;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_success;
    }

    @Override
    protected int getTitleResId() {
        return R.string.title;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    @Override
    protected void initViews() {
        // Any value other than 0, for example 1, takes the "added" branch.
        resultType = getIntent().getIntExtra("type", 0);

        // 0 是 重置密码成功
        String login_account = getIntent().getStringExtra("login_account");
        String login_password = getIntent().getStringExtra("login_password");
        // A missing extra gives null here, which sets the field to empty text.
        staffAccount.setText(login_account);
        staffPassword.setText(login_password);
        if(resultType == 0){
            setHeaderTitle(getString(R.string.reset_password_success));
            llyStaffName.setVisibility(View.GONE);
            llyTitle.setVisibility(View.GONE);
            tvSuccess.setText("重置成功");
        }else {
            setHeaderTitle("添加成功");
            // Hidden in this branch as well, so only the account and password rows stay visible in
            // either case.
            llyStaffName.setVisibility(View.GONE);
            llyTitle.setVisibility(View.GONE);
            String addedAccount = getIntent().getStringExtra("login_account");
            String addedPassword = getIntent().getStringExtra("login_password");
            staffAccount.setText(addedAccount);
            staffPassword.setText(addedPassword);
            tvSuccess.setText("添加成功");
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
