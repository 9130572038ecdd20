/*
 * Lets a merchant bind a smart device to a province, city, area and detail address, then sends
 * that binding to the server. The ids and type extras come from the launching intent, and the shop
 * and bank names come from the user_info preferences. A bottom popup steps through three levels of
 * regions: each tap on a list item raises addressClickCount, stores that level's name and fetches
 * the tapped item's children by area code. The third tap copies all three names into the page and
 * closes the popup. Confirm checks the names and the detail text, then calls bindMachine, whose
 * reply is decrypted, parsed as JSON and treated as success only when resultCode is "00".
 */
package com.zj.drarira.activity.yore;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.adapter.AddressAdapter;
import com.zj.drarira.base.BaseActivity;
import com.zj.drarira.model.Address;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/* 优马相关 - 商户 - 绑定智能设备 操作界面  */
public class YoreBindSmartDeviceActivity extends BaseActivity {
    //商户生产 -> TextView 店铺名称
    @BindView(R.id.yore_shop_name_textview)
    TextView yore_shop_name_textview;
    //商户生产 -> TextView 所属银行
    @BindView(R.id.yore_bank_name_textview)
    TextView yore_bank_name_textview;
    //商户生产 -> TextView SN号码
    @BindView(R.id.yore_sn_number_textview)
    TextView yore_sn_number_textview;
    //商户生产 -> View 布局 省
    @BindView(R.id.yore_province_layout)
    RelativeLayout yore_province_layout;
    //商户生产 -> TextView 省
    @BindView(R.id.yore_province_textview)
    TextView yore_province_textview;
    //商户生产 -> View 布局 市
    @BindView(R.id.yore_city_layout)
    RelativeLayout yore_city_layout;
    //商户生产 -> TextView 市
    @BindView(R.id.yore_city_textview)
    TextView yore_city_textview;
    //商户生产 -> View 布局 区
    @BindView(R.id.yore_area_layout)
    RelativeLayout yore_area_layout;
    //商户生产 -> TextView 区
    @BindView(R.id.yore_area_textview)
    TextView yore_area_textview;
    //商户生产 -> TextView 详细地址
    @BindView(R.id.yore_detail_address_edittext)
    EditText yore_detail_address_edittext;
    //商户生产 -> View 布局 确认绑定
    @BindView(R.id.yore_confirm_layout)
    RelativeLayout yore_confirm_layout;
    //商户生产 -> LinearLayout 整个布局
    @BindView(R.id.ll_whole)
    LinearLayout wholeView;
    //商户生产 -> String 网络请求中 店铺序列号
    String shopIds = "";
    //商户生产 -> String 网络请求中 店铺所属银行
    String bankType = "";
    //商户生产 -> String 网络请求中 省名称
    String provinceName = "";
    //商户生产 -> String 网络请求中 市名称
    String cityName = "";
    //商户生产 -> String 网络请求中 区名称
    String areaName = "";
    //商户生产 -> String 网络请求中 详细地址
    String detailAddress = "";
    //商户生产 -> PopupWindow 省市区选择弹窗
    PopupWindow addressPopup;
    //商户生产 -> AddressAdapter 地址列表适配器
    AddressAdapter addressAdapter;
    //商户生产 -> List<Address> 地址列表
    List<Address> addressList = new ArrayList<Address>();
    //商户生产 -> Address 网络向后台请求的国家地址 省
    Address provinceAddress;
    //商户生产 -> Address 网络向后台请求的国家地址 市
    Address cityAddress;
    //商户生产 -> int 网络向后台请求的国家地址点击次数
    int addressClickCount = 0;

