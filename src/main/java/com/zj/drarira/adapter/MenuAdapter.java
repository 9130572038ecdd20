/*
 * Builds the rows of a grid or list of home-screen menu tiles from a list of MenuVos and turns a
 * tap on a tile into navigation. getView binds the icon, label and badges, and decides whether red
 * exclamation marks appear on the "more" tile and the store-info tile, using flags stored in the
 * "user_info" shared preferences. The click listener dispatches on the tile's type: it opens a web
 * page, maps a code to a native screen, calls a server API first, or launches a mini program. The
 * helpers that call the server show a wait dialog and hide it in both callbacks, then decrypt and
 * parse the JSON reply before starting an activity. All of them cast the context to Activity, so
 * the adapter must be created with an Activity.
 */
package com.zj.drarira.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.drarira.ApiHttpClient;
import com.drarira.MerchantApi;
import com.drarira.R;
import com.zj.drarira.activity.AgentWebActivity;
import com.zj.drarira.activity.GHCalculateProductActivity;
import com.zj.drarira.activity.JToolsManagerActivity;
import com.zj.drarira.activity.MarketActivity;
import com.zj.drarira.activity.MoreActivity;
import com.zj.drarira.activity.OfficialActivityActivity;
import com.zj.drarira.activity.OnlineCardActivity;
import com.zj.drarira.activity.OrderInfoActivity;
import com.zj.drarira.activity.QRcodeActivity;
import com.zj.drarira.activity.RateApplyActivity;
import com.zj.drarira.activity.SignInActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.branch.StoreManagementActivity;
import com.zj.drarira.activity.income.IncomeListActivity;
import com.zj.drarira.activity.income.MerchantIncomeActivity;
import com.zj.drarira.activity.income.OrderListActivity;
import com.zj.drarira.activity.loan.LoanListActivity;
import com.zj.drarira.activity.membership.MemberManageActivity;
import com.zj.drarira.activity.my.NewStoreInfoActivity;
import com.zj.drarira.activity.permission.PermissionActivityNew;
import com.zj.drarira.activity.redpacket.MemberHBMainActivity;
import com.zj.drarira.activity.scanpay.ScanPayInputActivity;
import com.zj.drarira.activity.yore.YoreECNYqrcodeActivity;
import com.zj.drarira.merchant.UserSession;
import com.zj.drarira.model.HtmlModel;
import com.zj.drarira.model.Menu;
import com.zj.drarira.model.MenuVos;
import com.zj.drarira.model.RateList;
import com.zj.drarira.model.TzModel;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.WxShareUtil;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter whose rows come from menuVos, one row per entry. The session and the full Menu list are
 * only passed on to the screens it opens.
 */
public class MenuAdapter extends BaseAdapter {
    Context context;
    List<MenuVos> menuVos;
    /**
     * Supplies the current merchant, which gives the name, phone and salesman details used in
     * intents and URLs.
     */
    UserSession presenter;
    /**
     * Not read for binding; it is handed unchanged to MoreActivity when the M99 tile is tapped.
     */
    List<Menu> menus;
    /**
     * Created once from the context, so every inflated row shares the context's theme.
     */
    LayoutInflater inflater;

