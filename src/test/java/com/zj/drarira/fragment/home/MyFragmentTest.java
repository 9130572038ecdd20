/*
 * Drives the mine tab of MerchantManageActivity under Robolectric against a StandIn server that
 * answers the merchant points request. Each test writes session values into the "user_info"
 * preferences, then openMine starts the server, builds the activity, hands the presenter a
 * merchant and switches to the mine tab. Assertions read views and pop the started intents one at
 * a time, so each row click is checked against the screen that click alone started. tearDown stops
 * the server that openMine started, so every test must go through openMine.
 */
package com.zj.drarira.fragment.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Debounce;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.AccountManagerActivity;
import com.zj.drarira.activity.AgentWebActivity;
import com.zj.drarira.activity.MerchantManageActivity;
import com.zj.drarira.activity.ModifyPwdActivity;
import com.zj.drarira.activity.NewSettingActivity;
import com.zj.drarira.activity.QuestionsActivity;
import com.zj.drarira.activity.WebViewActivity;
import com.zj.drarira.activity.ZXingActivity;
import com.zj.drarira.activity.suggestion.SuggestionActivity;
import com.zj.drarira.activity.yore.YoreScoreMemberQRcodeActivity;
import com.zj.drarira.model.MerchantModel;
import com.zj.drarira.model.SalesManInfo;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.ConfirmDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.MerchantServer;

