/*
 * Exercises the home tab of MerchantManageActivity under Robolectric, with a StandIn server whose
 * answers come from the home/data.json resource with per-test overrides laid over it by request
 * path. setUp writes the session into the "user_info" preferences; open then starts the server and
 * builds the activity, and loaded waits for the merchant info and the menu grid. Tests act through
 * clicks, broadcasts and tile taps, then check views, preferences, the intents started (popped one
 * at a time by next) and the requests the server recorded. tearDown stops the server open started,
 * so every test must call open.
 */
package com.zj.drarira.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarira.AppConfig;
import com.drarira.R;
import com.drarira.StandIn;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.zj.drarira.activity.AgentWebActivity;
import com.zj.drarira.activity.GHCalculateProductActivity;
import com.zj.drarira.activity.JToolsManagerActivity;
import com.zj.drarira.activity.LoginActivity;
import com.zj.drarira.activity.MarketActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.MoreActivity;
import com.zj.drarira.activity.OfficialActivityActivity;
import com.zj.drarira.activity.OnlineCardActivity;
import com.zj.drarira.activity.OrderInfoActivity;
import com.zj.drarira.activity.QRcodeActivity;
import com.zj.drarira.activity.RateApplyActivity;
import com.zj.drarira.activity.SignInActivity;
import com.zj.drarira.activity.SplashActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.ZHLSWebViewActivity;
import com.zj.drarira.activity.branch.StoreManagementActivity;
import com.zj.drarira.activity.income.IncomeListActivity;
import com.zj.drarira.activity.income.MerchantIncomeActivity;
import com.zj.drarira.activity.income.OrderDetailActivity;
import com.zj.drarira.activity.income.OrderListActivity;
import com.zj.drarira.activity.loan.LoanListActivity;
import com.zj.drarira.activity.membership.MemberManageActivity;
import com.zj.drarira.activity.my.NewStoreInfoActivity;
import com.zj.drarira.activity.permission.PermissionActivityNew;
import com.zj.drarira.activity.redpacket.MemberHBMainActivity;
import com.zj.drarira.activity.scanpay.ScanPayInputActivity;
import com.zj.drarira.activity.yore.YoreECNYqrcodeActivity;
import com.zj.drarira.model.MenuVos;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The home tab as the main screen hosts it, against the stand-in (src/test/resources/home/data.json). */
@RunWith(RobolectricTestRunner.class)
public class NewHomeFragmentTest {
    /**
     * Query the home appends to page URLs: loginId, merchantId, accessToken and payment come from
     * preferences written in setUp (ids, merchant_id, token, payment), while tellphone and bankId
     * match what the merchant info answer stores as loan_anyang_phone and bank_id. Tests add their
     * own tail, such as "&role=1" from the role preference.
     */
    private static final String PARAMS = "?loginId=L9&merchantId=M9&tellphone=13800000000&accessToken=tok&bankId=B1&payment=P01";
    private Context context;
    private MerchantServer server;
    /**
     * Built by open; every view helper below reads through it.
     */
    private MerchantManageActivity main;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        put("token", "tok");
        put("ids", "L9");
        put("merchant_id", "M9");
        put("merchant_account", "shop01");
        put("payment", "P01");
        // Role 1 shows up as "&role=1" on page URLs; the grid test switches it to 5 to change
        // where the M106 tile leads.
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        // With private_agree true the privacy dialog stays away at start; the start-up dialog test
        // sets it false to see it.
        SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "private_agree", true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void put(String key, String value) {
        SharedPrefsUtil.putPrefString(context, "user_info", 0, key, value);
    }

    private String pref(String key) {
        // The null default lets the logout checks wait for the token to read as null.
        return SharedPrefsUtil.getPrefString(context, "user_info", 0, key, null);
    }

