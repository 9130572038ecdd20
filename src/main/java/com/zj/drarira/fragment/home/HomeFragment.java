/*
 * Drives the merchant home tab: the grid menu, up to three top shortcuts, the bank logo, the
 * advert banner, the headline ticker and the unread-message badge. On creation it either auto-logs
 * in with the stored account and password or loads merchant info directly, and a successful
 * merchant-info response chains into the menu, top-menu, logo/advert and unread-count requests. A
 * broadcast receiver, registered in initView and unregistered in onDestroy, turns incoming actions
 * into badge changes, count reloads or a merchant-info reload. Taps resolve a menu type or jump
 * type to a web page, a local screen, the points-mall login or a mini program, using session
 * values kept in the "user_info" preferences. Pull-to-refresh is gated by refreshState, and the
 * host activity's tabBadgeCounter holds the merchant, allowed functions and badge state shared
 * with other screens.
 */
package com.zj.drarira.fragment.home;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.drarira.ApiHttpClient;
import com.drarira.PocketApplication;
import com.drarira.R;
import com.drarira.AppConfig;
import com.zj.drarira.activity.LimitActivity;
import com.zj.drarira.activity.MarketActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.OfficialActivityActivity;
import com.zj.drarira.activity.OnlineCardActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.income.OrderListActivity;
import com.zj.drarira.activity.loan.LoanListActivity;
import com.zj.drarira.activity.scanpay.ScanPayInputActivity;
import com.zj.drarira.adapter.MenuAdapter;
import com.zj.drarira.base.BaseFragment;
import com.drarira.MerchantApi;
import com.zj.drarira.model.AdvertisementModel;
import com.zj.drarira.model.Adverts;
import com.zj.drarira.model.BankInfo;
import com.zj.drarira.model.HtmlModel;
import com.zj.drarira.model.Menu;
import com.zj.drarira.model.MenuVos;
import com.zj.drarira.model.MerchantMenuModel;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.model.TzModel;
import com.zj.drarira.model.WxMiniProgramVo;
import com.zj.drarira.utils.CommonUtil;
import com.zj.drarira.utils.ImageLoadUtil;
import com.zj.drarira.utils.LogUtil;
import com.zj.drarira.utils.CryptoUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.WxShareUtil;
import com.zj.drarira.utils.StringUtil;
import com.zj.drarira.utils.CacheCleaner;
import com.zj.drarira.view.ConfirmDialog;
import com.zj.drarira.view.CustomGridView;
import com.zj.drarira.view.MarqueeTextView;
import com.zj.drarira.view.MyViewPager;
import com.zj.drarira.view.ViewPagerForScrollView;
import com.zj.drarira.view.adpageview.RecycleTimePageView;
import com.zj.drarira.view.adpageview.AdPageCallbacks;
import com.zj.drarira.view.indicator.PageIndicatorView;
import com.zj.drarira.view.indicator.animation.AnimationType;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayout;
import com.zj.drarira.view.swiperefreshlayout.SwipyRefreshLayoutDirection;
import com.zj.drarira.view.swiperefreshlayout.VerticalSwipeRefreshLayout;

import cz.msebera.android.httpclient.Header;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home page fragment; it also serves as the click listener for the advert banner pages and as the
 * listener for the top pull-to-refresh gesture.
 */
@Deprecated
public class HomeFragment extends BaseFragment implements AdPageCallbacks.PageClickListener, SwipyRefreshLayout.OnRefreshListener {
    @BindView(R.id.swiperefreshlayout)
    VerticalSwipeRefreshLayout swiperefreshlayout;
    /**
     * Icon of the first top shortcut, filled from topMenus index 0 by loadTopMenus; imgView2 and
     * imgView3 take indexes 1 and 2.
     */
    @BindView(R.id.dr_scan)
    ImageView imgView1;
    @BindView(R.id.dr_today)
    ImageView imgView2;
    @BindView(R.id.dr_small_money)
    ImageView imgView3;
    /**
     * Label of the first top shortcut; text2 labels the second, and xmLoan labels the third.
     */
    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    /**
     * Containers of the three top shortcuts; loadTopMenus shows only as many of them as the server
     * returned menus.
     */
    @BindView(R.id.rel1)
    RelativeLayout rel1;
    @BindView(R.id.rel2)
    RelativeLayout rel2;
    @BindView(R.id.rel3)
    RelativeLayout rel3;
    /**
     * Loading cover, hidden at the end of each success callback of the menu, top-menu,
     * unread-count and merchant-info requests; failure callbacks leave it as it is.
     */
    @BindView(R.id.rlLoading)
    RelativeLayout rlLoading;
    /**
     * Badge on the today-income shortcut, shown when a transaction broadcast arrives and hidden
     * again by the yesterday-amount-read broadcast.
     */
    @BindView(R.id.today_badge)
    TextView tbadge;
    @BindView(R.id.text_loan_xm)
    TextView xmLoan;
    /**
     * Bank logo image; loadBankLogo sizes it to 17 percent of the portrait screen width and always
     * makes it visible, and a tap opens the bank jump URL if one is set.
     */
    @BindView(R.id.ivLoan)
    ImageView ivLoan;
    @BindView(R.id.lly_summary)
    RelativeLayout llySummary;
    @BindView(R.id.llAmt)
    LinearLayout llAmt;
    /**
     * Its selected state doubles as the "marketing activity enabled" flag: showMenus selects it
     * when any menu carries code M110, and onClick opens the marketing screen only while it is
     * selected.
     */
    @BindView(R.id.iv_home_activity_sale)
    ImageView ivActivitySale;
    /**
     * Same flag pattern for operation activities, driven by menu code M111 and checked before the
     * official-activity screen opens.
     */
    @BindView(R.id.iv_home_activity_office)
    ImageView ivActivityOfiice;
    /**
     * Advert banner carousel; initView fixes its height and loadAdverts fills it or hides it when
     * there are no home-page adverts.
     */
    @BindView(R.id.rtPageView)
    RecycleTimePageView rtPageView;
    /**
     * Headline row, shown only when the advert response contains at least one head-line item.
     */
    @BindView(R.id.lin_headlin)
    LinearLayout headLin;
    @BindView(R.id.tvMarqueeOne)
    MarqueeTextView tvMarqueeOne;
    @BindView(R.id.myViewPager)
    MyViewPager myViewPager;
    /**
     * Summary pager configured in initView to show neighbouring pages beside the current one,
     * separated by a 12dp margin.
     */
    @BindView(R.id.summaryViewPager)
    ViewPagerForScrollView summaryViewPager;
    @BindView(R.id.indicator)
    PageIndicatorView indicator;
    /**
     * Grid of home menus backed by gridAdapter and refilled by showMenus after each menu response.
     */
    @BindView(R.id.commonGridView)
    CustomGridView commonGridView;
    @BindView(R.id.tv_market)    //营销活动
    TextView market;
    @BindView(R.id.tv_office)    //运营活动
    TextView office;
    @BindView(R.id.tv_market_instruction)
    TextView marketInstruction;
    @BindView(R.id.tv_office_instruction)
    TextView officeInstuction;

    /**
     * Last menu groups parsed by loadMenus; replaced on every successful menu response.
     */
    List<Menu> menuList;

