/*
 * Checks three groups of small helpers under Robolectric: preference strings, amounts written in
 * Chinese capital numerals, and money and date formatting.
 */
package com.drarira;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import com.zj.drarira.utils.DateUtil;
import com.zj.drarira.utils.SharedPrefsUtil;
import com.zj.drarira.utils.StringUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Test
    public void preferenceStringsAreStoredEncryptedAndPlainOnesStillRead() {
        Context context = RuntimeEnvironment.getApplication();
        SharedPrefsUtil.putPrefString(context, "user_info", 0, "token", "secret-token");
        // Reading the raw SharedPreferences bypasses the helper, so this shows that the stored
        // form differs from the value that was put.
        String stored = context.getSharedPreferences("user_info", 0).getString("token", null);
        assertNotEquals("secret-token", stored);
        assertEquals("secret-token", SharedPrefsUtil.getPrefString(context, "user_info", 0, "token", null));

        // A value written without the helper must still come back unchanged, and a missing key
        // yields the given default.
        context.getSharedPreferences("user_info", 0).edit().putString("legacy", "{\"plain\":1}").commit();
        assertEquals("{\"plain\":1}", SharedPrefsUtil.getPrefString(context, "user_info", 0, "legacy", null));
        assertEquals("fallback", SharedPrefsUtil.getPrefString(context, "user_info", 0, "absent", "fallback"));
    }

    @Test
    public void amountsInChineseCapitals() {
        assertEquals("壹拾贰元整", AmountUtil.toChineseCapital("12"));
        assertEquals("壹拾贰元伍角", AmountUtil.toChineseCapital("12.50"));
        // Skipped digit places show as a single 零: one for the empty thousands and hundreds of
        // 10010, and one for the empty jiao before the 5 fen.
        assertEquals("壹万零壹拾元零伍分", AmountUtil.toChineseCapital("10010.05"));
        assertEquals("伍分", AmountUtil.toChineseCapital("0.05"));
        assertEquals("壹拾万壹仟元整", AmountUtil.toChineseCapital("101000"));
    }

    @Test
    public void amountAndDateFormats() {
        assertEquals("12.50", StringUtil.formatMoney("12.5"));
        assertEquals("0.00", StringUtil.formatMoney(""));
        // formatDate takes the output pattern first, and it reads both compact and dashed input
        // timestamps.
        assertEquals("2024-01-02 03:04:05", DateUtil.formatDate("yyyy-MM-dd HH:mm:ss", "20240102030405"));
        assertEquals("01-02", DateUtil.formatDate("MM-dd", "2024-01-02 03:04"));
    }
}
