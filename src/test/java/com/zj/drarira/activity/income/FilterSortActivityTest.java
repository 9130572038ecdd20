/*
 * Tests the filter screens, which return chosen pay types, accounts and a time range to their
 * caller. setUp resets Debounce before any click, saves role 1, and starts a server that lists two
 * accounts. The old screen loads account chips from that list, while the new screen takes accounts
 * from the tree picker's result. Both send back comma-terminated code and id lists and times
 * formatted as yyyyMMddHHmmss. When opened from the digital income list, the old screen instead
 * validates the range and opens the statistics screen.
 */
package com.zj.drarira.activity.income;

import static com.zj.drarira.activity.Clicks.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.activity.TreeCashierActivityJava;
import com.zj.drarira.model.McerchAccountModel;
import com.zj.drarira.model.StatisticsModel;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import butterknife.internal.Debounce;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MerchantServer;

/** The old and new filter screens as the order list opens them, and the old one from the income list. */
@RunWith(RobolectricTestRunner.class)
public class FilterSortActivityTest {
    private static final String ACCOUNTS = "/api/jf/api/mcerchaccount/list";
    private MerchantServer server;

    @Before
    public void setUp() throws Exception {
        // Debounce is reset before any click so the clicks made through Clicks.click in this test
        // are taken as they come.
        Debounce.reset();
        Context context = RuntimeEnvironment.getApplication();
        // With role 1 the old screen shows the served accounts as chips. The second test
        // overwrites it with -1, and its returned targetId is empty.
        SharedPrefsUtil.putPrefInt(context, "user_info", 0, "role", 1);
        // The two accounts, L2 and L3, become two chips, in order.
        server = StandIn.start("{\"" + ACCOUNTS + "\": {\"resultCode\": \"00\", \"merList\": ["
                + "{\"ids\": \"L2\", \"username\": \"张三\"}, {\"ids\": \"L3\", \"username\": \"李四\"}]}}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Intent fromOrderList() {
        // The date "20240502" sets the default range to that whole day, 00:00 to 23:59, as the
        // first test checks.
        return new Intent().putExtra("type", "today").putExtra("date", "20240502").putExtra("isToday", "false");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theOldScreenReturnsPayTypesAccountsAndTimes() {
        OldFilterSortActivity activity = Robolectric.buildActivity(OldFilterSortActivity.class,
                fromOrderList().putExtra("isDigital", "")).setup().get();
        FlowLayout chips = activity.findViewById(R.id.flPosition);
        // The chips come from an asynchronous request, so the test waits for both.
        StandIn.until(() -> chips.getChildCount() == 2);
        assertEquals("2024-05-02 00:00", text(activity, R.id.begin_time));
        assertEquals("2024-05-02 23:59", text(activity, R.id.end_time));
        // Ticking WeChat and cash and the first chip yields way "0,3," and targetId "L2,": each
        // chosen code or id is followed by a comma. The displayed "yyyy-MM-dd HH:mm" times come
        // back with seconds 00 and 59.
        click(activity.findViewById(R.id.wx_check));
        click(activity.findViewById(R.id.cash_check));
        ((LinearLayout) chips.getChildAt(0)).getChildAt(0).performClick();
        click(activity.findViewById(R.id.tv_sure));

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("0,3,", result.getStringExtra("way"));
        assertEquals("L2,", result.getStringExtra("targetId"));
        assertEquals("20240502000000", result.getStringExtra("beginTime"));
        assertEquals("20240502235959", result.getStringExtra("endTime"));
    }

    @Test
    public void theOldScreenRefusesAnEndBeforeTheBeginAndAnUnloadedAccountListMeansAll() {
        SharedPrefsUtil.putPrefInt(RuntimeEnvironment.getApplication(), "user_info", 0, "role", -1);
        OldFilterSortActivity activity = Robolectric.buildActivity(OldFilterSortActivity.class,
                fromOrderList().putExtra("isDigital", "")).setup().get();
        ((TextView) activity.findViewById(R.id.begin_time)).setText("2024-05-02 18:00");
        ((TextView) activity.findViewById(R.id.end_time)).setText("2024-05-02 09:00");
        // An 18:00 begin with a 09:00 end is refused with a toast.
        click(activity.findViewById(R.id.tv_sure));
        assertEquals("起始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());

        ((TextView) activity.findViewById(R.id.end_time)).setText("2024-05-02 19:00");
        click(activity.findViewById(R.id.tv_sure));
        // Once the end is moved to 19:00 the result is sent, and with no account chosen targetId
        // is empty.
        assertEquals("", shadowOf(activity).getResultIntent().getStringExtra("targetId"));
    }

    @Test
    public void theNewScreenTakesTheAccountsPickedInTheTree() {
        NewFilterSortActivity activity = Robolectric.buildActivity(NewFilterSortActivity.class, fromOrderList()).setup().get();
        // choose_img opens the tree picker with type "2". receiveResult then feeds back the picked
        // list as "models" together with a "size".
        click(activity.findViewById(R.id.choose_img));
        Intent tree = shadowOf(activity).getNextStartedActivity();
        assertEquals(TreeCashierActivityJava.class.getName(), tree.getComponent().getClassName());
        assertEquals("2", tree.getStringExtra("type"));
        McerchAccountModel clerk = new McerchAccountModel();
        clerk.setIds("L5");
        clerk.setUsername("王五");
        List<McerchAccountModel> picked = new ArrayList<>();
        picked.add(clerk);
        shadowOf(activity).receiveResult(tree, Activity.RESULT_OK, new Intent()
                .putExtra("models", (Serializable) picked).putExtra("size", 3));
        FlowLayout chips = activity.findViewById(R.id.flPosition);
        // Each picked account becomes a chip labelled with its username.
        assertEquals("王五", ((CheckBox) ((LinearLayout) chips.getChildAt(0)).getChildAt(0)).getText().toString());

        click(activity.findViewById(R.id.alipay_check));
        click(activity.findViewById(R.id.tv_sure));
        Intent result = shadowOf(activity).getResultIntent();
        // Alipay's code is 1, and L5 is returned without its chip being clicked, so accounts
        // picked in the tree count as chosen.
        assertEquals("1,", result.getStringExtra("way"));
        assertEquals("L5,", result.getStringExtra("targetId"));
        assertEquals("20240502000000", result.getStringExtra("beginTime"));
    }

    @Test
    public void fromTheDigitalIncomeListTheOldScreenOpensTheStatisticsWithinNinetyDays() {
        // With isDigital "1" and no date extras, the pay-type boxes are hidden and the times start
        // empty, so confirming is refused.
        OldFilterSortActivity activity = Robolectric.buildActivity(OldFilterSortActivity.class,
                new Intent().putExtra("isDigital", "1")).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.checkbox_lin).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.digital_text).getVisibility());
        click(activity.findViewById(R.id.tv_sure));
        assertEquals("起始时间不能为空", ShadowToast.getTextOfLatestToast());

        Calendar today = Calendar.getInstance();
        // TimePickers.pick sets the picker opened by the preceding click. An end of today with a
        // begin one year earlier exceeds the 90-day limit.
        click(activity.findViewById(R.id.end_time));
        TimePickers.pick(today);
        Calendar yearAgo = (Calendar) today.clone();
        yearAgo.add(Calendar.YEAR, -1);
        click(activity.findViewById(R.id.begin_time));
        TimePickers.pick(yearAgo);
        click(activity.findViewById(R.id.tv_sure));
        assertEquals("时间间隔不能超过90天", ShadowToast.getTextOfLatestToast());

        click(activity.findViewById(R.id.begin_time));
        // A range from today to today passes. It starts the statistics screen with type "1" and a
        // model whose begin and end are today's yyyyMMdd and whose pay way is empty.
        TimePickers.pick(today);
        click(activity.findViewById(R.id.tv_sure));
        Intent statistics = shadowOf(activity).getNextStartedActivity();
        assertEquals(DataStatisticsActicity.class.getName(), statistics.getComponent().getClassName());
        assertEquals("1", statistics.getStringExtra("type"));
        StatisticsModel model = (StatisticsModel) statistics.getSerializableExtra("model");
        String day = new java.text.SimpleDateFormat("yyyyMMdd").format(today.getTime());
        assertEquals(day, model.getBeginTime());
        assertEquals(day, model.getEndTime());
        assertEquals("", model.getPayWayCode());
    }
}
