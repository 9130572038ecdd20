package com.zj.drarira.activity.income;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/** Test helper for ButterKnife's clicks, which take one tap until the main looper runs again. */
final class Clicks {
    private Clicks() {
    }

    /** A tap, then the main looper idled, so that the next tap is taken too. */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Takes taps again: a test that ended right after a tap leaves them off, since the looper that
     * would turn them back on is reset between tests.
     */
    static void reset() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