    private final String TAG = "HomeFragment";
    /**
     * Request code for the storage permission; it is static, never assigned in this class, and so
     * keeps its default of 0.
     */
    private static int permissionRequestCode;
    CacheCleaner loader;
    /**
     * Target of the headline tap, set by loadAdverts. Being static, it is shared by every instance
     * and outlives a recreated fragment; an empty string makes the plain-URL branch of the
     * headline tap do nothing.
     */
    private static String headLineUrl = "";
    /**
     * Jump type of the headline: "third_mini_program_wx" and "third_integral_mall" select special
     * handling, and any other value falls back to opening headLineUrl in a web view.
     */
    private static String headLineJumpType = "";
    WxMiniProgramVo headLineMiniProgram;//头条加上小程序


    /**
     * Host activity, cast once in initView; the badge calls, the tabBadgeCounter and
     * onFragmentSelected all go through this reference, so the fragment only works inside
     * MerchantManageActivity.
     */
    MerchantManageActivity manageActivity;

    /**
     * Merchant parsed from the "merInfo" field of the latest merchant-info response.
     */
    MerchantModel merchantInfo;
    /**
     * Set only when the merchant-info response contains "isBind", so it keeps an older value or
     * stays null otherwise.
     */
    String bindFlag;

    /**
     * Settlement amounts kept as the raw strings from the merchant-info response, without
     * formatting.
     */
    String todaySettleAmt;
    String yesterdaySettleAmt;
    /**
     * Bank details from the merchant-info response, read by loadBankLogo for the logo and by the
     * logo tap for the jump URL; null until the first response arrives.
     */
    BankInfo bankInfo;
    /**
     * Mini program passed in through the launch arguments and opened right away in initView.
     */
    WxMiniProgramVo miniProgramVo;
    String miniProgramUrl;

    String shopImageUrl;

    MenuAdapter gridAdapter;

    /**
     * Home-page adverts kept in the same order as bannerViews, so the page index that the banner
     * reports to onAdClick selects the matching advert.
     */
    List<AdvertisementModel> homeAdverts = new ArrayList<>();
    /**
     * Set to 1 while a pull-to-refresh reload is running and back to 0 by finishRefresh; onRefresh
     * ignores new pulls while it is 1.
     */
    int refreshState = 0;

    int screenWidth;
    /**
     * Banner height in pixels, derived from the screen width in initView.
     */
    int bannerHeight;

    /**
     * Holds the "更多" entry appended by showMenus, which allMenus does not contain.
     */
    List<MenuVos> appMenus;//首页菜单
    List<MenuVos> allMenus;//全部菜单
    List<MenuVos> topMenus;//顶部菜单
    /**
     * Raw list of the ImageViews handed to the banner, rebuilt on each advert response.
     */
    List bannerViews;

    /**
     * Allowed-function codes built by loadMerchantInfo, each one followed by a semicolon.
     */
    private String permissionCodes;

