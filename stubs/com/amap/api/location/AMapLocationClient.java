package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the AMap location SDK's AMapLocationClient, which no registry here serves, with the
 * obfuscated names the app calls: a(listener) sets the listener, a() starts, b() stops. It asks
 * the device itself: the newest last-known location of Android's enabled location providers,
 * with province, city and the rest from Android's Geocoder, looked up off the main thread. Each
 * start reports once, on the main thread: that location (error code 0; empty address parts when
 * the geocoder knows none), or error 12 without the location permission, or 13 when the device
 * has no location.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void a(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void a() {
        started = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final AMapLocation location = locate();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (started && listener != null) {
                            listener.onLocationChanged(location);
                        }
                    }
                });
            }
        }).start();
    }

    public void b() {
        started = false;
    }

    private AMapLocation locate() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (newest == null || last.getTime() > newest.getTime())) {
                    newest = last;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(12, "缺少定位权限");
        }
        if (newest == null) {
            return new AMapLocation(13, "定位失败，当前设备无可用位置");
        }
        AMapLocation location = new AMapLocation(newest);
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(newest.getLatitude(), newest.getLongitude(), 1);
            if (found != null && !found.isEmpty()) {
                Address a = found.get(0);
                location.address = text(a.getAddressLine(0));
                location.country = text(a.getCountryName());
                location.province = text(a.getAdminArea());
                location.city = text(a.getLocality());
                location.district = text(a.getSubLocality());
                location.street = text(a.getThoroughfare());
                location.streetNum = text(a.getSubThoroughfare());
                location.adCode = text(a.getPostalCode());
            }
        } catch (IOException | IllegalArgumentException e) {
            // no address for this place: the location is still reported
        }
        return location;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }
}
