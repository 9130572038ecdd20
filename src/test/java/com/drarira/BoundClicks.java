package com.drarira;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/**
 * ButterKnife lets a bound click through only while one static switch is on, and turns it on
 * again from the main looper; a bound click that ends an earlier test leaves it off for the next.
 * Tests that click bound views turn it on first.
 */
public final class BoundClicks {

    private BoundClicks() {
    }

    public static void on() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
