/*
 * Tests the amount entry screen: the keypad's digit limits, when the pay buttons are enabled and
 * where they lead, and a location check before collecting. A Geocoder shadow registered through
 * @Config returns whatever address the test set. deviceAt grants the location permission,
 * simulates a fresh network location and sets that address. collectWithLocationCheck turns the
 * check on, stores the merchant's province and city, waits for the screen's city, types an amount
 * and taps collect, so the two location tests differ only in where the device is.
 */
package com.zj.drarira.activity.scanpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import butterknife.internal.Debounce;
import com.drarira.R;
import com.drarira.StandIn;
import com.zj.drarira.qrcode.CaptureActivity;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

/** Amount entry: the keypad's limits, the pay buttons and the location check before collecting. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScanPayInputActivityTest.Places.class)
public class ScanPayInputActivityTest {
    /** The device's geocoder: every Geocoder names the place the test put the device in. */
    @Implements(Geocoder.class)
    public static class Places {
        /**
         * Static because Robolectric creates the shadow instances itself; deviceAt writes here and
         * every Geocoder's getFromLocation reads it. Empty until a test sets a place.
         */
        static List<Address> here = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Ignores the coordinates and maxResults, so the place depends only on what the test
            // set.
            return here;
        }
    }

    private Application app;

    @Before
    public void setUp() throws Exception {
        // Resets click debounce state left by an earlier test so the first key tap registers.
        Debounce.reset();
        app = RuntimeEnvironment.getApplication();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the keys; the keypad's clicks are debounced until the looper runs. */
    private static void type(ScanPayInputActivity screen, int... keys) {
        for (int key : keys) {
            screen.findViewById(key).performClick();
            // Running the looper after each tap lets the debounce enable clicks again before the
            // next key.
            idle();
        }
    }

    private static String amount(ScanPayInputActivity screen) {
        return ((TextView) screen.findViewById(R.id.numTV)).getText().toString();
    }

    private static Intent next(ScanPayInputActivity screen) {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // Skips started intents with no component and returns the first one that names a
        // component, or null when none is left.
        while (next != null && next.getComponent() == null) {
            next = shadowOf(screen).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void keypadTakesFiveIntegerAndTwoDecimalDigitsAndEachButtonOpensTheCaptureStep() {
        ScanPayInputActivity screen = Robolectric.buildActivity(ScanPayInputActivity.class).setup().get();
        // The sixth digit is dropped because the integer part stops at five digits.
        type(screen, R.id.btn1, R.id.btn2, R.id.btn3, R.id.btn4, R.id.btn5, R.id.btn6);
        assertEquals("12345", amount(screen));
        // The second point is ignored and the third decimal digit dropped, so 6, 7, 8 after the
        // point give ".67".
        type(screen, R.id.btnPoint, R.id.btnPoint, R.id.btn6, R.id.btn7, R.id.btn8);
        assertEquals("12345.67", amount(screen));
        // Delete removes the last character, giving "12345.6".
        type(screen, R.id.btnDel);
        assertEquals("12345.6", amount(screen));

        screen.findViewById(R.id.wechat_ll).performClick();
        Intent wechat = next(screen);
        assertEquals(CaptureActivity.class.getName(), wechat.getComponent().getClassName());
        assertEquals("12345.6", wechat.getStringExtra("money"));
        assertEquals("WeChat", wechat.getStringExtra("type"));

        screen.findViewById(R.id.alipay_ll).performClick();
        assertEquals("zhiFB", next(screen).getStringExtra("type"));

        screen.findViewById(R.id.makeCollect).performClick();
        Intent collect = next(screen);
        assertEquals("12345.6", collect.getStringExtra("money"));
        // The collect button passes only the amount, no channel type.
        assertFalse(collect.hasExtra("type"));
    }

    @Test
    public void anEmptyOrZeroAmountLeavesThePayButtonsOff() {
        ScanPayInputActivity screen = Robolectric.buildActivity(ScanPayInputActivity.class).setup().get();
        // With no amount typed the pay buttons start unclickable.
        assertFalse(screen.findViewById(R.id.wechat_ll).isClickable());
        assertFalse(screen.findViewById(R.id.makeCollect).isClickable());

        // A leading point yields "0.", the second point is ignored, and two zeros give "0.00", a
        // zero amount that keeps all three buttons off.
        type(screen, R.id.btnPoint, R.id.btn0, R.id.btnPoint, R.id.btn0, R.id.btn0);
        assertEquals("0.00", amount(screen));
        assertFalse(screen.findViewById(R.id.wechat_ll).isClickable());
        assertFalse(screen.findViewById(R.id.alipay_ll).isClickable());
        assertFalse(screen.findViewById(R.id.makeCollect).isClickable());

        // Delete then 1 gives "0.01", a non-zero amount that turns collect on; the clean button
        // empties the field and turns it off again.
        type(screen, R.id.btnDel, R.id.btn1);
        assertTrue(screen.findViewById(R.id.makeCollect).isClickable());
        type(screen, R.id.iv_clean);
        assertEquals("", amount(screen));
        assertFalse(screen.findViewById(R.id.makeCollect).isClickable());
    }

    /** The device is at the given place: its location and what the geocoder says of it. */
    private void deviceAt(String province, String city) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(30.27);
        here.setLongitude(120.15);
        // The location is stamped with the current time so it counts as recent.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea(province);
        address.setLocality(city);
        // Only province and city are set on the address the geocoder will return.
        Places.here = Collections.singletonList(address);
    }

    private ScanPayInputActivity collectWithLocationCheck(String province, String city) {
        // Turns the location alert on and stores the merchant's province and city that the
        // device's place is measured against.
        SharedPrefsUtil.putPrefBoolean(app, "user_info", 0, "isShowLocationAlert", true);
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "merchant_province", "浙江省");
        SharedPrefsUtil.putPrefString(app, "user_info", 0, "merchant_city", "杭州市");
        deviceAt(province, city);
        ScanPayInputActivity screen = Robolectric.buildActivity(ScanPayInputActivity.class).setup().get();
        // Waits until the geocoded city has reached the screen before an amount is typed and
        // collect is tapped.
        StandIn.until(() -> !screen.city.isEmpty());
        type(screen, R.id.btn8);
        screen.findViewById(R.id.makeCollect).performClick();
        return screen;
    }

    @Test
    public void collectingInTheMerchantsCityGoesStraightOn() {
        // Matching province and city go straight to the capture step with no dialog.
        ScanPayInputActivity screen = collectWithLocationCheck("浙江省", "杭州市");
        assertEquals(CaptureActivity.class.getName(), next(screen).getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void collectingElsewhereWarnsOfTheRegionRisk() {
        ScanPayInputActivity screen = collectWithLocationCheck("江苏省", "南京市");
        // A different city starts nothing and shows the region risk warning instead.
        assertNull(next(screen));
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message);
        assertEquals("本次交易存在地域风险，请您依法开展经营活动，规范使用收单工具。", message.getText().toString());

        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        // Ok in the warning goes on to the capture step with the typed amount "8".
        assertEquals("8", next(screen).getStringExtra("money"));

        screen.findViewById(R.id.makeCollect).performClick();
        // Cancel in the warning starts nothing and closes the entry screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertNull(next(screen));
        assertTrue(screen.isFinishing());
    }
}
