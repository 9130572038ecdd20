/*
 * Loads an existing sub-account passed in by the caller and lets the user edit its name, phone,
 * role, refund permission and, for deposit merchants, its company level, then submits the change.
 * When the screen opens, the fields are filled from the account and the role list is fetched. That
 * list fills roleNames and roleNumMap, which the role pickers and submitEdit then read. Every
 * server reply goes through the same steps: the body is decrypted with a fixed key, falling back
 * to the raw text if that throws, then parsed as JSON, and resultCode "00" counts as success. A
 * successful edit returns the updated account to the caller and closes the screen.
 */
package com.zj.drarira.activity.permission;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.adapter.TreeListAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.CompanyTree;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.model.MerchantRoleModel;
import com.zj.drarira.model.TreeInfo;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.view.BankLevelDialog;
import com.zj.drarira.view.tree.OnTreeItemClickListener;
import com.zj.drarira.view.tree.TreeNode;
import com.zj.drarira.view.pickerView.OptionsPickerView;
import com.zj.drarira.view.wheel.WheelPicker;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

//修改子账号信息
public class PermissionReviseActivity extends BaseActivity implements WheelPicker.OnWheelSelectListener {
    /**
     * Built together with rolePopup in initRolePicker once the role list has arrived; its
     * selections come back through onRoleSelected.
     */
    WheelPicker wheelPicker;
    PopupWindow rolePopup;
    /**
     * Account being edited, read from the "bean" extra. initViews dereferences it unconditionally,
     * so the extra is required.
     */
    McerchAccountModel accountModel;
    /**
     * Role display names in the order the server listed them. It stays null until a non-empty role
     * list arrives, and the option picker indexes it by position.
     */
    ArrayList<String> roleNames;
    /**
     * Maps a role display name to its role number. loadRoles fills it, and submitEdit and
     * onRoleSelected look up the text currently in tvRole.
     */
    Map<String, Integer> roleNumMap = new HashMap<>();
    /**
     * Decimal string form of the chosen role number, set by submitEdit just before the request.
     */
    public String roleNum;
    @BindView(R.id.tvName)
    EditText tvName;
    @BindView(R.id.tvPhone)
    EditText tvPhone;
    @BindView(R.id.tvRole)
    TextView tvRole;
    @BindView(R.id.tvSubmit)
    TextView tvSubmit;
    @BindView(R.id.checkbox_toggle)
    CheckBox checkRefund;
    /**
     * Refund flag sent with the edit: "A" when the checkbox is on and "I" when off. Until the box
     * is toggled it keeps whatever value the account carried, possibly empty or null.
     */
    String canRefund;
    OptionsPickerView<String> optionPicker;
    @BindView(R.id.level_text)
    TextView levelText;
    @BindView(R.id.level_lin)
    LinearLayout levelLin;
    @BindView(R.id.refund_rel)
    RelativeLayout refund_rel;
    @BindView(R.id.view)
    View viewlin;
    BankLevelDialog levelDialog;
    /**
     * "isDeposit" value from the "user_info" preferences, defaulting to "". Only the exact string
     * "true" switches the screen into company-level mode.
     */
    String isDeposit;
    /**
     * Company sent with the edit. It is set only in company-level mode, first from the account and
     * then from any tree selection, and stays null otherwise.
     */
    String companyId;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_permission_recise;
    }

    @Override
    protected int getTitleResId() {
        return R.string.edit_revise;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }

    /**
     * Fills the form from the account before loadRoles runs, so the current role name is already
     * in tvRole when roleNumMap is built.
     */
    @Override
    protected void initViews() {
        isDeposit = SharedPrefsUtil.getPrefString(PermissionReviseActivity.this, "user_info", 0, "isDeposit", "");
        setRightText(R.string.help);
        setRightTextColor(getResources().getColor(R.color.col_666666));
        // The right header text opens a fixed help page in WebViewActivity.
        findViewById(R.id.header_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(WebViewActivity.createIntent(PermissionReviseActivity.this, "http://www.merchant-portal.example/WxO2O/merchant/role/role.html", true, false));
            }
        });

        accountModel = (McerchAccountModel) getIntent().getSerializableExtra("bean");
        // In company-level mode the level row and its divider are shown and the refund row is
        // hidden. canRefund is still sent with the account's original value.
        if (isDeposit.equals("true")) {
            viewlin.setVisibility(View.VISIBLE);
            levelLin.setVisibility(View.VISIBLE);
            levelText.setText(accountModel.getCompanyName());
            companyId = accountModel.getCompanyId();
            refund_rel.setVisibility(View.GONE);
        }
        tvName.setText(accountModel.getUsername());
        tvPhone.setText(accountModel.getPhone());
        tvRole.setText(accountModel.getRole_name());

        canRefund = accountModel.getCanRefund();
        // An empty flag leaves the checkbox in its layout default and canRefund unchanged.
        if (!StringUtil.isEmpty(canRefund)) {
            if (canRefund.equals("A")) {
                checkRefund.setChecked(true);
            } else {
                checkRefund.setChecked(false);
            }
        }
        loadRoles();

        // The listener is attached after the initial setChecked, so setting up the box does not
        // rewrite canRefund. Only a user toggle maps it to "A" or "I".
        checkRefund.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    canRefund = "A";
                } else {
                    canRefund = "I";
                }
            }
        });
    }

    /**
     * Validates the form, then sends the edit. Each check that fails returns before showLoading,
     * so no spinner is left behind.
     */
    private void submitEdit() {
        String phone = tvPhone.getText().toString().trim();
        String name = tvName.getText().toString().trim();
        String role = tvRole.getText().toString().trim();
        if (CommonUtil.isEmpty(name)) {
            showToast("请填写完整资料");
            return;
        }
        // Only the trimmed length is checked: exactly 11 characters passes whatever they are,
        // while 10 or 12 shows the phone error.
        if (phone.length() != 11) {
            showToast("手机号码填写错误");
            return;
        }
        // An unknown role name returns with no message. This also happens when the role list never
        // loaded and roleNumMap is still empty.
        if (roleNumMap.get(role) == null) {
            return;
        }
        // Example: if roleNumMap maps the text in tvRole to 3, roleNum becomes "3".
        roleNum = roleNumMap.get(role) + "";
        showLoading();
        // Sends the account ids, trimmed name and phone, role number, refund flag and companyId.
        // companyId is null unless company-level mode set it.
        MerchantApi.getSettleWaysWithDiscount(this, accountModel.getIds(), name, phone, roleNum, canRefund, companyId, new AsyncHttpResponseHandler() {


            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {

                            // If decryption throws, result keeps the raw body and is parsed as is.
                            result = CryptoUtil.decrypt(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException when resultCode or msg is absent. That is
                        // caught below and tells the user the outcome is unknown.
                        String resultCode = json.getString("resultCode");
                        String msg = json.getString("msg");

                        if ("00".equals(resultCode)) {
                            showToast("修改成功");
                            McerchAccountModel model = JSON.parseObject(json.getString("loginInfo"), McerchAccountModel.class);
                            // The caller receives the updated account both as a whole under
                            // "model" and as separate string extras.
                            Intent intent = new Intent();
                            intent.putExtra("model", model);
                            intent.putExtra("role_name", model.getRole_name());
                            intent.putExtra("ids", model.getIds());
                            intent.putExtra("role", model.getRole());
                            intent.putExtra("username", model.getUsername());
                            intent.putExtra("phone", model.getPhone());
                            intent.putExtra("login_account", model.getLogin_account());
                            setResult(RESULT_CANCELED, intent);
                            finish();
                        } else {
                            // Any code other than "00" shows the server's msg and keeps the form
                            // open for another try.
                            CommonUtil.showToastMessage(PermissionReviseActivity.this, msg);
                        }
                    } catch (JSONException e) {
                        // Unparseable JSON, including a missing resultCode or msg, leaves the
                        // screen open with the "result unknown" toast.
                        e.printStackTrace();
                        showToast("修改结果未知，请刷新后查看");
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network or HTTP failure only clears the spinner and logs the body; the user
                // sees no message.
                dismissLoading();
                if (responseBody != null) {
                    LogUtil.log("result----" + new String(responseBody));
                }
            }
        });
    }

    /**
     * Fetches the role list once from initViews. It builds roleNames and roleNumMap, prepares the
     * wheel picker and sets tvSubmit clickable.
     */
    private void loadRoles() {
        showLoading();
        MerchantApi.listRoles(this, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismissLoading();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {

                            result = CryptoUtil.decrypt(result, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result----" + result);
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        String msg = json.getString("msg");

                        if ("00".equals(resultCode)) {
                            // An empty roleList, or one that parses to no entries, leaves
                            // roleNames null and roleNumMap empty, so later submits return
                            // silently.
                            String roleList = json.getString("roleList");
                            if (!CommonUtil.isEmpty(roleList)) {
                                List<MerchantRoleModel> list = JSON.parseArray(roleList, MerchantRoleModel.class);
                                if (list != null && list.size() > 0) {
                                    roleNames = new ArrayList<>();
                                    // Duplicate role names are both listed in roleNames, but
                                    // roleNumMap keeps only the later number for that name.
                                    for (int i = 0; i < list.size(); i++) {
                                        MerchantRoleModel model = list.get(i);
                                        roleNames.add(model.getRole_name());
                                        roleNumMap.put(model.getRole_name(), model.getRole_num());
                                    }
                                    // Runs only after roleNames is filled, since the wheel picker
                                    // takes it as its items.
                                    initRolePicker();
                                    tvSubmit.setClickable(true);
                                }
                            }
                        } else {
                            // A non-"00" reply shows msg and closes the screen, because roles
                            // cannot be edited without the list.
                            CommonUtil.showToastMessage(PermissionReviseActivity.this, msg);
                            finish();
                        }
                    } catch (JSONException e) {
                        // A parse error is only logged; the spinner was already dismissed, and the
                        // form stays without roles.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismissLoading();
                if (responseBody != null) {
                    LogUtil.log("result----" + new String(responseBody));
                }
            }
        });
    }


    /**
     * Builds a new options picker on each tap. The index it returns is read back against
     * roleNames, and the chosen name goes into tvRole for submitEdit to look up.
     */
    private void showRolePicker() {
        optionPicker = new OptionsPickerView<>(this);
        optionPicker.setPicker(roleNames);
        optionPicker.setOnOptionSelectListener(new OptionsPickerView.OnOptionSelectListener() {
            @Override
            public void onOptionSelect(int option1, int option2, int option3) {
                tvRole.setText(roleNames.get(option1) + "");
            }
        });
        optionPicker.show();
    }

    @OnClick({R.id.tvSubmit, R.id.level_text, R.id.tvRole})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRole:
                hideKeyboard(tvRole, PermissionReviseActivity.this);
                showRolePicker();
                break;
            case R.id.tvSubmit:
                submitEdit();
                break;
            case R.id.level_text:
                loadCompanyTree();
                break;
        }
    }

    /*获取公司树请求*/
    private void loadCompanyTree() {


        // Has no spinner. Each tap on the level text fetches the tree again and builds a fresh
        // dialog, so the highlighted node is not kept between openings.
        MerchantApi.getCompanyTree(this, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (response != null) {
                    try {
                        String ss = new String(response);
                        try {
                            // As in the other handlers, a decryption failure falls back to parsing
                            // the raw text.
                            ss = CryptoUtil.decrypt(ss, "AES_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getCompanyTree~~~" + ss);
                        if (response != null) {
                            JSONObject json = new JSONObject(ss);
                            if (json.getString("resultCode").equals("00")) {
                                // The "data" array becomes CompanyTree objects.
                                // TreeInfo.getNodeList receives them with the empty dates list
                                // that the tree adapter then displays.
                                List<CompanyTree> list = JSON.parseArray(json.getString("data"), CompanyTree.class);
                                TreeInfo treeInfo = new TreeInfo();
                                ArrayList<TreeNode> dates = new ArrayList<TreeNode>();
                                treeInfo.getNodeList(list, dates);
                                final LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                                levelDialog = new BankLevelDialog(PermissionReviseActivity.this, R.style.bankDialogStyle);
                                View v = layoutInflater.inflate(R.layout.dialog_select_level, null);
                                TextView title = (TextView) v.findViewById(R.id.tv_select_bank);
                                final ImageView roleBack = (ImageView) v.findViewById(R.id.header_left);
                                final View roleDetermine = v.findViewById(R.id.tv_sure);
                                // Both the confirm and back buttons only dismiss the dialog. A
                                // choice takes effect as soon as a node is tapped.
                                roleDetermine.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        levelDialog.dismiss();
                                    }
                                });
                                roleBack.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        levelDialog.dismiss();
                                    }
                                });
                                RecyclerView listView = (RecyclerView) v.findViewById(R.id.expand_list);
                                LinearLayoutManager layoutManager = new LinearLayoutManager(PermissionReviseActivity.this);
                                //设置布局管理器
                                layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                                listView.setLayoutManager(layoutManager);
                                final TreeListAdapter adapter = new TreeListAdapter(listView, PermissionReviseActivity.this, dates, 0, R.drawable.tree_expand, R.drawable.tree_econpand);
                                adapter.setOnTreeItemClickListener(new OnTreeItemClickListener() {
                                    @Override
                                    public void onItemClick(TreeNode node, int position) {
                                        // Tapping a node marks its position for highlighting and
                                        // redraws the list. It also writes the node's name and id
                                        // straight into levelText and companyId, the values
                                        // submitEdit will send.
                                        adapter.selectedPosition = position;
                                        adapter.notifyDataSetChanged();
                                        levelText.setText(node.getName());
                                        companyId = node.getId().toString();
                                    }
                                });
                                listView.setAdapter(adapter);
                                levelDialog.setContentView(v);
                                levelDialog.show();
                            } else {
                                // A failing reply shows msg only if the server included one;
                                // otherwise nothing visible happens.
                                if (json.has("msg")) {
                                    showToast(json.getString("msg"));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            }
        });
    }

    /**
     * Uses the given view's window token to close the soft keyboard before the role picker opens,
     * with no extra flags.
     */
    public static void hideKeyboard(TextView editText, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        //得到InputMethodManager的实例
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

    }

    /**
     * Builds the role wheel and its popup from roleNames. The wheel is told the screen width and a
     * text proportion taken from a dimension resource.
     */
    public void initRolePicker() {
        View view = LayoutInflater.from(PermissionReviseActivity.this).inflate(R.layout.layout_class_picker, null);
        wheelPicker = new WheelPicker(view);
        wheelPicker.setOnWheelSelectListener(this);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        wheelPicker.screenWidth = dm.widthPixels;
        wheelPicker.textProportion = (int) getResources().getDimension(R.dimen.wheel_text_proportion);

        wheelPicker.setItems(roleNames);
        // The popup spans the full width and a quarter of the screen height plus 100 px: on a 1920
        // px tall screen that is 480 + 100 = 580 px.
        rolePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, dm.heightPixels / 4 + 100);
        rolePopup.setFocusable(true);
        // ARGB colour with alpha 0xb0, a translucent black behind the wheel.
        ColorDrawable colorDrawable = new ColorDrawable(0xb0000000);
        rolePopup.setBackgroundDrawable(colorDrawable);
        rolePopup.setAnimationStyle(R.style.popwindow_anim_style);
    }

    @Override
    public void onRoleSelected(String typeCode, String typeName, String string) {
        tvRole.setText(typeName);
        String role = roleNumMap.get(typeName) + "";
        LogUtil.error("role" + role);
    }
}
