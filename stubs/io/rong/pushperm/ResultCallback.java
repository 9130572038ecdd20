package io.rong.pushperm;

/**
 * Stand-in for the callback of RongCloud's push-permission helper (io.rong.pushperm, not served by
 * any registry here), under the obfuscated names the app overrides: a(String) already opened,
 * b(String) before the guide dialog shows, c(String) gone to the settings page,
 * a(String, FailedType) failed.
 */
public abstract class ResultCallback {

    public enum FailedType {
        NO_SUPPORT,
        GO_TO_SETTING_FAILED
    }

    public abstract void a(String type);

    public abstract boolean b(String type);

    public abstract void c(String type);

    public abstract void a(String type, FailedType failedType);
}