    /**
     * The lists are stored by reference, so later changes to them show only after
     * notifyDataSetChanged, for example through updateData.
     */
    public MenuAdapter(Context context, List<MenuVos> menuVos, UserSession presenter, List<Menu> menus) {
        this.context = context;
        this.menuVos = menuVos;
        this.presenter = presenter;
        this.menus = menus;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Swaps all three references and then notifies, so the attached view calls getCount and
     * getView again with the new data.
     */
    public void updateData(List<MenuVos> menuVos, UserSession presenter, List<Menu> menus) {
        this.menuVos = menuVos;
        this.presenter = presenter;
        this.menus = menus;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a position while the list is
        // unset.
        return menuVos == null ? 0 : menuVos.size();
    }

    @Override
    public Object getItem(int position) {
        return getMenuVos(position);
    }

    /**
     * Expects a non-null list and a position below getCount(); it has no guard of its own.
     */
    public MenuVos getMenuVos(int position) {
        return menuVos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids are not stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // With a null parent, the layout_ attributes of the item's root in XML are not
            // applied; the row takes the parent's default layout params.
            convertView = inflater.inflate(R.layout.layout_task_item, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView);
            holder.badge = (ImageView) convertView.findViewById(R.id.badge);
            holder.label = (TextView) convertView.findViewById(R.id.textView);
            holder.arrowIcon = convertView.findViewById(R.id.imageView2);
            // 红色感叹号
            holder.moreRedDot = convertView.findViewById(R.id.redIcon_more);
            holder.storeInfoRedDot = convertView.findViewById(R.id.redIcon_storeInfo);
            // The holder is stored as the tag so the else branch can get the child views back
            // without calling findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MenuVos menuVo = menuVos.get(position);
        // Hide the badge first so a recycled row does not keep the previous tile's dot. It then
        // shows only when newHere is exactly "red_point".
        holder.badge.setVisibility(View.GONE);
        if (menuVo.getNewHere() != null) {
            if (menuVo.getNewHere().equals("red_point")) {
                holder.badge.setVisibility(View.VISIBLE);
            } else {
                holder.badge.setVisibility(View.GONE);
            }
        }
        if (menuVo != null) {
            holder.icon.setVisibility(View.VISIBLE);
            // A type "2" tile whose code is "M99" is the "more" tile. It shows the arrow image
            // instead of the normal icon and never shows the badge.
            if (menuVo.getType().equals("2") && menuVo.getUrl().equals("M99")) {
                holder.arrowIcon.setVisibility(View.VISIBLE);
                holder.icon.setVisibility(View.GONE);
                holder.badge.setVisibility(View.GONE);
                // An empty URL is passed, so the fixed drawable resource given as the fallback is
                // what appears.
                ImageLoadUtil.loadImageNoMemory(holder.arrowIcon, "", R.drawable.icon_manage_more);

                // 判断是否显示 更多 的红色感叹号
                Boolean idCardExpired = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "idCardExpired", false);
                LogUtil.log("devtag 添加红色感叹号 判断书否显示 红色感叹号 更多 身份证是否过期：idCardExpired:" + idCardExpired);
                Boolean isExpired = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "isExpired", false);
                LogUtil.log("devtag 添加红色感叹号 判断书否显示 红色感叹号 更多 执照是否过期：isExpired:" + isExpired);
                String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", null);
                LogUtil.log("devtag 添加红色感叹号 判断书否显示 红色感叹号 更多 payment:" + payment);
                String attribute = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "attribute", null);
                LogUtil.log("devtag 添加红色感叹号 判断书否显示 红色感叹号 更多 attribute:" + attribute);

                // 小微商户或 4002 不判断证件 不改变红色感叹号
                if (!"小微商户".equals(attribute) && !"4002".equals(payment)) {
                    // The mark is hidden only when both flags are true. For example,
                    // idCardExpired=true and isExpired=false shows it, and false/false shows it as
                    // well.
                    if (idCardExpired && isExpired) {
                        // 两项都为 true 时不显示红色感叹号
                        holder.moreRedDot.setVisibility(View.GONE);
                        LogUtil.log("更多 GONE");
                    } else {
                        // 否则显示红色感叹号
                        holder.moreRedDot.setVisibility(View.VISIBLE);
                        LogUtil.log("更多 VISIBLE");
                    }
                }

            } else {
                // Every tile other than "more" shows its own icon from its icon URI, with 0 as the
                // placeholder resource. It also hides the more-mark, so a recycled "more" row does
                // not leak it.
                holder.arrowIcon.setVisibility(View.GONE);
                holder.icon.setVisibility(View.VISIBLE);
                ImageLoadUtil.loadImageNoMemory(holder.icon, menuVo.getIconUriNew(), 0);
                holder.moreRedDot.setVisibility(View.GONE);
                LogUtil.log("非更多 GONE");
            }
            holder.label.setText(menuVo.getName());

