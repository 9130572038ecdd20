package com.zj.drarira.activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.Debounce;

/**
 * Taps on views whose clicks ButterKnife binds. Its DebouncingOnClickListener ignores every click
 * after one until the main looper runs; a test that ends right after such a click leaves it
 * ignoring clicks for the tests that follow in the same sandbox, so the flag is set back first.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void click(View view) {
        Debounce.reset();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