    /**
     * Only delegates to the base class; nothing reloads on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Sets up the views and then chooses the start-up path from the launch arguments. The login
     * path ends in loadMerchantInfo, which fills the rest of the page.
     */
    @Override
    protected void initView(View view) {
        // A rooted device only triggers a long warning toast; start-up goes on normally.
        if (CommonUtil.isRoot() || CommonUtil.isRooted()) {
            CommonUtil.showToastMessageLong(getActivity(), "您的设备已经Root,继续使用将承担被攻击风险");
        }

        // Reads the real display width to size the banner.
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        // Keeps the banner at a 750:246 width-to-height ratio using integer arithmetic; for
        // example a 1080-pixel width gives 1080*246/750 = 354 pixels.
        bannerHeight = screenWidth * 246 / 750;
        rtPageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));


        // Refresh works only from the top edge, and the gesture calls onRefresh on this fragment.
        swiperefreshlayout.setColorSchemeResources(android.R.color.holo_orange_light);
        swiperefreshlayout.setDirection(SwipyRefreshLayoutDirection.TOP);
        swiperefreshlayout.setOnRefreshListener(this);
        manageActivity = (MerchantManageActivity) getActivity();

        // The adapter starts with empty lists and is filled later by showMenus through updateData.
        gridAdapter = new MenuAdapter(getActivity(), new ArrayList<MenuVos>(), manageActivity.tabBadgeCounter, new ArrayList<Menu>());
        commonGridView.setAdapter(gridAdapter);
        // With clipping to padding turned off, the padded area can show the pages next to the
        // current one, and the 12dp page margin separates them.
        summaryViewPager.setClipToPadding(false);
        summaryViewPager.setPageMargin(CommonUtil.dip2px(getContext(), 12.0f));
        indicator.setRadius(3);
        indicator.setPadding(5);
        indicator.setAnimationType(AnimationType.THIN_WORM);
        indicator.setInteractiveAnimation(true);
        // Indicator colours are opaque ARGB values: red for the selected dot and white for the
        // others.
        indicator.setSelectedColor(0xFFFF0000);
        indicator.setUnselectedColor(0xFFFFFFFF);

        // Registered before any request is sent, so broadcasts that arrive while data is loading
        // are handled; onDestroy unregisters the same receiver.
        registerReceivers();
        // The host activity's intent decides whether the extra exists, but the value is read from
        // the fragment arguments, so the host has to copy these extras into the arguments.
        if (getActivity().getIntent().hasExtra("wxMiniProgramVo")) {    //判断是否有传递参数
            miniProgramVo = (WxMiniProgramVo) getArguments().getSerializable("wxMiniProgramVo");
            // The assert only has an effect when assertions are enabled, so at runtime a null
            // value reaches launchMiniProgram.
            assert miniProgramVo != null;
            miniProgramUrl = getArguments().getString("url");
            WxShareUtil.launchMiniProgram(getActivity(), miniProgramVo, miniProgramUrl);

        }
        // The dialog appears only for the exact string "true"; its button listener adds no
        // behaviour of its own.
        if (getActivity().getIntent().hasExtra("overTimeMsg")) {
            String overTimeValue = getArguments().getString("overTimeMsg");
            if (overTimeValue != null && overTimeValue.equals("true")) {
                ConfirmDialog.overTimeDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }

        // Same rule for the change-password prompt: it appears only when the argument is the
        // string "true".
        if (getActivity().getIntent().hasExtra("isWantModifyPassword")) {
            String boolMofifyPwd = getArguments().getString("isWantModifyPassword");
            if (boolMofifyPwd != null && boolMofifyPwd.equals("true")) {
                ConfirmDialog.changePasswordDialog(getActivity(), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
            }
        }

        // A missing "isLogin" argument counts as true. The true path needs a stored login_service:
        // without one the session is cleared, and with one autoLogin re-establishes it before any
        // data loads.
        if (getArguments().getBoolean("isLogin", true)) {
            String loginService = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "login_service", null);
            if (StringUtil.isEmpty(loginService)) {
                manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
            } else {
                autoLogin();
            }
        } else {
            // When isLogin is false the session is already stored, so merchant info loads straight
            // away and the cache cleaner waits only on the storage permission.
            loadMerchantInfo();
            // startLoader runs now if storage access is already granted; otherwise it runs from
            // onRequestPermissionsResult once the user grants it.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
            } else {
                startLoader();
            }
        }

        // Until "private_agree" is true, the privacy dialog appears every time initView runs; its
        // button opens an exit dialog, and confirming that dialog finishes the host activity.
        boolean privateAgree = Boolean.valueOf(SharedPrefsUtil.getPrefBoolean(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "private_agree", false));
        if (!privateAgree) {
            ConfirmDialog.privacyDialog(getActivity(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog.exitDialog(getActivity(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            getActivity().finish();
                        }
                    }).show();
                }
            }).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // permissionRequestCode is always 0, so this test passes exactly when requestCode is 0.
        if (requestCode == 0 && requestCode == permissionRequestCode) {
            // An empty result array, for example after an interrupted request, counts as a denial:
            // the user gets a toast and the cache cleaner never starts.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startLoader();
            } else {
                showToast("可能影响推送或者语音的使用,请在手机权限设置中开启");
            }
        }
    }

    /**
     * Splits the menu groups into the home grid items and a flat list of all items, sets the two
     * activity flags from that flat list, and pushes the result into the grid adapter.
     */
    private void showMenus(List<Menu> list) {
        appMenus = new ArrayList<>();
        allMenus = new ArrayList<>();
        for (Menu menu : list) {
            // The home group is the one whose name equals the home_menu string resource; if
            // several groups match, the last one wins, and if none match, appMenus stays an empty
            // list.
            if (menu.getName().equals(getString(R.string.home_menu))) {
                appMenus = menu.getAppMenuVos();
            }
            // allMenus is complete before the "更多" item is appended below, so that item is never
            // part of the activity-flag checks.
            allMenus.addAll(menu.getAppMenuVos());
        }

        MenuVos m = new MenuVos();
        // The "更多" entry is added only when at least one group arrived. Its type "2" follows the
        // local-page convention used in openMenuItem, and its code M99 has no case in
        // openMenuCode.
        if (list.size() > 0) {
            m.setName("更多");
            m.setType("2");
            m.setUrl("M99");
            appMenus.add(m);
        }

        //营销活动
        ivActivitySale.setSelected(false);
        // Any item in any group with code M110 enables the marketing entry; both flags are cleared
        // first so that codes removed on the server disable the entries again.
        for (MenuVos menuVos : allMenus) {
            if (menuVos.getUrl().equals("M110")) {
                ivActivitySale.setSelected(true);
            }
        }

        //运营活动
        ivActivityOfiice.setSelected(false);
        for (MenuVos menuVos : allMenus) {
            if (menuVos.getUrl().equals("M111")) {
                ivActivityOfiice.setSelected(true);
            }
        }

        // Enabled entries get gray6 text, and disabled ones get the month_income_trade_num_col
        // colour.
        if (ivActivitySale.isSelected()) {
            market.setTextColor(getActivity().getResources().getColor(R.color.gray6));
            marketInstruction.setTextColor(getActivity().getResources().getColor(R.color.gray6));
        } else {
            market.setTextColor(getActivity().getResources().getColor(R.color.month_income_trade_num_col));
            marketInstruction.setTextColor(getActivity().getResources().getColor(R.color.month_income_trade_num_col));
        }


        if (ivActivityOfiice.isSelected()) {
            office.setTextColor(getActivity().getResources().getColor(R.color.gray6));
            officeInstuction.setTextColor(getActivity().getResources().getColor(R.color.gray6));
        } else {
            office.setTextColor(getActivity().getResources().getColor(R.color.month_income_trade_num_col));
            officeInstuction.setTextColor(getActivity().getResources().getColor(R.color.month_income_trade_num_col));
        }
        // The adapter receives the home items, the shared counter, and the full group list for its
        // own use.
        gridAdapter.updateData(appMenus, manageActivity.tabBadgeCounter, list);
    }

    /**
     * Creates a new CacheCleaner and calls clearCache two seconds later through a Handler on the
     * calling thread's looper. Each call replaces loader, and onDestroy releases only the latest
     * one.
     */
    private void startLoader() {
        loader = new CacheCleaner(getActivity(), false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                loader.clearCache();
            }
        }, 2000);
    }

    /**
     * 注册广播
     */
    private void registerReceivers() {
        // Each action added here has a branch in actionReceiver; an action without a matching
        // branch would be delivered and then ignored.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.umeng.push.transcation");
        intentFilter.addAction("action.umeng.push.branch");
        intentFilter.addAction("action.umeng.push.app");
        intentFilter.addAction("action.umeng.push.load");
        intentFilter.addAction("action.notification_read");
        intentFilter.addAction("action.yesterday_amt_read");
        intentFilter.addAction("action.umeng.push.rong");
        intentFilter.addAction("action.login.out");
        intentFilter.addAction("action.umeng.push.official");
        intentFilter.addAction("action.umeng.push.change");
        intentFilter.addAction("action.umeng.cal.result");
        intentFilter.addAction("action.umeng.suggestion");
        intentFilter.addAction("ref_manager_info");
        intentFilter.addAction("ref_manager_info");
        // Only senders that hold the named permission can reach this receiver, and with a null
        // scheduler onReceive runs on the main thread.
        getActivity().registerReceiver(actionReceiver, intentFilter, "com.android.permission.RECV_ZJKJ", null);
    }

    /**
     * 处理消息推送,刷新广播接收者
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        // Maps each action to a badge update. Transaction, load, branch, rong and
        // notification-read actions reload the server count; the official, change, cal-result and
        // suggestion actions raise the local count by one without asking the server. The app
        // action re-applies the current count, yesterday_amt_read hides the today badge, login.out
        // closes the host, and ref_manager_info reloads merchant info.
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.umeng.push.transcation".equals(intent.getAction())) {
                // The server count replaces any local +1 increments made earlier, so the badge
                // comes back in line with the server.
                loadUnreadCount();
                tbadge.setVisibility(View.VISIBLE);
            } else if ("action.umeng.push.app".equals(intent.getAction())) {
                manageActivity.updateBadgeCount(manageActivity.getBadgeCount());
            } else if ("action.umeng.push.load".equals(intent.getAction())) {
                loadUnreadCount();
            } else if ("action.umeng.push.rong".equals(intent.getAction())) {
                loadUnreadCount();
            } else if ("action.umeng.push.branch".equals(intent.getAction())) {
                loadUnreadCount();
            } else if ("action.notification_read".equals(intent.getAction())) {
                loadUnreadCount();
            } else if ("action.yesterday_amt_read".equals(intent.getAction())) {
                tbadge.setVisibility(View.GONE);
            } else if ("action.login.out".equals(intent.getAction())) {
                getActivity().finish();
            } else if ("action.umeng.push.official".equals(intent.getAction())) {
                manageActivity.updateBadgeCount(manageActivity.getBadgeCount() + 1);

            } else if ("action.umeng.push.change".equals(intent.getAction())) {
                manageActivity.updateBadgeCount(manageActivity.getBadgeCount() + 1);
            } else if ("action.umeng.cal.result".equals(intent.getAction())) {
                manageActivity.updateBadgeCount(manageActivity.getBadgeCount() + 1);
            } else if ("action.umeng.suggestion".equals(intent.getAction())) {
                manageActivity.updateBadgeCount(manageActivity.getBadgeCount() + 1);
            }else if ("ref_manager_info".equals(intent.getAction())){
                loadMerchantInfo();
            }
        }
    };

    /**
     * Fetches the H5 configuration for a menu code and picks the destination from the code and
     * from whether h5Url is empty. For example, M39 with an empty URL opens LimitActivity, while
     * M39 with a URL falls to the generic web-view branch.
     */
    private void openMenuByCode(final String code) {
        showLoading();
        MerchantApi.getMenuH5Url(getActivity(), code, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                // A null body only removes the loading cover; no message is shown.
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            // If decryption throws, result keeps the undecrypted text, and the
                            // JSON parse below runs on that text.
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final JSONObject jsonObject = new JSONObject(result);
                        LogUtil.error("data~" + result);
                        // Only resultCode "00" counts as success; any other code shows "msg" when
                        // it exists and is otherwise silent.
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            HtmlModel htmlModel = JSON.parseObject(jsonObject.getString("merchantAppH5urlConfig"), HtmlModel.class);
                            // The empty-URL branches route to native screens: M36 online card
                            // opening, M35 the loan list, M39 limits.
                            if (StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M36")) {
                                String token = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info",
                                        Context.MODE_PRIVATE, "token", null);
                                String loginId = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "ids", null);
                                String merchantId = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                                // HTML_HOST serves as a format pattern, with the card-manage path
                                // and its query as the argument; missing preferences appear in the
                                // query as the text "null".
                                startActivity(OnlineCardActivity.getStartIntent(getActivity(), String.format(ApiHttpClient.HTML_HOST, "cardManage/index.html?merchantId=" + merchantId + "&loginId=" + loginId + "&accessToken=" + token), "在线开卡"));
                            } else if (StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M35")) {
                                startActivity(new Intent(getActivity(), LoanListActivity.class));
                            } else if (StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M39")) {
                                startActivity(new Intent(getActivity(), LimitActivity.class));
                            } else if (!StringUtil.isEmpty(htmlModel.getH5Url()) && code.equals("M40")) {
                                openThirdPartyPage(htmlModel.getH5Url());
                            } else if (!StringUtil.isEmpty(htmlModel.getH5Url())) {
                                // Any other code with a URL opens it with the session parameters
                                // appended. A missing role is sent as -1, and missing strings are
                                // sent as "null".
                                int role = SharedPrefsUtil.getPrefInt(getActivity(), "user_info", Context.MODE_PRIVATE, "role", -1);
                                String token = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info",
                                        Context.MODE_PRIVATE, "token", null);
                                String loanTellphone = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                                String merchantId = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                                String loginId = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "ids", null);
                                startActivity(WebViewActivity.createIntent(getActivity(), htmlModel.getH5Url() + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + loanTellphone + "&accessToken=" + token + "&role=" + role, true, false));
                            } else {
                                showToast("暂未开通");
                            }
                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
            }
        });
    }

    /**
     * Logs the merchant into the points service using the phone number of the merchant held by
     * tabBadgeCounter, so it depends on loadMerchantInfo having stored that merchant first. The
     * body is parsed straight as JSON, without the decrypt step.
     */
    private void openThirdPartyPage(String url) {
        showLoading();
        MerchantApi.accessPointsLogin(getActivity(), manageActivity.tabBadgeCounter.getMerchant().getTellphone(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismissLoading();
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        final JSONObject jsonObject = new JSONObject(result);
                        LogUtil.error("data~" + result);
                        // A "00" result with empty "data" is still reported through "msg" when
                        // present.
                        if ("00".equals(jsonObject.getString("resultCode"))) {
                            String data = jsonObject.getString("data");
                            if (!TextUtils.isEmpty(data)) {
                                TzModel tzModel = JSON.parseObject(data, TzModel.class);
                            } else if (jsonObject.has("msg")) {
                                showToast(jsonObject.getString("msg"));
                            }
                        } else if (jsonObject.has("msg")) {
                            showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismissLoading();
            }
        });

    }


    /**
     * Releases the cache cleaner and unregisters the broadcast receiver, undoing startLoader and
     * registerReceivers.
     */
    @Override
    public void onDestroy() {
        if (loader != null) {
            loader.release(getActivity());
        }
        super.onDestroy();
        // Must run once for every registerReceivers call; after it no broadcast reaches this
        // fragment.
        getActivity().unregisterReceiver(actionReceiver);
    }

    /**
     * Handles the three top shortcuts, the bank logo, the headline and the two activity entries.
     */
    @OnClick({R.id.ivLoan, R.id.rlly_marketing, R.id.rlly_office, R.id.lin_fragment_scan, R.id.lin_fragment_today_income, R.id.lin_fragment_small_money, R.id.tvMarqueeOne})

    public void onClick(View v) {
        // The shortcut slots map to topMenus indexes 0, 1 and 2. A tap does nothing while topMenus
        // is null or too short; with two menus, for example, the third slot returns at once.
        switch (v.getId()) {
            case R.id.lin_fragment_small_money:
                if (topMenus == null || topMenus.size() < 3) {
                    return;
                }
                openMenuItem(topMenus.get(2));
                break;

            case R.id.lin_fragment_today_income://今日收益
                if (topMenus == null || topMenus.size() < 2) {
                    return;
                }
                openMenuItem(topMenus.get(1));
                break;
            case R.id.lin_fragment_scan://扫码收款链接
                if (topMenus == null || topMenus.size() < 1) {
                    return;
                }
                openMenuItem(topMenus.get(0));
                break;

            case R.id.ivLoan://银行广告跳转
                // The logo opens a page only when bankInfo exists and has a non-empty jump URL;
                // otherwise the tap does nothing.
                if (bankInfo != null && (bankInfo.getBankLogoJumpUrl() != null && !StringUtil.isEmpty(bankInfo.getBankLogoJumpUrl()))) {
                    startActivity(WebViewActivity.createIntent(getActivity(), bankInfo.getBankLogoJumpUrl(), true, false));
                }
                break;

            case R.id.tvMarqueeOne:
                // The headline checks the mini program type first, then the points mall, then a
                // plain URL. The plain URL gets login id, merchant id and phone but no access
                // token or role.
                if (!StringUtil.isEmpty(headLineJumpType) && headLineJumpType.equals("third_mini_program_wx")) {
                    WxShareUtil.launchMiniProgram(getActivity(), headLineMiniProgram, headLineUrl);
                } else if (!StringUtil.isEmpty(headLineJumpType) && headLineJumpType.equals("third_integral_mall")) {    //第三方积分商城
                    openThirdPartyPage(headLineUrl);
                } else if (!StringUtil.isEmpty(headLineUrl)) {
                    String loanTellphone = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                    String merchantId = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                    String loginId = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "ids", null);
                    startActivity(WebViewActivity.createIntent(getActivity(), headLineUrl + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + loanTellphone, true, false));
                }
                break;

            case R.id.rlly_marketing:   //营销活动
                // The selected state set in showMenus controls whether the entry opens anything.
                if (ivActivitySale.isSelected()) {
                    Intent toOfficePage = new Intent(getActivity(), MarketActivity.class);
                    startActivity(toOfficePage);
                }
                break;

            case R.id.rlly_office:      //运营活动
                if (ivActivityOfiice.isSelected()) {
                    Intent toOfficePage = new Intent(getActivity(), OfficialActivityActivity.class);
                    startActivity(toOfficePage);
                }

                break;
        }
    }

    /**
     * 扫码/今日收益,今天已结算资金链接/小额贷款链接
     */
    private void openMenuItem(MenuVos menuVos) {
        // The assert has no effect when assertions are disabled; a null item then fails at the
        // getType call.
        assert menuVos != null;
        // Type "1" opens a web page with the full session query, "2" is a local code, "3" the
        // points mall, and "4" a mini program. Any other type is ignored, and a null type throws
        // NullPointerException from the string switch.
        switch (menuVos.getType()) {
            case "1"://open page
                // Session values come from the preferences written by autoLogin and
                // loadMerchantInfo; a missing role becomes -1 in the query.
                int role = SharedPrefsUtil.getPrefInt(getActivity(), "user_info", Context.MODE_PRIVATE, "role", -1);
                String token = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info",
                        Context.MODE_PRIVATE, "token", null);
                String loanTellphone = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
                String merchantId = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_id", null);
                String loginId = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "ids", null);
                getActivity().startActivity(WebViewActivity.createIntent(getActivity(), menuVos.getUrl() + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + loanTellphone + "&accessToken=" + token + "&role=" + role, true, false));
                break;
            case "2"://本地页面
                openMenuCode(menuVos.getUrl());
                break;
            case "3"://第三方积分商城
                openThirdPartyPage(menuVos.getUrl());
                break;
            case "4"://微信小程序跳转
                WxShareUtil.launchMiniProgram(getActivity(), menuVos.getWxMiniProgramVo(), menuVos.getUrl());
                break;
        }
    }

    /**
     * Turns a local menu code into a native screen; codes it does not recognise, including the M99
     * "更多" code, only produce the upgrade toast.
     */
    private void openMenuCode(String menuCode) {
        switch (menuCode) {
            case "M121":
                Intent intent = new Intent(getActivity(), ScanPayInputActivity.class);
                startActivity(intent);
                break;
            case "M122"://主页今日收益
                // Today's date uses the device's default time zone and is formatted as eight
                // digits, year then month then day.
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                String date = sdf.format(calendar.getTime());
                Intent orderIntent = new Intent(getActivity(), OrderListActivity.class);
                orderIntent.putExtra("date", date);
                // The "today" extra, passed together with the date, tells the order list that the
                // entry came from the today shortcut.
                orderIntent.putExtra("today", "today");
                startActivity(orderIntent);
                break;
            case "M123":
                // M123 goes through the server lookup as code M39, which opens LimitActivity when
                // no H5 URL is configured.
                openMenuByCode("M39");
                break;
            default:
                showToast("暂不支持,请升级到最新版本来使用此功能");
                break;
        }
    }

    /**
     * Re-establishes the session in two requests: getPayment, using the stored account, returns
     * the payment provider and upload storage settings, and login, using account, password and
     * provider, returns the token and login info. Every failure path clears the session through
     * logoutAndClearSession; success stores the session and starts loadMerchantInfo and
     * startLoader.
     */
    private void autoLogin() {
        // Both values come from the previous login and may be null; they are sent unchanged.
        final String account = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_account", null);
        final String password = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_pwd", null);
        showLoading();
        MerchantApi.getPayment(PocketApplication.getAppContext(), account, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // A null body leaves the loading cover up and takes none of the logout paths.
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getPaymentHome----");
                        JSONObject joPaymentInfo = new JSONObject(result);
                        // Any code other than "00" shows the provider-failure toast and logs out.
                        if ("00".equals(joPaymentInfo.getString("resultCode"))) {
                            final String payment = joPaymentInfo.getString("payment");
                            getActivity();
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "payment", payment);
                            String uploadInterfaceUrl = joPaymentInfo.getString("uploadInterfaceUrl");

                            //获取云存储上传凭证相关信息
                            String isOpen = joPaymentInfo.getString("upload_switch");
                            // From here on every getString key is required: a missing one throws
                            // JSONException, and the catch below logs the user out.
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "cos_isopen", isOpen);
                            final String bucket_name_pri = joPaymentInfo.getString("bucket_name_pri");
                            final String secretKey = joPaymentInfo.getString("secretKey");
                            final String region = joPaymentInfo.getString("region");
                            final String secretId = joPaymentInfo.getString("secretId");
                            final String appId = joPaymentInfo.getString("appId");
                            String bucket_name_pub = joPaymentInfo.getString("bucket_name_pub");
                            final String access_path_pub = joPaymentInfo.getString("access_path_pub");
                            final String loan_pic_path = joPaymentInfo.getString("loan_pic_path");
                            String access_path_pri = joPaymentInfo.getString("access_path_pri");

                            // The UnionPay QR and dishes path values are optional and are stored
                            // only when present.
                            if (joPaymentInfo.has("unionpayQrc")) {//银联二维码
                                String unionpay = joPaymentInfo.getString("unionpayQrc");
                                SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "unionpay", unionpay);
                            }


                            if (joPaymentInfo.has("dishes_pic_path")) {
                                String cos_dishes_path = joPaymentInfo.getString("dishes_pic_path");
                                SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "cos_dishes_path", cos_dishes_path);
                            }

                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "cos_path_pri",
                                    access_path_pri);
                            if (!access_path_pri.startsWith("http://") && !access_path_pri.startsWith("https://")) {
                                AppConfig.privatePathPrefix = "http://" + access_path_pri;

                            } else {
                                AppConfig.privatePathPrefix = access_path_pri;

                            }
                            LogUtil.error("loan_pic_path" + loan_pic_path);
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "loan_anyang_pic_path", loan_pic_path);

                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "cos_PATH_PUB",
                                    access_path_pub);
                            if (!access_path_pub.startsWith("http://") && !access_path_pub.startsWith("https://")) {
                                AppConfig.publicPathPrefix = "http://" + access_path_pub;

                            } else {
                                AppConfig.publicPathPrefix = access_path_pub;

                            }

                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "cos_public_name",
                                    bucket_name_pub);//存储-公共读
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "appId",
                                    appId);
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "cos_bucket_name",
                                    bucket_name_pri);
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "secretId",
                                    secretId);
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "secretKey",
                                    secretKey);
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "region",
                                    region);
                            SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "upload_image_address",
                                    uploadInterfaceUrl);

                            // An empty provider is treated as a failure: toast and logout, with no
                            // login request.
                            if (!StringUtil.isEmpty(payment)) {
                                LogUtil.log("wren 登录请求111");
                                MerchantApi.login(PocketApplication.getAppContext(), account, password, payment, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                                        try {
                                            // The loading cover is removed once the login response
                                            // arrives, before the body is checked.
                                            dismissLoading();
                                            if (bytes != null) {
                                                String result = new String(bytes);
                                                try {
                                                    result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                LogUtil.log("wren 登录请求111 reLogin----");
                                                JSONObject jsonObject = new JSONObject(result);
                                                if ("00".equals(jsonObject.getString("resultCode"))) {
                                                    // The location-alert flag is stored only when the
                                                    // response has it; otherwise the stored value stays.
                                                    Boolean isShowLocationAlert = false;
                                                    if (jsonObject.has("isShowLocationAlert")) {
                                                        isShowLocationAlert = jsonObject.getBoolean("isShowLocationAlert");
                                                        SharedPrefsUtil.putPrefBoolean(getActivity(), "user_info", Context.MODE_PRIVATE, "isShowLocationAlert", isShowLocationAlert);
                                                    }

                                                    // isComing falls back to "false" and is written
                                                    // every time.
                                                    String isComing = "false";
                                                    if (jsonObject.has("isComing")) {
                                                        isComing = jsonObject.getString("isComing");
                                                    }
                                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "iscoming", isComing);

                                                    String overTimeMsg = "false";
                                                    if (jsonObject.has("overTimeMsg")) {
                                                        overTimeMsg = jsonObject.getString("overTimeMsg");
                                                    }

                                                    // A "true" overTimeMsg shows the same timeout dialog
                                                    // that initView shows for the launch argument.
                                                    if (overTimeMsg != null && overTimeMsg.equals("true")) {
                                                        ConfirmDialog.overTimeDialog(getActivity(), new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                            }
                                                        }).show();
                                                    }

                                                    // This domain is put in front of bank logo paths in
                                                    // loadBankLogo; without it the previous value stays
                                                    // in effect.
                                                    if (jsonObject.has("picture_download_domain")) {
                                                        AppConfig.pictureDownloadDomain = jsonObject.getString("picture_download_domain");
                                                    }

                                                    // accessToken and the ids, merchant_id,
                                                    // login_account and role fields of loginInfo are
                                                    // required; a missing one throws JSONException,
                                                    // which leads to logout.
                                                    final String token = jsonObject.getString("accessToken");
                                                    JSONObject joUserInfo = new JSONObject(jsonObject.getString("loginInfo"));
                                                    final String ids = joUserInfo.getString("ids");
                                                    final String merchantId = joUserInfo.getString("merchant_id");
                                                    final String accountStr = joUserInfo.getString("login_account");
                                                    final int role = joUserInfo.getInt("role");

                                                    // If the fragment has been detached by now, nothing
                                                    // is stored and nothing else loads.
                                                    if (getActivity() == null) return;

                                                    // The session is written before the follow-up
                                                    // requests start, because the click handlers later
                                                    // read token, ids and merchant_id from these same
                                                    // keys.
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "token", token);
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "ids", ids);
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "merchant_id", merchantId);
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "merchant_account", accountStr);
                                                    // The password read at the start is written back as
                                                    // it is.
                                                    SharedPrefsUtil.putPrefString(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "merchant_pwd", password);
                                                    SharedPrefsUtil.putPrefInt(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "role", role);


                                                    // Merchant info loads first; the menus, logo,
                                                    // adverts and unread count follow from its success
                                                    // callback.
                                                    loadMerchantInfo();
                                                    startLoader();
                                                    //极光推送设置别名
                                                    JPushInterface.setAlias(getActivity().getApplicationContext(),
                                                            0, ids);
                                                    // The push alias is the login id, so pushes are
                                                    // addressed per login.
                                                    LogUtil.log("极光推送设置别名 HomeFragment 自动登录 ids：" + ids);
                                                    SharedPrefsUtil.putPrefBoolean(PocketApplication.getAppContext(), "user_info", Context.MODE_PRIVATE, "xg_register_result", true);
                                                } else {
                                                    // A login result other than "00" ends the session.
                                                    manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                                                }
                                            }
                                        } catch (JSONException e) {
                                            manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                                        dismissLoading();

                                        // A network failure of the login request also ends the
                                        // session.
                                        manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                                    }
                                });
                            } else {
                                dismissLoading();
                                CommonUtil.showToastMessage(getActivity(), "获取支付服务商失败");
                                manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                            }
                        } else {
                            dismissLoading();
                            CommonUtil.showToastMessage(getActivity(), "获取支付服务商失败");
                            manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                        }
                    } catch (JSONException e) {
                        dismissLoading();
                        manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure of the provider request shows a toast and ends the session.
                dismissLoading();
                CommonUtil.showToastMessage(getActivity(), "请求接口失败，获取支付服务商失败");
                manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());

            }
        });
    }

    /**
     * 获取首页菜单
     */
    private void loadMenus() {
        // Loads the menu groups and hands them to showMenus. This endpoint uses the "code" and
        // "message" keys instead of "resultCode" and "msg".
        MerchantApi.getMenu(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Ends the refresh state as soon as this response arrives, whether or not it
                    // parses.
                    finishRefresh();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("menu~~~333" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        // A missing "message" throws JSONException before the code is checked, so
                        // that response is dropped.
                        String msg = jsonObject.getString("message");
                        if ("00".equals(code)) {
                            // The parsed groups are kept in menuList as well as displayed.
                            menuList = JSON.parseArray(jsonObject.getString("data"), Menu.class);
                            showMenus(menuList);
                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs even after a parse error, because it comes after the catch block.
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishRefresh();
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });
    }

    /**
     * 获取顶部菜单
     */
    private void loadTopMenus() {
        // Loads up to three top shortcut menus, shows the matching containers, and fills their
        // icons and labels.
        MerchantApi.getTopMenu(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    finishRefresh();//刷新
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("topmenu~~~" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        String msg = jsonObject.getString("message");
                        if ("00".equals(code)) {
                            // topMenus is replaced only on "00"; after a failed request the
                            // shortcut taps still use the previous list.
                            topMenus = JSON.parseArray(jsonObject.getString("data"), MenuVos.class);
                            // The chained checks end in these states: with 1 menu only rel1 is
                            // visible; with 2, rel1 and rel2; with 3 or more, all three. With 0
                            // menus the visibility stays as it was.
                            if (topMenus.size() > 0) {
                                if (topMenus.size() == 1) {
                                    rel1.setVisibility(View.VISIBLE);
                                    rel2.setVisibility(View.GONE);
                                } else {
                                    rel2.setVisibility(View.GONE);
                                    rel3.setVisibility(View.GONE);
                                }
                                if (topMenus.size() == 2) {
                                    rel1.setVisibility(View.VISIBLE);
                                    rel2.setVisibility(View.VISIBLE);
                                } else {
                                    rel3.setVisibility(View.GONE);
                                }
                                if (topMenus.size() >= 3) {
                                    rel1.setVisibility(View.VISIBLE);
                                    rel2.setVisibility(View.VISIBLE);
                                    rel3.setVisibility(View.VISIBLE);
                                }
                                // Icons load with placeholder 0, and only the first three menus
                                // are shown; further ones are ignored here and by the shortcut
                                // taps.
                                if (topMenus.size() >= 1) {
                                    MenuVos menuVos = topMenus.get(0);
                                    ImageLoadUtil.loadImageNoMemory(imgView1, menuVos.getIconUri(), 0);
                                    text1.setText(menuVos.getName());
                                }
                                if (topMenus.size() >= 2) {
                                    MenuVos menuVos = topMenus.get(1);
                                    ImageLoadUtil.loadImageNoMemory(imgView2, menuVos.getIconUri(), 0);
                                    text2.setText(menuVos.getName());
                                }
                                if (topMenus.size() >= 3) {
                                    MenuVos menuVos = topMenus.get(2);
                                    ImageLoadUtil.loadImageNoMemory(imgView3, menuVos.getIconUri(), 0);
                                    xmLoan.setText(menuVos.getName());
                                }
                            }
                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishRefresh();
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });
    }

    /**
     * 获取未读消息数
     */
    private void loadUnreadCount() {
        // Fetches the unread message count and writes it to the host badge, replacing any local
        // increments.
        MerchantApi.getNotReadMsg(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    finishRefresh();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.error("result11111" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(code)) {
                            // A missing "not_read_msg_num" throws JSONException, so the badge
                            // stays as it was.
                            int count = jsonObject.getInt("not_read_msg_num");
                            manageActivity.updateBadgeCount(count);

                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishRefresh();
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });
    }

    /**
     * 获取首页商家信息
     */
    private void loadMerchantInfo() {
        LogUtil.error("00000000没有");
        Log.v("Wren", "获取商家详情 getMerchantManagerInfo 1111");
        MerchantApi.getMerchantManagerInfo(getActivity(), new AsyncHttpResponseHandler() {
            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                try {
                    // Refresh ends here, and each of the chained requests calls finishRefresh
                    // again when it finishes.
                    finishRefresh();
                    if (bytes != null) {
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.e("wren 打印完整 获取商家管理界面信息 getMerchantManagerInfo 111：", result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("resultCode");
                        String msg = jsonObject.getString("msg");
                        if ("00".equals(code)) {
                            LogUtil.log("result----" + 1);
                            DecimalFormat df = new DecimalFormat("0.00");
                            // Both settle amounts are required keys, and so is "not_read_msg_num"
                            // below; a missing one aborts the whole update.
                            todaySettleAmt = jsonObject.getString("today_settle_amt");
                            yesterdaySettleAmt = jsonObject.getString("yesterday_settle_amt");
                            if (jsonObject.has("isBind")) {
                                bindFlag = jsonObject.getString("isBind");
                            }

                            int count = jsonObject.getInt("not_read_msg_num");

                            // Everything after this needs the activity, so a detached fragment
                            // stops here.
                            if (getActivity() == null) {
                                return;
                            }

                            // The value must be numeric text; for example "12.5" is stored as the
                            // float 12.5.
                            if (!StringUtil.isEmpty(jsonObject.getString("loan_amt"))) {
                                float amt = Float.parseFloat(jsonObject.getString("loan_amt"));
                                SharedPrefsUtil.putPrefFloat(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_amt", amt);
                            }

                            String info = jsonObject.getString("merInfo");
                            // The merchant and many of its fields go into the preferences;
                            // loan_anyang_phone, for example, is added to the web-page URLs built
                            // in the click handlers.
                            merchantInfo = JSON.parseObject(info, MerchantModel.class);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "user_store_name", merchantInfo.getName());
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "user_bank_name", merchantInfo.getBank_type());
                            String name = merchantInfo.getName();
                            String idcard = null;
                            if (jsonObject.has("idCard")) {
                                idcard = jsonObject.getString("idCard");
                            }
                            String reallyName = merchantInfo.getContacts();
                            String phone = merchantInfo.getTellphone();
                            String province = merchantInfo.getProvince();
                            String city = merchantInfo.getCity();
                            // City data is stored only when both parts are non-empty, and the
                            // origin joins them with no separator, so "A" plus "B" gives "AB".
                            if (!StringUtil.isEmpty(province) && !StringUtil.isEmpty(city)) {
                                String placeOfOrigin = province + city;
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_city", placeOfOrigin);
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_province", province);
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_city", city);
                            }
                            String address = merchantInfo.getAddr();
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_address", address);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", phone);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_name", name);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_idcard", idcard);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_really_name", reallyName);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_info", info);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_industry", merchantInfo.getMerchant_industry());
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "nike_name", merchantInfo.getNike_name());
                            // Sharing the merchant lets openThirdPartyPage read its phone number.
                            manageActivity.tabBadgeCounter.setMerchant(merchantInfo);
                            shopImageUrl = merchantInfo.getShopimage();
                            manageActivity.onFragmentSelected(0);

                            String menus = "";
                            List<MerchantMenuModel> list = JSON.parseArray(jsonObject.getString("menuList"), MerchantMenuModel.class);//商家拥有的权限
                            // Builds the permission string: every menu number followed by ";", so
                            // items M41 and M110 give "M41;M110;", and then "M00;M-1;" is appended
                            // below. A null menu number adds "null;".
                            for (MerchantMenuModel item : list)//系统权限数据的处理
                            {
                                menus += item.getMenu_num() + ";";
                                // If several items carry M41, the id of the last one is stored as
                                // menu_id.
                                if (item.getMenu_num() != null && item.getMenu_num().equals("M41")) {
                                    String menuId = item.getId();//菜单Id
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "menu_id", menuId);

                                }
                            }
                            // These two codes are always allowed, whatever the server returns.
                            menus+="M00;";
                            menus+="M-1;";

                            permissionCodes = menus;
                            // The same string goes to the shared counter and to the "permission"
                            // preference.
                            manageActivity.tabBadgeCounter.setAllowedFunctions(menus);
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "permission", menus);


                            info = jsonObject.getString("bankInfo");
                            bankInfo = JSON.parseObject(info, BankInfo.class);


                            // Bank preferences are written only when bank details were parsed.
                            if (bankInfo != null) {
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "bank_id", bankInfo.getIds());
                                LogUtil.error("is" + bankInfo.getIds());
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "bank_flag", bankInfo.getBank_flag());
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "bank_name", bankInfo.getName());
                            }
                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "cal_way", merchantInfo.getWx_settle_date());
                            String payment = jsonObject.getString("paymentName");

                            SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "payment_name", payment);
                            // These requests are sent in parallel after the merchant data is
                            // stored; the first one to finish resets refreshState.
                            loadMenus();
                            loadTopMenus();

                            loadBankLogo();
                            loadUnreadCount();
                            LogUtil.log("result----" + AppConfig.pictureDownloadDomain + (bankInfo != null ? bankInfo.getLogo() : null));
                        } else if ("88".equals(code)) {
                            manageActivity.tabBadgeCounter.logoutAndClearSession(getActivity());
                        } else {
                            CommonUtil.showToastMessage(getActivity(), msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs on the detached-return path? No: that path returns first; this line
                // runs after a completed or failed parse.
                rlLoading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                finishRefresh();
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });
    }

    /**
     * 加载广告并显示银行logo
     */
    private void loadBankLogo() {
        // The advert request starts first; the logo part below runs at once without waiting for
        // it.
        loadAdverts();
        if (bankInfo != null && !StringUtil.isEmpty(bankInfo.getLogo())) {
            // Both branches give the logo a height of 17 percent of the portrait screen width, so
            // for a 1080-pixel width it is 1080*17/100 = 183 pixels.
            ivLoan.getLayoutParams().height = CommonUtil.getScreenPortraitWidth(getContext()) * 17 / 100;
            ivLoan.setVisibility(View.VISIBLE);
            // The logo URL is the picture domain joined directly to the logo path, and
            // bank_logo_seat is the placeholder.
            ImageLoadUtil.loadImage(ivLoan, AppConfig.pictureDownloadDomain + bankInfo.getLogo(), R.drawable.bank_logo_seat);
        } else {
            ivLoan.getLayoutParams().height = CommonUtil.getScreenPortraitWidth(getContext()) * 17 / 100;
            ivLoan.setVisibility(View.VISIBLE);
            ivLoan.setImageResource(R.drawable.bank_logo_seat);
        }
    }

    /**
     * Requests the start-page, home-banner and headline adverts in a single call. It caches the
     * first start-page advert in the preferences, rebuilds the banner, and sets the static
     * headline target.
     */
    private void loadAdverts() {
        MerchantApi.getAdverts(getActivity(), "app_start_page,app_home_page,app_head_line", new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                if (bytes != null) {
                    try {
                        String result = new String(bytes);
                        try {
                            result = CryptoUtil.decrypt(result, "YOUR_RESPONSE_KEY");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        LogUtil.log("getAdviertisementInfo----" + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = jsonObject.getString("code");
                        if ("00".equals(code)) {
                            Adverts adverts = JSON.parseObject(jsonObject.getString("data"), Adverts.class);

                            // Only the first start-page advert is used; its link and jump type are
                            // stored before the image is checked.
                            if (adverts.getApp_start_page() != null && adverts.getApp_start_page().size() > 0) {
                                String url = adverts.getApp_start_page().get(0).getImageUrl();
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start21_url", adverts.getApp_start_page().get(0).getUrl());
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_type", adverts.getApp_start_page().get(0).getUrlJumpType());

                                // For mini program adverts the app id and origin id are stored so
                                // the start page can open the program later.
                                if (adverts.getApp_start_page().get(0).getUrlJumpType().equals("third_mini_program_wx")) {
                                    WxMiniProgramVo miniProgramVo = adverts.getApp_start_page().get(0).getWxMiniProgramVo();
                                    String appid = miniProgramVo.getAppId();
                                    String originid = miniProgramVo.getOriginId();
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_appid", appid);
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_originid", originid);
                                }

                                // An empty image URL clears all five start-page keys, so no stale
                                // start page is shown.
                                if (StringUtil.isEmpty(url)) {
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start21", "");
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start21_url", "");
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_type", "");
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_appid", "");
                                    SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_originid", "");
                                } else {
                                    // The image is loaded in the background, and "app_start21" is
                                    // written only after loading completes; a failed load is just
                                    // logged and the key keeps its previous value.
                                    ImageLoadUtil.loadImage(url, new ImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String s, View view) {

                                        }

                                        @Override
                                        public void onLoadingFailed(String s, View view, FailReason failReason) {
                                            LogUtil.error(">>>>>>>>>>>>Load StartPhoto Fail>>" + s);
                                        }

                                        @Override
                                        public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                            if (!StringUtil.isEmpty(s)) {
                                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start21", s);
                                            }
                                        }

                                        @Override
                                        public void onLoadingCancelled(String s, View view) {

                                        }
                                    });

                                }
                            } else {
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start21", "");
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start21_url", "");
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_type", "");
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_appid", "");
                                SharedPrefsUtil.putPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "app_start_junp_originid", "");
                            }

                            // Both lists are rebuilt together, so banner page i always matches
                            // homeAdverts index i.
                            bannerViews = new ArrayList<>();
                            homeAdverts = new ArrayList<>();
                            if (adverts.getApp_home_page() != null && adverts.getApp_home_page().size() > 0) {
                                for (AdvertisementModel advert : adverts.getApp_home_page()) {
                                    ImageView imageView = new ImageView(getContext());
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    ImageLoadUtil.loadImage(imageView, advert.getImageUrl(), R.drawable.icon_defall);
                                    bannerViews.add(imageView);
                                    homeAdverts.add(advert);
                                }
                            }

                            if (bannerViews != null && bannerViews.size() > 0) {
                                rtPageView.setVisibility(View.VISIBLE);
                                // The banner reports page taps to onAdClick on this fragment.
                                rtPageView.setImageViews(bannerViews)
                                        .setSourceNum(3)
                                        .setPageClickListener(HomeFragment.this).build();
                            } else {
                                rtPageView.setVisibility(View.GONE);
                            }

                            // Only the first headline item is shown, and it sets the static target
                            // fields that the headline tap reads.
                            if (adverts.getApp_head_line() != null && adverts.getApp_head_line().size() > 0) {
                                headLin.setVisibility(View.VISIBLE);
                                tvMarqueeOne.setText(adverts.getApp_head_line().get(0).getTitle());
                                headLineUrl = adverts.getApp_head_line().get(0).getUrl();
                                headLineJumpType = adverts.getApp_head_line().get(0).getUrlJumpType();
                                headLineMiniProgram = adverts.getApp_head_line().get(0).getWxMiniProgramVo();//小程序头条
                            } else {
                                headLin.setVisibility(View.GONE);
                            }
                        } else {
                            // On a failure code the message is shown only when "message" exists;
                            // banner and headline keep their previous state.
                            if (jsonObject.has("message")) {
                                showToast(jsonObject.getString("message"));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                if (bytes != null) {
                    LogUtil.log("result----" + new String(bytes));
                }
            }
        });
    }

    /**
     * Opens the tapped home banner; out-of-range indexes are ignored, which also covers taps
     * before any advert has loaded.
     */
    @Override
    public void onAdClick(int i) {
        if (i < 0 || i >= homeAdverts.size()) {
            return;
        }
        AdvertisementModel advertisementModel = homeAdverts.get(i);
        String merchantId = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "merchant_id", null);
        String loginId = SharedPrefsUtil.getPrefString(getActivity(), "user_info", Context.MODE_PRIVATE, "ids", null);
        String loanTellphone = SharedPrefsUtil.getPrefString((Context) getActivity(), "user_info", Context.MODE_PRIVATE, "loan_anyang_phone", null);
        // The order matches the headline tap: mini program, then points mall, then a plain URL
        // with login id, merchant id and phone appended.
        if (advertisementModel.getUrlJumpType() != null && advertisementModel.getUrlJumpType().equals("third_mini_program_wx")) {
            WxShareUtil.launchMiniProgram(getActivity(), advertisementModel.getWxMiniProgramVo(), advertisementModel.getUrl());
        } else if (advertisementModel.getUrlJumpType() != null && advertisementModel.getUrlJumpType().equals("third_integral_mall")) {    //第三方积分商城
            openThirdPartyPage(advertisementModel.getUrl());
        } else if (!StringUtil.isEmpty(advertisementModel.getUrl())) {
            startActivity(WebViewActivity.createIntent(getContext(), advertisementModel.getUrl() + "?loginId=" + loginId + "&merchantId=" + merchantId + "&tellphone=" + loanTellphone, true, false));
        }
    }

    /**
     * Starts a reload only when none is running, so repeated pulls during loading are ignored.
     */
    @Override
    public void onRefresh() {
        LogUtil.log("onRefresh 111");
        if (refreshState != 1) {
            showRefreshing();
            refreshState = 1;
            loadMerchantInfo();
        }
    }

    /**
     * Public and called by several response handlers; the first one to finish resets the state,
     * even while other chained requests are still running.
     */
    public void finishRefresh() {
        hideRefreshing();
        refreshState = 0;
    }

    /**
     * The layout is disabled while refreshing so that no second pull can start; the null check
     * covers views that are not bound.
     */
    private void showRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(true);
            swiperefreshlayout.setEnabled(false);
        }
    }

    /**
     * Re-enables the pull gesture that showRefreshing disabled.
     */
    private void hideRefreshing() {
        if (swiperefreshlayout != null) {
            swiperefreshlayout.setRefreshing(false);
            swiperefreshlayout.setEnabled(true);
        }
    }
}