            // 判断是否显示 店铺信息 的红色感叹号
            if ("店铺信息".equals(menuVo.getName())) {
                Boolean idCardExpired = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "idCardExpired", false);
                LogUtil.log("devtag 添加红色感叹号 判断是否显示 红色感叹号 店铺信息 身份证是否过期：idCardExpired:" + idCardExpired);
                Boolean isExpired = SharedPrefsUtil.getPrefBoolean(context, "user_info", Context.MODE_PRIVATE, "isExpired", false);
                LogUtil.log("devtag 添加红色感叹号 判断是否显示 红色感叹号 店铺信息 执照是否过期：isExpired:" + isExpired);
                String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", null);
                LogUtil.log("devtag 添加红色感叹号 判断是否显示 红色感叹号 店铺信息 payment:" + payment);
                String attribute = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "attribute", null);
                LogUtil.log("devtag 添加红色感叹号 判断是否显示 红色感叹号 店铺信息 attribute:" + attribute);

                // 小微商户或 4002 不判断证件 不改变红色感叹号
                if (!"小微商户".equals(attribute) && !"4002".equals(payment)) {
                    // Hidden only when idCardExpired and isExpired are both true; any other
                    // combination shows the mark.
                    if (idCardExpired && isExpired) {
                        // 两项都为 true 时不显示红色感叹号
                        holder.storeInfoRedDot.setVisibility(View.GONE);
                        LogUtil.log("店铺信息 GONE");
                    } else {
                        // 否则显示红色感叹号
                        holder.storeInfoRedDot.setVisibility(View.VISIBLE);
                        LogUtil.log("店铺信息 VISIBLE");
                    }
                }

            } else {
                // Every other tile hides the store-info mark, which clears it from a recycled row
                // that used to show the store-info tile.
                holder.storeInfoRedDot.setVisibility(View.GONE);
                LogUtil.log("非店铺信息 GONE");
            }

        } else {
            holder.icon.setVisibility(View.GONE);
        }
        assert (menuVo != null);
        SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "isDeposit", "");
        // A new listener is set on each bind, so it always captures the menuVo now bound to this
        // row and not the one a recycled view held before.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                assert (menuVo != null);
                // Tapping a tile with a red point first asks the server to clear it. Navigation
                // below goes ahead at once, without waiting for that request.
                if (menuVo.getNewHere() != null) {
                    if (menuVo.getNewHere().equals("red_point")) {
                        notifyHomeRedPoint(menuVo);
                    }
                }
                // The type decides how the url field is used: type 1 uses it as a web address,
                // type 2 as a screen code, type 3 as the argument for queryTzModel, and type 4
                // goes with the mini-program data. Any other value only shows an upgrade toast.
                switch (menuVo.getType()) {
                    case "1": {
                        // Session values are read at click time, so a login change after binding
                        // is still reflected.
                        String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");
                        String bankId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "bank_id", "");
                        int role = SharedPrefsUtil.getPrefInt(context, "user_info", Context.MODE_PRIVATE, "role", -1);
                        String token = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
                        String tellphone = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                        String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                        String id = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
                        // The query string is joined as plain text with no encoding. A missing
                        // token, phone, merchant id or login id is appended as the text "null",
                        // and a missing role as -1.
                        context.startActivity(AgentWebActivity.newIntent(context, menuVo.getUrl() + "?loginId=" + id + "&merchantId=" + merchantId
                                + "&tellphone=" + tellphone + "&accessToken=" + token + "&bankId=" + bankId + "&payment=" + payment + "&role=" + role, true, "3"));
                        break;
                    }
                    case "2":
                        // Type 2 codes such as "M100" are resolved to screens by
                        // openActivityByCode.
                        openActivityByCode(menuVo.getUrl());
                        break;
                    case "3":
                        queryTzModel(menuVo.getUrl());
                        break;
                    case "4":
                        // The mini-program data and the path both come from the same tile entry.
                        WxShareUtil.launchMiniProgram(context, menuVo.getWxMiniProgramVo(), menuVo.getUrl());
                        break;
                    default:
                        CommonUtil.showToastMessage(context, "该类型不可用,请升级最新版本");
                        break;
                }
            }
        });
        return convertView;
    }

    /**
     * Sets the menu entry's state on the server to "normal". When the server replies with code
     * "00", it broadcasts "home_little_red" so other parts of the app can refresh their red-point
     * display.
     */
    private void notifyHomeRedPoint(final MenuVos menuVo) {
        MerchantApi.updateMenuType(context, menuVo.getId(), "normal", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (responseBody != null) {
                    String data = new String(responseBody);
                    try {
                        // If decryption throws, data keeps the raw body text and is parsed as JSON
                        // as it is.
                        data = CryptoUtil.decrypt(data, "YOUR_RESPONSE_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject object = new JSONObject(data);
                        LogUtil.error("data~" + data);
                        // This reply uses the key "code", not "resultCode". If the key is missing,
                        // getString throws JSONException, which is caught below, and no broadcast
                        // is sent.
                        String resultCode = object.getString("code");
                        if ("00".equals(resultCode)) {
                            context.sendBroadcast(new Intent("home_little_red"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

    }

    /**
     * Calls the points-login API with the merchant's phone. The type argument is not sent with the
     * request.
     */
    private void queryTzModel(String type) {
        // The cast needs an Activity context, and the dialog stays up until one of the two
        // callbacks hides it.
        CommonUtil.showWaitDialog(((Activity) context), "");
        MerchantApi.accessPointsLogin(context, presenter.getMerchant().getTellphone(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    String data = new String(responseBody);
                    try {
                        // Unlike the other handlers in this adapter, the body is parsed without
                        // decrypting it first, and the result is read under "resultCode".
                        JSONObject object = new JSONObject(data);
                        LogUtil.error("data~" + data);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            String info = object.getString("data");
                            // When resultCode is "00" but data is empty, the server's msg is shown
                            // if it has one. The same happens when resultCode is anything else.
                            if (!TextUtils.isEmpty(info)) {
                                TzModel model = JSON.parseObject(info, TzModel.class);
                            } else if (object.has("msg")) {
                                CommonUtil.showToastMessage(context, object.getString("msg"));
                            }
                        } else {
                            if (object.has("msg")) {
                                CommonUtil.showToastMessage(context, object.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
            }
        });
    }

    /**
     * Maps a type-2 screen code to an activity or to a web page. Some codes first call the server
     * through openRateApply, openBookActivity or openMerchantPage. Unknown codes show an upgrade
     * toast.
     */
    private void openActivityByCode(String code) {
        SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "isDeposit", "");
        switch (code) {
            case "M100":
                context.startActivity(new Intent(context, IncomeListActivity.class));
                break;
            case "M101":
                context.startActivity(new Intent(context, MerchantIncomeActivity.class));
                break;
            case "M102":
                context.startActivity(new Intent(context, MemberManageActivity.class));
                break;
            case "M103":
                context.startActivity(new Intent(context, MemberHBMainActivity.class));
                break;
            case "M104":
                context.startActivity(new Intent(context, StoreManagementActivity.class));
                break;
            case "M105":
                context.startActivity(new Intent(context, PermissionActivityNew.class));
                break;
            case "M106":
                // Role defaults to -1 when it was never stored. Only role 5 gets SignInActivity;
                // every other value, the default included, opens JToolsManagerActivity.
                int role = SharedPrefsUtil.getPrefInt(context, "user_info", Context.MODE_PRIVATE, "role", -1);
                if (role == 5) {
                    context.startActivity(new Intent(context, SignInActivity.class));
                } else {
                    context.startActivity(new Intent(context, JToolsManagerActivity.class));
                }
                break;
            case "M107": {//店铺信息
                Intent intent = new Intent(context, NewStoreInfoActivity.class);
                // The merchant object from the session goes into the extra under "merInfo", so its
                // type must be one an Intent extra can carry.
                intent.putExtra("merInfo", presenter.getMerchant());
                context.startActivity(intent);
                break;
            }
            case "M108": {    // 数字人民币 收款信息
                LogUtil.log("//devtag 数字人民币 收款二维码 108");
                // 收款码
                Intent intent = new Intent(context, QRcodeActivity.class);
                // Only the merchant's name is passed; QRcodeActivity gets nothing else from here.
                intent.putExtra("name", presenter.getMerchant().getName());
                context.startActivity(intent);
                break;
            }
            case "M126":    // 数字人民币 收款信息
                LogUtil.log("//devtag 数字人民币 收款二维码 126");
                // 收款码
                Intent intent1 = new Intent(context, YoreECNYqrcodeActivity.class);
                context.startActivity(intent1);
                break;
            case "M109":
                context.startActivity(new Intent(context, GHCalculateProductActivity.class));
                break;
            case "M110":
                context.startActivity(new Intent(context, MarketActivity.class));
                break;
            case "M111":
                context.startActivity(new Intent(context, OfficialActivityActivity.class));
                break;
            case "M112":
                openRateApply();
                break;
            case "M114": {
                String bankId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "bank_id", null);
                // This URL takes merchantId from the "merchant_account" preference, while the
                // other pages in this adapter use "merchant_id".
                String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_account", null);
                // Names go through Uri.encode because they can contain spaces or non-ASCII text.
                // The phone and ids are joined without encoding.
                String url = "https://market.app-host.example/rcmdh5/" +
                        "?storeName=" + Uri.encode(presenter.getMerchant().getName()) +
                        "&merchantId=" + merchantNo +
                        "&managerName=" + Uri.encode(presenter.getMerchant().getSalesManInfo().getSalesManName()) +
                        "&managerPhone=" + presenter.getMerchant().getSalesManInfo().getMobile() +
                        "&bankId=" + bankId;
                context.startActivity(WebViewActivity.createIntent(context, url, true, false));
                break;
            }
            case "M113": {//认证
                String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");
                String merchantNo = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                String params = "webapps/app/function/certification/index.html?payment=" + payment + "&merchantNo=" + merchantNo;
                // PROCESS_H5_URL is a format pattern, and the relative page path with its query
                // string is put in its placeholder.
                String url = String.format(ApiHttpClient.PROCESS_H5_URL, params);
                context.startActivity(WebViewActivity.createIntent(context, url, true, false, 1));
                break;
            }
            case "M115":
                openBookActivity();
                break;
            case "M116":
                context.startActivity(new Intent(context, OrderInfoActivity.class).putExtra("model", presenter.getMerchant()));
                break;
            // M117, M118 and M123 do not map to a fixed screen. Each is translated to the
            // server-side code M35, M36 or M39, whose page URL openMerchantPage then fetches.
            case "M117":
                openMerchantPage("M35");
                break;
            case "M118":
                openMerchantPage("M36");
                break;
            case "M99":
                // The menu list is cast to Serializable for the extra, so the List instance passed
                // in must itself be serializable.
                context.startActivity(new Intent(context, MoreActivity.class).putExtra("mPresenter", presenter).putExtra("menu", (Serializable) menus));
                break;
            case "M121":
                context.startActivity(new Intent(context, ScanPayInputActivity.class));
                break;
            case "M122": {
                // Today's date in the device's default time zone is formatted as eight digits,
                // year then month then day. The order list then opens filtered to that day, with
                // the extra "today" also set.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
                String date = sDateFormat.format(calendar.getTime());
                Intent intent = new Intent(context, OrderListActivity.class);
                intent.putExtra("date", date);
                intent.putExtra("today", "today");
                context.startActivity(intent);
                break;
            }
            case "M123":
                openMerchantPage("M39");
                break;
            case "M124": {
                String bankId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "bank_id", null);
                String bankName = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "bank_name", "");
                SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "upload_image_address", null);
                String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");
                // The salesman id, phone and name come from the session merchant, and both text
                // names are URI-encoded. A salesman entry is required, because the getters are
                // called on it directly.
                String host = "https://www.app-host.example/webapps/online_settled/index.html#/merchantCode?userId=" + presenter.getMerchant().getSalesManInfo().getId() +
                        "&bankId=" + bankId +
                        "&bankName=" + Uri.encode(bankName) +
                        "&payment=" + payment +
                        "&salePhoneNum=" + presenter.getMerchant().getSalesManInfo().getMobile() +
                        "&saleUserName=" + Uri.encode(presenter.getMerchant().getSalesManInfo().getSalesManName());
                context.startActivity(WebViewActivity.createIntent(context, host, true, false));
                break;
            }
            default:
                CommonUtil.showToastMessage(context, "请升级到最新版本来使用此功能");
                break;
        }
    }

    /**
     * Fetches the configured H5 address for a server-side menu code. It either falls back to a
     * native or fixed page when no address is configured, or opens the address with session
     * parameters added.
     */
    private void openMerchantPage(String code) {
        CommonUtil.showWaitDialog(((Activity) context), "");
        // The anonymous handler reads the code parameter, so the parameter must stay effectively
        // final.
        MerchantApi.getMenuH5Url(context, code, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    String data = new String(responseBody);
                    try {
                        data = CryptoUtil.decrypt(data, "YOUR_RESPONSE_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject object = new JSONObject(data);
                        LogUtil.error("data~" + data);
                        // The reply must contain "merchantAppH5urlConfig"; if it does not,
                        // getString throws and the caught JSONException means nothing opens.
                        HtmlModel htmlModel = JSON.parseObject(object.getString("merchantAppH5urlConfig"), HtmlModel.class);

                        // An empty address with code M36 opens the card page built on HTML_HOST,
                        // with the merchant id, login id and token joined in as plain text.
                        if (StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M36")) {
                            String token = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
                            String id = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
                            String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                            context.startActivity(OnlineCardActivity.getStartIntent(context, String.format(ApiHttpClient.HTML_HOST, "cardManage/index.html?merchantId="
                                    + merchantId + "&loginId=" + id + "&accessToken="
                                    + token), "在线开卡"));
                        } else if (StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M35")) {
                            context.startActivity(new Intent(context, LoanListActivity.class));
                        } else if (!StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M40")) {
                            queryTzModel(htmlModel.getH5Url());
                        } else {
                            String payment = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "payment", "");
                            String bankId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "bank_id", "");
                            int role = SharedPrefsUtil.getPrefInt(context, "user_info", Context.MODE_PRIVATE, "role", -1);
                            String token = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "token", null);
                            String tellphone = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                            String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                            String id = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "ids", null);
                            context.startActivity(WebViewActivity.createIntent(context, htmlModel.getH5Url() + "?loginId=" + id + "&merchantId=" + merchantId
                                    + "&tellphone=" + tellphone + "&accessToken=" + token + "&role=" + role + "&bankId=" + bankId + "&payment=" + payment, true, false));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();

            }
        });
    }

    /**
     * Asks the server for the store's appointment id. It opens the apply-list page when there is
     * none, or the detail page for that id when there is one.
     */
    private void openBookActivity() {
        CommonUtil.showWaitDialog(((Activity) context), "");
        MerchantApi.getStoreAppointment(context, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    try {
                        String result = new String(responseBody);
                        try {
                            // If decryption fails, the raw text is parsed instead, as in the other
                            // handlers.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("result~~" + result);
                        JSONObject object = new JSONObject(result);
                        if (object.getString("resultCode").equals("00")) {
                            String merchantId = SharedPrefsUtil.getPrefString(context, "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                            String storeAppointment = object.getString("data");
                            // The null test comes before StringUtil.isEmpty, and an empty data
                            // value leads to the apply-list page.
                            if (storeAppointment == null || StringUtil.isEmpty(storeAppointment)) {
                                context.startActivity(WebViewActivity.createIntent(context, "https://www.app-host.example/quasi/webapps/app/activity/book/apply_list.html?storeId=" + merchantId, true, false));
                            } else {
                                context.startActivity(WebViewActivity.createIntent(context, "https://www.app-host.example/quasi/webapps/app/activity/book/book_detail.html?id=" + storeAppointment + "&storeId=" + merchantId, true, false));
                            }
                        } else {
                            if (object.has("msg")) {
                                CommonUtil.showToastMessage(context, object.getString("msg"));
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
                // Unlike notifyHomeRedPoint, a failed request here tells the user to try again.
                CommonUtil.showToastMessage(context, "请求失败,请稍后重试");
            }
        });
    }

    private void openRateApply() {
        CommonUtil.showWaitDialog(((Activity) context), "");
        // Requests the first page of special rates with a page size of 20.
        MerchantApi.getSpecialRateList(context, 1, 20, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                CommonUtil.hideWaitDialog();
                if (responseBody != null) {
                    String result = new String(responseBody);
                    try {
                        result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.e("devtag 获取优惠费率申请 信息 result:", result);
                    try {
                        JSONObject object = new JSONObject(result);
                        String resultCode = object.getString("resultCode");
                        if ("00".equals(resultCode)) {
                            // The list is read from "spRatePaymentVos"; a missing key throws and
                            // is caught below, so the screen does not open.
                            List<RateList> dataList = JSON.parseArray(object.getString("spRatePaymentVos"), RateList.class);
                            // At least one rate opens RateApplyActivity with the parsed list as a
                            // Serializable extra. An empty list shows the "service not opened"
                            // toast instead.
                            if (dataList.size() > 0) {
                                context.startActivity(new Intent(context, RateApplyActivity.class).putExtra("list", (Serializable) dataList));
                            } else {
                                CommonUtil.showToastMessage(context, "该服务尚未开通");
                            }
                        } else {
                            if (object.has("msg")) {
                                CommonUtil.showToastMessage(context, object.getString("msg"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                CommonUtil.hideWaitDialog();
                CommonUtil.showToastMessage(context, "请求失败，请稍后重试");
            }
        });
    }

    /**
     * Caches a row's child views. It is stored as the row's tag when the row is inflated and
     * fetched again when the row is reused.
     */
    static class ViewHolder {

        ImageView icon;
        ImageView badge;
        TextView label;
        ImageView arrowIcon;
        // 红色感叹号
        ImageView moreRedDot;
        /**
         * Exclamation mark used only by the tile named for store information; getView hides it on
         * every other tile.
         */
        ImageView storeInfoRedDot;
    }

}