/** The main screen's mine tab: the merchant, the points card and the rows that open screens. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {
    /**
     * Its last two segments follow the payment and merchant_id preferences written in setUp, P01
     * and M9, so the path and those two values must change together.
     */
    private static final String POINTS = "/points/msp/point/merchant/P01/M9";
    private Context context;
    /**
     * Assigned in openMine and stopped in tearDown; the second test also reads its recorded
     * requests to count points calls.
     */
    private MerchantServer server;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared per test because each test clicks several views in a row and expects every click
        // to act.
        Debounce.reset();
        // The screen reads these back: payment and merchant_id build the points path,
        // merchant_account appears in the account label, and ids appears as operatorId in the
        // wallet URL.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "payment", "P01");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_id", "M9");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "merchant_account", "shop01");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "ids", "L9");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The main screen with the session the home tab fills, on the mine tab. */
    private MerchantManageActivity openMine(String data) throws Exception {
        server = StandIn.start(data);
        MerchantManageActivity main = Robolectric.buildActivity(MerchantManageActivity.class,
                new Intent(context, MerchantManageActivity.class).putExtra("isLogin", false)).setup().get();
        // The merchant goes to the presenter directly, so the shop name and the salesman phone are
        // known without waiting for any server answer.
        MerchantModel merchant = new MerchantModel();
        merchant.setName("小王水果店");
        SalesManInfo salesman = new SalesManInfo();
        salesman.setMobile("13800000000");
        // This mobile is what the contact row later passes as the "phone" extra.
        merchant.setSalesManInfo(salesman);
        main.mPresenter.setMerchant(merchant);
        main.findViewById(R.id.tab_mine).performClick();
        // Idling lets the tab switch and the work it posts finish before the caller reads views.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String opened(MerchantManageActivity main) {
        // getNextStartedActivity removes the intent it returns, so successive calls see successive
        // starts; null means the last click started nothing.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private static void click(MerchantManageActivity main, int id) {
        main.findViewById(id).performClick();
        // Idling after the click lets any posted work run before the caller checks which screen
        // started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheMerchantAndItsPointsAndEachRowOpensItsScreen() throws Exception {
        // Written before the screen opens: with can_refund "A" and isDeposit "true" the refund
        // scan row and the wallet row are shown, unlike the second test where can_refund "B" hides
        // them.
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "can_refund", "A");
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "isDeposit", "true");
        MerchantManageActivity main = openMine("{\"" + POINTS + "\": {\"code\": \"00\", \"data\":"
                + " {\"currentPoint\": \"120\", \"totalPoint\": \"560\", \"levelName\": \"黄金会员\"}}}");
        TextView points = main.findViewById(R.id.point_text);
        // Points arrive asynchronously, so the test waits for the current points before reading
        // the other fields of the same answer.
        StandIn.until(() -> "120".equals(points.getText().toString()));

        assertEquals("小王水果店", ((TextView) main.findViewById(R.id.shop_name)).getText().toString());
        // The account label is merchant_account after a fixed prefix.
        assertEquals("账号:shop01", ((TextView) main.findViewById(R.id.loginAccount)).getText().toString());
        assertEquals("560", ((TextView) main.findViewById(R.id.totalPoint_text)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.score_cardView).getVisibility());

        click(main, R.id.score_cardView);
        assertEquals(YoreScoreMemberQRcodeActivity.class.getName(), opened(main));
        click(main, R.id.rlly_setting);
        assertEquals(NewSettingActivity.class.getName(), opened(main));
        click(main, R.id.rlly_common_question);
        assertEquals(QuestionsActivity.class.getName(), opened(main));
        click(main, R.id.rlly_modify_pwd);
        assertEquals(ModifyPwdActivity.class.getName(), opened(main));
        click(main, R.id.rlly_suggestion);
        assertEquals(SuggestionActivity.class.getName(), opened(main));
        click(main, R.id.rlly_contact_jl);
        // The intent is popped directly here because its extras are checked as well as its target.
        Intent manager = shadowOf(main).getNextStartedActivity();
        assertEquals(AccountManagerActivity.class.getName(), manager.getComponent().getClassName());
        assertEquals("13800000000", manager.getStringExtra("phone"));
        click(main, R.id.my_purse_rel);
        Intent wallet = shadowOf(main).getNextStartedActivity();
        assertEquals(AgentWebActivity.class.getName(), wallet.getComponent().getClassName());
        // The wallet URL ends with operatorId from ids (L9) and payment (P01).
        assertTrue(wallet.getStringExtra("strUrl").endsWith("#/home?operatorId=L9&payment=P01"));
        click(main, R.id.rlly_pravicy_policy);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("deal_private.html"));
        click(main, R.id.rlly_about_us);
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("url").endsWith("about_us.html"));
        click(main, R.id.refund_home);
        Intent scanner = shadowOf(main).getNextStartedActivity();
        assertEquals(ZXingActivity.class.getName(), scanner.getComponent().getClassName());
        // The refund row starts the scanner with type "10".
        assertEquals("10", scanner.getStringExtra("type"));

        // The helpdesk cannot be reached: the dialog offers the hotline, and its ok dials it.
        click(main, R.id.rlly_contact_service);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertEquals("tel:4000000000", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void rowsTheMerchantMayNotUseStayHiddenAndAFailedPointsAnswerHidesTheCard() throws Exception {
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "can_refund", "B");
        // The $sequence entries are served in turn: the first, code "00", shows the card at open;
        // the second, code "01", answers the refresh below.
        MerchantManageActivity main = openMine("{\"" + POINTS + "\": {\"$sequence\": ["
                + "{\"code\": \"00\", \"data\": {\"currentPoint\": \"8\", \"totalPoint\": \"8\", \"levelName\": \"普通会员\"}},"
                + "{\"code\": \"01\", \"message\": \"无积分\"}]}}");
        // Waiting for the first answer makes sure the rows are checked after the tab has settled.
        StandIn.until(() -> main.findViewById(R.id.score_cardView).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.refund_home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.my_purse_rel).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rlly_digital_currency).getVisibility());

        // After the tab switch the mine fragment sits at index 1 of the fragment list; onRefresh
        // is called directly instead of through a pull gesture.
        MyFragment mine = (MyFragment) main.getSupportFragmentManager().getFragments().get(1);
        mine.onRefresh();
        StandIn.until(() -> main.findViewById(R.id.score_cardView).getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.point_layout).getVisibility());
        // Exactly two points requests: one when the tab opened and one from onRefresh.
        assertEquals(2, server.requests().stream().filter(r -> r.path.equals(POINTS)).count());
    }
}
