package com.zj.drarira.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * Taps on views whose clicks ButterKnife binds. Its DebouncingOnClickListener ignores every click
 * after one until the main looper runs; a test that ends right after such a click leaves it
 * ignoring clicks for the tests that follow in the same sandbox, so the flag is set back first.
 */
final class Clicks {

    private Clicks() {
    }

    static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