    @Override
    protected boolean isTitleVisible() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yore_bind_smart_device;
    }

    /**
     * Reads both extras before initView, because initView shows shopIds in the SN text view.
     * getStringExtra returns null for a missing extra, so the "" defaults are replaced by null in
     * that case.
     */
    @Override
    protected void initViews() {
        LogUtil.log("\u6765\u5230 \u65b0\u7684 \u7ed1\u5b9a\u667a\u80fd\u8bbe\u5907 \u754c\u9762");
        shopIds = getIntent().getStringExtra("ids");
        bankType = getIntent().getStringExtra("type");
        LogUtil.log("\u5e97\u94fa\u540d\u79f0 ids:" + shopIds);
        LogUtil.log("\u6240\u5c5e\u94f6\u884c type:" + bankType);
        initView();
    }

    //商户生产 -> 初始化 界面
    private void initView() {
        // Both reads pass null as the default, so an absent key gives setText(null), which shows
        // empty text.
        String userBankName = SharedPrefsUtil.getPrefString(this, "user_info", 0, "user_bank_name", null);
        String userStoreName = SharedPrefsUtil.getPrefString(this, "user_info", 0, "user_store_name", null);

        String bankName;
        // The bank_name key wins when present; otherwise user_bank_name is used, which may itself
        // be null. The preference is read once to test it and again to assign it.
        if (SharedPrefsUtil.getPrefString(this, "user_info", 0, "bank_name", null) != null) {
            bankName = SharedPrefsUtil.getPrefString(this, "user_info", 0, "bank_name", null);
        } else {
            bankName = userBankName;
        }
        yore_shop_name_textview.setText(userStoreName);
        yore_bank_name_textview.setText(bankName);
        yore_sn_number_textview.setText(shopIds);
        // All three region rows open the same popup. The level it shows depends on
        // addressClickCount and the last loaded list, not on which row was tapped.
        yore_province_layout.setOnClickListener(new View.OnClickListener() {
            //省 点击
            @Override
            public void onClick(View view) {
                LogUtil.log("\u7701 \u70b9\u51fb");
                showAddressPopup();
            }
        });
        yore_city_layout.setOnClickListener(new View.OnClickListener() {
            //市 点击
            @Override
            public void onClick(View view) {
                LogUtil.log("\u5e02 \u70b9\u51fb");
                showAddressPopup();
            }
        });
        yore_area_layout.setOnClickListener(new View.OnClickListener() {
            //区 点击
            @Override
            public void onClick(View view) {
                LogUtil.log("\u533a \u70b9\u51fb");
                showAddressPopup();
            }
        });
        yore_confirm_layout.setOnClickListener(new View.OnClickListener() {
            //确认绑定
            @Override
            public void onClick(View view) {
                LogUtil.log("\u786e\u8ba4\u7ed1\u5b9a \u70b9\u51fb");
                onConfirmClick();
            }
        });
        yore_detail_address_edittext.clearFocus();
    }

    //商户生产 -> 确认 点击
    private void onConfirmClick() {
        // Only a passing check leads to the network call; a failing one shows a toast and leaves
        // every field unchanged.
        if (checkInput()) {
            submitBind();
        }
    }

    //商户生产 -> 判断 省市区与详细地址是否为空
    private Boolean checkInput() {
        // Province, city and area must all be picked before binding.
        if ("".equals(provinceName) || "".equals(cityName) || "".equals(areaName)) {
            showToast("\u8bf7\u9009\u62e9\u7701\u5e02\u533a");
            return false;
        }
        // Only length zero is rejected, so any non-empty text passes, including whitespace only.
        if (yore_detail_address_edittext.getText().toString().length() == 0) {
            showToast("\u8bf7\u586b\u5199\u8be6\u7ec6\u5730\u5740");
            return false;
        }
        return true;
    }

    //商户生产 -> 提交 绑定
    private void submitBind() {
        LogUtil.log("\u786e\u8ba4\u7ed1\u5b9a \u63d0\u4ea4");
        bindDevice();
    }

    //商户生产 -> 绑定 设备
    private void bindDevice() {
        // detailAddress is the one request value not filled in by the popup, so it is read from
        // the field right before sending.
        detailAddress = yore_detail_address_edittext.getText().toString();
        showLoading();
        // Sends shopIds with the four address parts. Each callback dismisses the loading indicator
        // that was shown just before.
        MerchantApi.bindMachine(this, shopIds, provinceName, cityName, areaName, detailAddress, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    dismissLoading();
                    // A null body dismisses loading and shows no toast.
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, the raw body is kept and parsed as it is. A
                            // body that is not JSON then ends in the JSONException branch with the
                            // generic failure toast.
                            result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("bindtools~~~~444" + result);
                        JSONObject resultParam = new JSONObject(result);
                        // Success broadcasts the bind_tools_fin action, so any receiver registered
                        // for it can react, and then closes this screen.
                        if (resultParam.get("resultCode").equals("00")) {
                            showToast("\u7ed1\u5b9a\u6210\u529f");
                            sendBroadcast(new Intent("bind_tools_fin"));
                            finish();
                        } else {
                            // Prefers msg over resultMsg for the error text. If neither key
                            // exists, getString throws and the catch shows the generic toast.
                            if (resultParam.has("msg")) {
                                showToast(resultParam.getString("msg"));
                            } else {
                                showToast(resultParam.getString("resultMsg"));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("\u8bf7\u6c42\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            }
        });
    }

    //商户生产 -> 显示 地址 弹窗
    private void showAddressPopup() {
        // The popup is built once and reused. A later open keeps the last list, names and counter,
        // so the user resumes at the level they left. The window is dimmed to 0.7 alpha before
        // each show.
        if (addressPopup == null) {
            LogUtil.log("\u4e4b\u524d \u6ca1 \u521b\u5efa\u8fc7 addressPopup");
            createAddressPopup();
        } else {
            LogUtil.log("\u4e4b\u524d \u6709 \u521b\u5efa\u8fc7 addressPopup");
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.7f;
            getWindow().setAttributes(lp);
            addressPopup.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
        }
    }

    //商户生产 -> 创建 地址 弹窗
    private void createAddressPopup() {
        addressPopup = new PopupWindow(this);
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        addressPopup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height is 60 percent of the display height in integer math: a 1920-pixel display gives
        // 1920 * 6 / 10 = 1152 pixels.
        addressPopup.setHeight(height * 6 / 10);
        // A background drawable together with setOutsideTouchable below lets a touch outside the
        // popup dismiss it.
        addressPopup.setBackgroundDrawable(new BitmapDrawable());

        View contentView = LayoutInflater.from(this).inflate(R.layout.popu_address, null);
        // The province and city labels act as breadcrumbs: each shows the chosen name and, when
        // tapped, returns to that level.
        TextView provinceTextView = contentView.findViewById(R.id.tv_province);
        TextView cityTextView = contentView.findViewById(R.id.tv_city);
        TextView cancelTextView = contentView.findViewById(R.id.tv_cancel);

        addressPopup.setAnimationStyle(R.style.timepopwindow_anim_style);
        RecyclerView listView = contentView.findViewById(R.id.recylerview);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(llm);
        // The adapter starts on addressList. The load callbacks later replace both the field and
        // the adapter data with each fetched level.
        addressAdapter = new AddressAdapter(this, addressList);
        listView.setAdapter(addressAdapter);
        addressAdapter.setOnItemClickListener(new AddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes addressList, so the field must hold the same list the adapter
                // shows; both callbacks set them together.
                Address thisAddress = addressList.get(position);
                // The counter marks the level just picked: 1 for a province, 2 for a city, 3 for
                // an area. Tapping a province, then a city, then an area gives counts 1, 2 and 3,
                // and only the third reaches the else branch.
                addressClickCount++;
                if (addressClickCount <= 2) {
                    LogUtil.log("onItemClick addressClickCount <= 2 \u65f6");
                    if (addressClickCount == 1) {
                        LogUtil.log("onItemClick addressClickCount == 1 \u65f6 \u4e5f\u5c31\u662f \u7701\u4efd \u70b9\u51fb\u65f6");
                        provinceName = thisAddress.getAreaName();
                        provinceAddress = thisAddress;
                        // Clearing city and area keeps a name from an earlier province from
                        // passing checkInput. The city label is hidden until a new city is chosen.
                        cityName = "";
                        areaName = "";
                        provinceTextView.setText(provinceName);
                        provinceTextView.setVisibility(View.VISIBLE);
                        cityTextView.setVisibility(View.GONE);
                    } else if (addressClickCount == 2) {
                        LogUtil.log("onItemClick addressClickCount == 2 \u65f6 \u4e5f\u5c31\u662f \u57ce\u5e02 \u70b9\u51fb\u65f6");
                        cityName = thisAddress.getAreaName();
                        cityAddress = thisAddress;
                        // A new city clears only the area; the province stays.
                        areaName = "";
                        cityTextView.setText(cityName);
                        cityTextView.setVisibility(View.VISIBLE);
                    }
                    // Empties the shown list before the fetch, so entries from the level just
                    // picked cannot be tapped while the next level loads.
                    addressAdapter.setData(new ArrayList<Address>());
                    addressAdapter.notifyDataSetChanged();
                    loadAddressList(thisAddress);
                } else {
                    LogUtil.log("onItemClick addressClickCount > 2 \u65f6 \u91cd\u65b0\u5c06 addressClickCount = 0 \u4e5f\u5c31\u662f \u533a\u53bf \u70b9\u51fb\u65f6 \u4e0d\u80fd\u518d\u8bbe\u7f6e addressClickCount = 0");
                    // The area tap sets areaName, copies the three names into the page's text
                    // views and closes the popup. The counter stays above 2, so reopening and
                    // tapping again changes only the area.
                    areaName = thisAddress.getAreaName();
                    provinceName = provinceName;
                    yore_province_textview.setText(provinceName);
                    cityName = cityName;
                    yore_city_textview.setText(cityName);
                    areaName = areaName;
                    yore_area_textview.setText(areaName);
                    addressPopup.dismiss();
                }
            }
        });
        // Loads the first list as soon as the popup is built, before it is shown.
        loadProvinces();
        provinceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("\u7701\u4efd\u70b9\u51fb addressClickCount = 0");
                // Resetting to 0 makes the next tap count as a province pick. The stored names
                // stay until that tap clears them.
                addressClickCount = 0;
                loadProvinces();
            }
        });
        cityTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("\u57ce\u5e02\u70b9\u51fb addressClickCount = 1");
                // Setting 1 makes the next tap count as a city pick, and reloads the cities under
                // the stored provinceAddress.
                addressClickCount = 1;
                addressAdapter.setData(new ArrayList<Address>());
                addressAdapter.notifyDataSetChanged();
                loadAddressList(provinceAddress);
            }
        });
        cancelTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.log("\u53d6\u6d88\u70b9\u51fb");
                // Cancel only closes the popup; the chosen names and the counter are kept for the
                // next open.
                addressPopup.dismiss();
            }
        });
        addressPopup.setContentView(contentView);
        addressPopup.setOutsideTouchable(true);
        addressPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            //当弹窗消失时
            @Override
            public void onDismiss() {
                // Undoes the 0.7 dimming applied before each show.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
                LogUtil.log("onDismiss \u4e3a\u4e86\u4fdd\u5b58\u4e0a\u6b21\u64cd\u4f5c \u4e0d\u80fd\u518d\u8bbe\u7f6e addressClickCount = 0");
            }
        });
        // The first open dims the window here, as the reuse path in showAddressPopup does.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        addressPopup.showAtLocation(wholeView, Gravity.BOTTOM, 0, 0);
    }

    //商户生产 -> 加载 网络请求的 下级地址数据
    private void loadAddressList(Address address) {
        // On resultCode "00" it replaces addressList with the children of address. An empty or
        // missing list shows a toast and leaves an empty list. Any other code leaves addressList
        // as it was, while the adapter keeps the empty list set before the call.
        showLoading();
        MerchantApi.getCodeAreas(this, address.getAreaCode(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getAddressResult----111" + result);
                    try {
                        List<Address> addresses;
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // codeAreas is parsed with fastjson into Address objects. A missing
                            // key or a body that is not JSON throws JSONException, which is only
                            // printed.
                            addresses = JSON.parseArray(json.getString("codeAreas"), Address.class);
                            if (addresses != null && addresses.size() > 0) {
                                addressList = addresses;
                                addressAdapter.setData(addressList);
                            } else {
                                addressList = new ArrayList<>();
                                addressAdapter.setData(addressList);
                                showToast("\u83b7\u53d6\u5230\u7a7a\u6570\u636e");
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                // On failure the counter steps back one, so it again matches the level last
                // loaded. A failed city fetch after a province tap takes the count from 1 back to
                // 0.
                addressClickCount--;
                showToast("\u83b7\u53d6\u5730\u5740\u5931\u8d25");
            }
        });
    }

    //商户生产 -> 加载 网络请求的 省份数据
    private void loadProvinces() {
        showLoading();
        // Same parsing as loadAddressList, but it always asks for the fixed code "1" and leaves
        // the counter alone on failure.
        MerchantApi.getCodeAreas(this, "1", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    String result = new String(bytes);
                    try {
                        result = CryptoUtil.decrypt(result, "RESPONSE_KEY_PLACEHOLDER");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.log("getAddressResult----222" + result);
                    try {
                        List<Address> addresses;
                        JSONObject json = new JSONObject(result);
                        String resultCode = json.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            addresses = JSON.parseArray(json.getString("codeAreas"), Address.class);
                            if (addresses != null && addresses.size() > 0) {
                                addressList = addresses;
                                addressAdapter.setData(addressList);
                            } else {
                                addressList = new ArrayList<>();
                                addressAdapter.setData(addressList);
                                showToast("\u83b7\u53d6\u5230\u7a7a\u6570\u636e");
                            }
                            addressAdapter.notifyDataSetChanged();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
                showToast("\u83b7\u53d6\u5730\u5740\u5931\u8d25");
            }
        });
    }


    @Override
    protected int getTitleResId() {
        return R.string.bind_smart_device;
    }

    @Override
    protected int getRightIconResId() {
        return 0;
    }
}