    /** The stand-in's usual answers for the home. */
    private JSONObject base() throws IOException {
        // Read afresh on each call, so a test may change the returned object with putAll without
        // touching other tests or a later call.
        try (InputStream in = getClass().getClassLoader().getResourceAsStream("home/data.json")) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /** The main screen opened with the extras (none: as the login screen opens it), the stand-in answering overrides first. */
    private void open(String overrides, Intent extras) throws IOException {
        JSONObject data = base();
        // putAll replaces whole top-level members: an override for a path replaces that path's
        // base answer entirely rather than merging into it.
        data.putAll(JSON.parseObject(overrides));
        server = StandIn.start(data.toJSONString());
        // No extras means the way the login screen opens it, with isLogin false; setClass points
        // whichever intent is used at MerchantManageActivity.
        Intent intent = extras != null ? extras : new Intent().putExtra("isLogin", false);
        main = Robolectric.buildActivity(MerchantManageActivity.class, intent.setClass(context, MerchantManageActivity.class)).setup().get();
    }

    private void open(String overrides) throws IOException {
        open(overrides, null);
    }

    private void loaded() {
        // Ready means the presenter holds the merchant and the grid shows more than one tile.
        StandIn.until(() -> main.mPresenter.getMerchant() != null && grid().getAdapter().getCount() > 1);
    }

    private <T extends View> T view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private Intent next() {
        return shadowOf(main).getNextStartedActivity();
    }

    private String opened() {
        Intent next = next();
        // next pops the intent, so each check sees the screen started after the previous check;
        // null when nothing was started.
        return next == null ? null : next.getComponent().getClassName();
    }

    private long asked(String path) {
        // Counts requests whose path equals this one exactly, whatever their method or parameters.
        return server.requests().stream().filter(r -> r.path.equals(path)).count();
    }

    private GridView grid() {
        return view(R.id.common_gridView);
    }

    /** Taps the grid tile of the menu entry with this url (a native code or a page). */
    private void tap(String url) {
        // The tile is matched by its menu url, a native code such as M100 or a page address.
        for (int i = 0; i < grid().getAdapter().getCount(); i++) {
            if (url.equals(((MenuVos) grid().getAdapter().getItem(i)).getUrl())) {
                grid().getAdapter().getView(i, null, grid()).performClick();
                // Idling runs the work the click posts before the caller checks what started.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Failing with the url names the missing tile instead of letting the test go on having
        // tapped nothing.
        throw new AssertionError("no tile " + url);
    }

    /** The stand-in's answer of the menus with these entries in the home group, as a data member. */
    private static String menus(String entries) {
        // Returns a member, not an object, so callers wrap it in braces next to other overrides;
        // it replaces the base menu answer with one group whose appMenuVos are the given entries.
        return "\"/menu/api/app/menu\": {\"code\": \"00\", \"message\": \"ok\", \"data\": [{\"name\": \"首页菜单\", \"appMenuVos\": [" + entries + "]}]}";
    }

    private static String today() {
        // Formatted in the default time zone; the order-list bounds the home sends are this plus
        // "000000" and "235959".
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    @Test
    public void theMerchantInfoFillsTheSessionAndTheDashboardAndAnExpiredSessionLogsOut() throws Exception {
        // Two answers in turn: the first reuses the base merchant info so the screen loads
        // normally, the second carries resultCode "88"; the ref_manager_info broadcast below asks
        // again and gets it, which clears the token and opens LoginActivity.
        open("{\"/msp/merchant/getMerchantManagerInfo\": {\"$sequence\": [" + JSON.toJSONString(base().get("/msp/merchant/getMerchantManagerInfo"))
                + ", {\"resultCode\": \"88\", \"msg\": \"登录失效\"}]}}");
        loaded();
        assertEquals("小王水果店", main.mPresenter.getMerchant().getName());
        assertTrue(main.mPresenter.hasFunction("M100"));
        assertEquals("商户版", text(R.id.text_top_1));
        assertEquals(View.VISIBLE, view(R.id.digital_rel).getVisibility());
        assertEquals("B1", pref("bank_id"));
        assertEquals("13800000000", pref("loan_anyang_phone"));
        // The home tab starts selected.
        assertTrue(view(R.id.tab_home).isSelected());

        context.sendBroadcast(new Intent("ref_manager_info"));
        StandIn.until(() -> pref("token") == null);
        assertEquals(LoginActivity.class.getName(), opened());
    }

    @Test
    public void theMainScreenLogsInAgainWithTheSavedAccount() throws Exception {
        // With login_service "isNewapp", a saved merchant_pwd and isLogin true, the screen logs in
        // again: a payment lookup by account, then a login carrying the payment; the answers
        // replace the token with "tok-2" and set the AppConfig prefixes checked below.
        put("login_service", "isNewapp");
        put("merchant_pwd", "pass123");
        open("{}", new Intent().putExtra("isLogin", true));
        loaded();
        assertEquals("tok-2", pref("token"));
        assertEquals("shop01", server.last("/payment/jf/api/bank/getPayment").params.get("merchant_login_account"));
        assertEquals("P01", server.last("/api/jf/api/mcerchaccount/login").params.get("payment"));
        assertEquals("http://pic.example/", AppConfig.pictureDownloadDomain);
        assertEquals("http://cos.example/pri/", AppConfig.privatePathPrefix);
        assertEquals("http://cos.example/pub/", AppConfig.publicPathPrefix);
        StandIn.until(() -> text(R.id.income_text).equals("1288.50"));
    }

    @Test
    public void aRefusedReLoginEndsTheSession() throws Exception {
        put("login_service", "isNewapp");
        put("merchant_pwd", "old");
        // A refused login (resultCode "01") clears the token and opens the login screen.
        open("{\"/api/jf/api/mcerchaccount/login\": {\"resultCode\": \"01\", \"msg\": \"密码错误\"}}", new Intent().putExtra("isLogin", true));
        StandIn.until(() -> pref("token") == null);
        assertEquals(LoginActivity.class.getName(), opened());
        // Checked after the logout, so by then the merchant info would already have been asked if
        // the refused login led there.
        assertEquals(0, asked("/msp/merchant/getMerchantManagerInfo"));
    }

    @Test
    public void todaysIncomeCardHidesTheAmountBehindTheEyeAndRemembersIt() throws Exception {
        open("{\"/api/jf/api/order/list\": {\"$sequence\": [{\"resultCode\": \"00\", \"real_income\": \"1288.5\", \"num\": \"36\"},"
                + " {\"resultCode\": \"00\", \"real_income\": \"1300\", \"num\": \"37\"}]}}");
        StandIn.until(() -> text(R.id.income_text).equals("1288.50") && text(R.id.digital_rmb_text).equals("66.00"));
        assertEquals("共交易36笔", text(R.id.count_text));
        assertEquals(today() + "000000", server.last("/api/jf/api/order/list").params.get("begin_order_date"));
        assertEquals(today() + "235959", server.last("/api/jf/api/order/list").params.get("end_order_date"));

        view(R.id.iv_pwd_visibility).performClick();
        // The eye toggle masks the amount as five asterisks.
        assertEquals("*****", text(R.id.income_text));
        context.sendBroadcast(new Intent("home_refund"));
        StandIn.until(() -> text(R.id.count_text).equals("共交易37笔"));
        // The mask survives a refresh: the count moves to 37 while the amount stays hidden, and
        // toggling back shows the new "1300.00".
        assertEquals("*****", text(R.id.income_text));
        view(R.id.iv_pwd_visibility).performClick();
        assertEquals("1300.00", text(R.id.income_text));
    }

    @Test
    public void quickEntriesOpenCollectTodaysOrdersIncomeAndDigitalIncome() throws Exception {
        open("{}");
        loaded();
        view(R.id.make_collect).performClick();
        assertEquals(ScanPayInputActivity.class.getName(), opened());
        view(R.id.income_lin_home).performClick();
        // Each next() pops one start, so the four clicks are checked in order.
        Intent orders = next();
        assertEquals(OrderListActivity.class.getName(), orders.getComponent().getClassName());
        // Today's orders open with date today() and the marker "today".
        assertEquals(today(), orders.getStringExtra("date"));
        assertEquals("today", orders.getStringExtra("today"));
        view(R.id.merchant_income).performClick();
        assertEquals(IncomeListActivity.class.getName(), opened());
        view(R.id.digital_rel).performClick();
        Intent digital = next();
        assertEquals(IncomeListActivity.class.getName(), digital.getComponent().getClassName());
        // Digital income opens the same IncomeListActivity as merchant income, told apart by type
        // "1".
        assertEquals("1", digital.getStringExtra("type"));
    }

    @Test
    public void eachNativeCodeOfTheGridOpensItsScreen() throws Exception {
        // Native code and expected screen, in tap order; the five after the inline comment start
        // only after a server answer, which is why the loop waits before popping.
        String[][] screens = {
                {"M100", IncomeListActivity.class.getName()}, {"M101", MerchantIncomeActivity.class.getName()},
                {"M102", MemberManageActivity.class.getName()}, {"M103", MemberHBMainActivity.class.getName()},
                {"M104", StoreManagementActivity.class.getName()}, {"M105", PermissionActivityNew.class.getName()},
                {"M106", JToolsManagerActivity.class.getName()}, {"M107", NewStoreInfoActivity.class.getName()},
                {"M108", QRcodeActivity.class.getName()}, {"M126", YoreECNYqrcodeActivity.class.getName()},
                {"M109", GHCalculateProductActivity.class.getName()}, {"M110", MarketActivity.class.getName()},
                {"M111", OfficialActivityActivity.class.getName()}, {"M113", WebViewActivity.class.getName()},
                {"M114", WebViewActivity.class.getName()}, {"M116", OrderInfoActivity.class.getName()},
                {"M121", ScanPayInputActivity.class.getName()}, {"M122", OrderListActivity.class.getName()},
                {"M124", WebViewActivity.class.getName()}, {"M99", MoreActivity.class.getName()},
                // these ask the server first
                {"M112", RateApplyActivity.class.getName()}, {"M115", WebViewActivity.class.getName()},
                {"M117", LoanListActivity.class.getName()}, {"M118", OnlineCardActivity.class.getName()},
                {"M123", WebViewActivity.class.getName()}};
        // For M100 this appends {"id": "M100", "name": "M100", "type": "2", "url": "M100"}, with a
        // comma before every entry but the first; type "2" is the native-code kind, against type
        // "1" pages in the next test. M99 is left out of the menu data, yet tap finds a tile for
        // it, and MoreActivity receives a one-item menu list.
        StringBuilder entries = new StringBuilder();
        for (String[] screen : screens) {
            if (!screen[0].equals("M99")) {
                entries.append(entries.length() == 0 ? "" : ",").append("{\"id\": \"").append(screen[0])
                        .append("\", \"name\": \"").append(screen[0]).append("\", \"type\": \"2\", \"url\": \"").append(screen[0]).append("\"}");
            }
        }
        // Overrides for the tiles that ask first: one special rate, store appointment "A7" that
        // ends up in the M115 URL, and three H5 url answers in turn, the first two with an empty
        // h5Url and the third with the page the M123 tile is expected to open.
        open("{" + menus(entries.toString()) + ", \"/esb/jf/api/specialRate/list\": {\"resultCode\": \"00\", \"spRatePaymentVos\": [{}]},"
                + "\"/tool/notify/storeAppointment\": {\"resultCode\": \"00\", \"data\": \"A7\"},"
                + "\"/esbmsp/app/merchantAppH5urlConfig/getH5Url\": {\"$sequence\": [{\"merchantAppH5urlConfig\": {\"h5Url\": \"\"}},"
                + " {\"merchantAppH5urlConfig\": {\"h5Url\": \"\"}}, {\"merchantAppH5urlConfig\": {\"h5Url\": \"https://h5.example/limit\"}}]}}");
        loaded();
        for (String[] screen : screens) {
            tap(screen[0]);
            // Peek, not pop, so the wait leaves the start for next() to take.
            StandIn.until(() -> shadowOf(main).peekNextStartedActivity() != null);
            Intent next = next();
            // The code is the failure message, naming which tile went astray.
            assertEquals(screen[0], screen[1], next.getComponent().getClassName());
            if (screen[0].equals("M108")) {
                assertEquals("小王水果店", next.getStringExtra("name"));
            } else if (screen[0].equals("M113")) {
                assertEquals(1, next.getIntExtra("type", 0));
            } else if (screen[0].equals("M115")) {
                assertTrue(next.getStringExtra("url").endsWith("book_detail.html?id=A7&storeId=M9"));
            } else if (screen[0].equals("M123")) {
                assertTrue(next.getStringExtra("url").startsWith("https://h5.example/limit?loginId=L9&merchantId=M9"));
            } else if (screen[0].equals("M99")) {
                assertEquals(1, ((List<?>) next.getSerializableExtra("menu")).size());
            }
        }
        // The last H5 url request carried menu_num "M39".
        assertEquals("M39", server.last("/esbmsp/app/merchantAppH5urlConfig/getH5Url").params.get("menu_num"));

        // Role 5 is written after loading, so the tap reads the role at tap time and M106 then
        // opens SignInActivity.
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 5);
        tap("M106");
        assertEquals(SignInActivity.class.getName(), opened());
    }

    @Test
    public void pageAndMiniProgramEntriesOpenWithTheSessionUnknownOnesSaySoAndANewOneIsMarkedRead() throws Exception {
        // Five entries: a type 1 page, a type 4 mini program with its WeChat ids, an unknown type
        // 9, a type 2 with unknown code M999, and M100 (id 35) flagged newHere; the extra member
        // answers the PUT that marks id 35 read.
        open("{" + menus("{\"id\": \"31\", \"name\": \"学堂\", \"type\": \"1\", \"url\": \"https://h5.example/school\"},"
                + "{\"id\": \"32\", \"name\": \"小程序\", \"type\": \"4\", \"url\": \"pages/index\", \"wxMiniProgramVo\": {\"appId\": \"wx1\", \"originId\": \"gh_1\"}},"
                + "{\"id\": \"33\", \"name\": \"新类型\", \"type\": \"9\", \"url\": \"x\"},"
                + "{\"id\": \"34\", \"name\": \"新功能\", \"type\": \"2\", \"url\": \"M999\"},"
                + "{\"id\": \"35\", \"name\": \"收入明细\", \"type\": \"2\", \"url\": \"M100\", \"newHere\": \"red_point\"}")
                + ", \"/menu/api/app/menu/35/type/normal\": {\"code\": \"00\", \"message\": \"ok\"}}");
        loaded();
        tap("https://h5.example/school");
        Intent page = next();
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        // A page entry opens AgentWebActivity with strUrl = menu url + PARAMS + "&role=1".
        assertEquals("https://h5.example/school" + PARAMS + "&role=1", page.getStringExtra("strUrl"));

        // Cleared so only this tap's WeChat SDK log lines are searched; a mini program starts no
        // activity.
        ShadowLog.clear();
        tap("pages/index");
        assertNull(next());
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.contains("appId = wx1")));

        tap("x");
        // An unknown type and an unknown native code give different toasts.
        assertEquals("该类型不可用,请升级最新版本", ShadowToast.getTextOfLatestToast());
        tap("M999");
        assertEquals("请升级到最新版本来使用此功能", ShadowToast.getTextOfLatestToast());

        // Position 4 is the fifth entry, M100, whose newHere flag shows the badge.
        assertEquals(View.VISIBLE, grid().getAdapter().getView(4, null, grid()).findViewById(R.id.badge).getVisibility());
        tap("M100");
        assertEquals(IncomeListActivity.class.getName(), opened());
        // Tapping the flagged entry sends a PUT for id 35 with type normal and reloads the menus,
        // the second menu request.
        StandIn.until(() -> asked("/menu/api/app/menu") == 2);
        assertEquals("PUT", server.last("/menu/api/app/menu/35/type/normal").method);
    }

    @Test
    public void marketingMenusShowTheirRedPointsAndOpenTheirPages() throws Exception {
        // Two marketing entries: native code M125 flagged newHere, and a type 1 page without the
        // flag; the last member answers the PUT for id 21.
        open("{\"/menu/api/app/marketMenu\": {\"code\": \"00\", \"message\": \"ok\", \"data\": ["
                + "{\"id\": \"21\", \"name\": \"智慧零售\", \"remark\": \"进销存\", \"type\": \"2\", \"url\": \"M125\", \"newHere\": \"red_point\"},"
                + "{\"id\": \"22\", \"name\": \"会员营销\", \"remark\": \"拉新\", \"type\": \"1\", \"url\": \"https://h5.example/vip\"}]},"
                + "\"/menu/api/app/menu/21/type/helper\": {\"code\": \"00\", \"message\": \"ok\"}}");
        ViewGroup list = view(R.id.marketing_layout);
        // Rows are added once the answer arrives.
        StandIn.until(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, view(R.id.marketing_lin).getVisibility());
        assertEquals("智慧零售", ((TextView) list.getChildAt(0).findViewById(R.id.marketing_title)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.badger).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.badger).getVisibility());

        list.getChildAt(0).performClick();
        assertEquals(ZHLSWebViewActivity.class.getName(), opened());
        // The click sends a PUT for id 21 with type helper and reloads the list, so the test waits
        // for the second request and for both rows to be back.
        StandIn.until(() -> asked("/menu/api/app/marketMenu") == 2 && list.getChildCount() == 2);
        assertEquals("PUT", server.last("/menu/api/app/menu/21/type/helper").method);

        list.getChildAt(1).performClick();
        Intent page = next();
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        // A marketing page adds the URL-encoded merchant name to PARAMS and goes with type "2".
        assertEquals("https://h5.example/vip" + PARAMS + "&merchantName=" + Uri.encode("小王水果店"), page.getStringExtra("strUrl"));
        assertEquals("2", page.getStringExtra("type"));
    }

