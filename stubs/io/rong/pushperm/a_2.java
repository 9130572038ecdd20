package io.rong.pushperm;

import android.content.Context;

/**
 * Stand-in for RongCloud's push-permission helper (obfuscated name a_2; checkPermissionsAndShowDialog
 * is a(Context, ResultCallback)). The helper knows the settings pages of some phone makers' systems
 * (auto-start, battery saving); this build knows none, so every phone is one the helper does not
 * support and nothing needs cleaning: the callback fails with "no_clean" and NO_SUPPORT.
 */
public class a_2 {

    public static void a(Context context, ResultCallback callback) {
        callback.a("no_clean", ResultCallback.FailedType.NO_SUPPORT);
    }
}
