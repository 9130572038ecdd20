/*
 * Robolectric test for SettingActivity. The screen shows the size of the image loader's
 * "merchantapp/cache" folder and stores the notice and TTS switches in user_info prefs. It shows
 * the TTS row only while notices are on, empties the cache only after the dialog's OK, and opens
 * QuestionsActivity. click performs a click and then runs pending main-looper tasks, so that the
 * asserts see the effects.
 */
package com.zj.drarira.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;

import butterknife.internal.Debounce;

import com.drarira.R;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.zj.drarira.utils.SharedPrefsUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The older settings screen (nothing opens it now; it is declared so the host can). */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesItsSwitchesAndClearsTheCacheOnlyWhenConfirmed() throws Exception {
        Debounce.reset();
        Context context = RuntimeEnvironment.getApplication();
        // The same folder the screen measures for its size label.
        File cache = StorageUtils.getOwnCacheDirectory(context, "merchantapp/cache");
        try (RandomAccessFile file = new RandomAccessFile(new File(cache, "img.0"), "rw")) {
            // 1048576 = 1024 × 1024 bytes, which shows as "1.00M".
            file.setLength(1048576);
        }
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("1.00M", setting.fileSize.getText().toString());
        // The TTS row stays hidden while notices are off.
        assertEquals(View.GONE, setting.rllyTTS.getVisibility());

        click(setting.swNotice);
        // Turning notices on stores true under xg_register_result and reveals the TTS row.
        assertTrue(SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, "xg_register_result", false));
        assertEquals(View.VISIBLE, setting.rllyTTS.getVisibility());
        click(setting.swTTS);
        // The default passed is true, so reading false proves the switch wrote the value.
        assertFalse(SharedPrefsUtil.getPrefBoolean(context, "user_info", 0, "is_tts", true));

        click(setting.findViewById(R.id.rlly_clear_cache));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.cancel));
        // Cancel leaves the cache untouched.
        assertTrue(new File(cache, "img.0").exists());
        click(setting.findViewById(R.id.rlly_clear_cache));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        // Runs tasks delayed by up to 600 ms, after which the size label reads "0.00M".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("0.00M", setting.fileSize.getText().toString());

        click(setting.findViewById(R.id.rlly_setting_problem));
        assertEquals(QuestionsActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