    @Test
    public void theUnshippedEntryOpensThePendingOrdersOrSaysTheServiceIsDown() throws Exception {
        // First answer: four pending orders and their page; second answer, code "01", comes after
        // the get_unshipped broadcast.
        open("{\"/mall/orderInfo/unShipped\": {\"$sequence\": [{\"code\": \"00\", \"message\": \"ok\","
                + " \"data\": {\"unShippedQuantity\": \"4\", \"url\": \"https://mall.example/pending\"}}, {\"code\": \"01\", \"message\": \"维护\"}]}}");
        StandIn.until(() -> text(R.id.unshipped_text).equals("待发货订单 4 笔"));
        view(R.id.unshipped_text).performClick();
        Intent page = next();
        assertEquals(AgentWebActivity.class.getName(), page.getComponent().getClassName());
        // The pending page URL is the answer's url followed by session values and source=pending.
        assertEquals("https://mall.example/pending?merchantId=M9&loginId=L9&payment=P01&tellphone=13800000000&accessToken=tok"
                + "&bankId=B1&payment=P01&source=pending", page.getStringExtra("strUrl"));

        context.sendBroadcast(new Intent("get_unshipped"));
        // The second answer arrives asynchronously, so the click sits inside the wait and repeats
        // until it shows the service-down toast.
        StandIn.until(() -> {
            view(R.id.unshipped_text).performClick();
            return "系统维护中".equals(ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void advertsFillTheBannerAndHeadlineAndTheStartAdIsKeptForTheSplash() throws Exception {
        // A drawable URI serves as the start ad image; it is saved unchanged under app_start21.
        String picture = "drawable://" + R.drawable.icon_defall;
        open("{\"/menu/api/app/adverts\": {\"code\": \"00\", \"message\": \"ok\", \"data\": {"
                + "\"app_start_page\": [{\"imageUrl\": \"" + picture + "\", \"url\": \"pages/ad\", \"urlJumpType\": \"third_mini_program_wx\","
                + " \"wxMiniProgramVo\": {\"appId\": \"wx5\", \"originId\": \"gh_5\"}}],"
                + "\"app_home_page\": [{\"imageUrl\": \"\", \"url\": \"https://h5.example/spring\", \"urlJumpType\": \"h5\"},"
                + " {\"imageUrl\": \"\", \"url\": \"pages/mp\", \"urlJumpType\": \"third_mini_program_wx\", \"wxMiniProgramVo\": {\"appId\": \"wx6\", \"originId\": \"gh_6\"}}],"
                + "\"app_head_line\": [{\"title\": \"新商户首月提现免费\", \"url\": \"https://h5.example/news\", \"urlJumpType\": \"h5\"}]}}}");
        // The start-page ad is kept in preferences: image, url and mini program appid.
        StandIn.until(() -> picture.equals(pref("app_start21")));
        assertEquals("pages/ad", pref("app_start21_url"));
        assertEquals("wx5", pref("app_start_junp_appid"));

        ViewPager banner = view(R.id.rtPageView);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Two home-page ads fill the banner.
        assertEquals(2, banner.getAdapter().getCount());
        page(banner, 0).performClick();
        Intent page = next();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // An h5 banner opens WebViewActivity, not AgentWebActivity, with PARAMS + "&role=1" in its
        // url extra.
        assertEquals("https://h5.example/spring" + PARAMS + "&role=1", page.getStringExtra("url"));
        ShadowLog.clear();
        page(banner, 1).performClick();
        assertTrue(ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.contains("appId = wx6")));

        assertEquals("新商户首月提现免费", text(R.id.tvMarqueeOne));
        view(R.id.tvMarqueeOne).performClick();
        // The headline link gets only loginId, merchantId and tellphone.
        assertEquals("https://h5.example/news?loginId=L9&merchantId=M9&tellphone=13800000000", next().getStringExtra("url"));

        // new_install false in "app_config" makes the splash take its usual path, where the
        // visible ad tip shows the saved start ad is used.
        SharedPrefsUtil.putPrefBoolean(context, "app_config", 0, "new_install", false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvAdTip).getVisibility());
    }

    /** The banner's page at position, as the pager has it (its pages are added in order). */
    private static View page(ViewPager banner, int position) {
        // Uses the attached child when the pager already has that many, otherwise asks the adapter
        // to build the page inside the pager.
        return banner.getChildCount() > position ? banner.getChildAt(position) : (View) banner.getAdapter().instantiateItem(banner, position);
    }

    @Test
    public void aPaymentShowsItsLineForThirtySecondsRefreshesTheIncomeAndOpensTheOrder() throws Exception {
        open("{}");
        // Waiting for the first order-list request makes the count after the broadcast exactly 2.
        StandIn.until(() -> text(R.id.tvMarqueeOne).equals("暂无收款订单通知") && asked("/api/jf/api/order/list") == 1);
        // The push carries the order id, pay time as yyyyMMddHHmmss, pay way and a text holding
        // the amount.
        context.sendBroadcast(new Intent("action.umeng.push.transcation").putExtra("msg_value", "O77")
                .putExtra("pay_success_time", "20240501103000").putExtra("pay_way_code", "weixin").putExtra("text", "您有一笔收款￥12.50元"));
        StandIn.until(() -> asked("/api/jf/api/order/list") == 2);
        // The line is HH:mm of pay_success_time (103000 gives 10:30), the pay way and the amount
        // 12.50 taken from the text.
        assertEquals("10:30 微信收款12.50元", text(R.id.tvMarqueeOne));

        view(R.id.tvMarqueeOne).performClick();
        Intent order = next();
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("O77", order.getStringExtra("orderId"));

        // After thirty seconds of clock the line goes back to the no-order text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("暂无收款订单通知", text(R.id.tvMarqueeOne));
    }

    @Test
    public void eachPullToRefreshAsksTheServerAgainAndEnds() throws Exception {
        // Both income endpoints share these three answers, so round i shows "i.00" in both fields.
        String rounds = "{\"$sequence\": [{\"resultCode\": \"00\", \"real_income\": \"1\", \"num\": \"1\"},"
                + " {\"resultCode\": \"00\", \"real_income\": \"2\", \"num\": \"2\"}, {\"resultCode\": \"00\", \"real_income\": \"3\", \"num\": \"3\"}]}";
        open("{\"/api/jf/api/order/list\": " + rounds + ", \"/digital/jf/api/order/listForDigital\": " + rounds + "}");
        SmartRefreshLayout refresh = view(R.id.refreshLayout);
        for (int round = 1; round <= 3; round++) {
            // each answer calls finishRefresh(), which would cancel a pull begun before it came: pull after the round's answers
            String income = round + ".00";
            // the layout's animations run on the clock
            StandIn.until(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return text(R.id.income_text).equals(income) && text(R.id.digital_rmb_text).equals(income) && refresh.getState() == RefreshState.None;
            });
            // Merchant info is asked once per round: at open and on each pull.
            assertEquals(round, asked("/msp/merchant/getMerchantManagerInfo"));
            if (round < 3) {
                // autoRefresh returns true when it starts a pull; none follows round 3 as no
                // answers remain.
                assertTrue(refresh.autoRefresh());
            }
        }
    }

    @Test
    public void theUnreadCountBadgesTheMessagesTabAndAReadMessageIsReported() throws Exception {
        open("{\"/msp/messageUp/msgpush/readMerchant\": {\"resultCode\": \"00\", \"msg\": \"ok\"}}");
        // The unread count comes from the base data; the badge shows "2".
        StandIn.until(() -> text(R.id.tv_message_badge).equals("2"));
        assertEquals(View.VISIBLE, view(R.id.tv_message_badge).getVisibility());

        // A read_msg_for_id broadcast reports its msg_id to the server as messageId.
        context.sendBroadcast(new Intent("read_msg_for_id").putExtra("msg_id", "m5"));
        StandIn.until(() -> server.last("/msp/messageUp/msgpush/readMerchant") != null);
        assertEquals("m5", server.last("/msp/messageUp/msgpush/readMerchant").params.get("messageId"));
    }

    @Test
    public void aMerchantWhoHasNotSignedIsAskedTo() throws Exception {
        // isOpen is the string "false"; the sign prompt then opens as a dialog.
        open("{\"/tool/jf/api/merchant/merinfo/getSignStatus\": {\"code\": \"00\", \"message\": \"ok\", \"data\": {\"isOpen\": \"false\"}}}");
        StandIn.until(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(context.getString(R.string.sign_dialog_message),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message)).getText().toString());
    }

