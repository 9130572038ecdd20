package com.zj.drarira.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Leads the user to the system page where the app's permissions are granted.
 */
public class AppHelper {

    private final Activity activity;

    public AppHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the app's page in the system settings, where its permissions are listed. */
    public void showAuthority() {
        gotoPermissionSettings();
    }

    public void gotoPermissionSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
    }
}
