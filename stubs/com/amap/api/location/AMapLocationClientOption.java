package com.amap.api.location;

/**
 * Stand-in for the AMap location SDK's AMapLocationClientOption (see AMapLocationClient), with the
 * obfuscated setter names the app calls: a(mode) the location mode, and the switches b, c, d, e,
 * a(boolean) and the timeout b(long). The stand-in reports one location per start whatever they
 * say, so they change nothing.
 */
public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Battery_Saving, Device_Sensors, Hight_Accuracy
    }

    public AMapLocationClientOption a(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption a(boolean on) {
        return this;
    }

    public AMapLocationClientOption b(boolean on) {
        return this;
    }

    public AMapLocationClientOption b(long timeoutMillis) {
        return this;
    }

    public AMapLocationClientOption c(boolean on) {
        return this;
    }

    public AMapLocationClientOption d(boolean on) {
        return this;
    }

    public AMapLocationClientOption e(boolean on) {
        return this;
    }
}