    @Test
    public void startUpDialogsTellOfTheOvertimeAndPasswordAndRefusingPrivacyExits() throws Exception {
        // private_agree false plus the two string extras "true" show three dialogs at start.
        SharedPrefsUtil.putPrefBoolean(context, "user_info", 0, "private_agree", false);
        open("{}", new Intent().putExtra("isLogin", false).putExtra("overTimeMsg", "true").putExtra("isWantModifyPassword", "true"));
        List<String> shown = ShadowDialog.getShownDialogs().stream()
                .map(d -> ((TextView) d.findViewById(R.id.dialog_message)).getText().toString()).collect(Collectors.toList());
        assertTrue(shown.contains(context.getString(R.string.overtime_dialog_message)));
        assertTrue(shown.contains(context.getString(R.string.password_dialog_message)));
        assertTrue(shown.contains(context.getString(R.string.privacy_dialog_message)));

        // The latest dialog is the privacy one; cancelling it opens an exit confirmation, and only
        // its ok finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertEquals(context.getString(R.string.privacy_exit_dialog_message), ((TextView) exit.findViewById(R.id.dialog_message)).getText().toString());
        assertFalse(main.isFinishing());
        exit.findViewById(R.id.ok).performClick();
        assertTrue(main.isFinishing());
    }
}
