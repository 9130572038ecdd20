/*
 * Serializable crash-handling settings that CrashHandler reads through the getters. Builder.create
 * copies every field of CrashHandler's current config into a fresh instance, the builder methods
 * change that copy, and apply hands it back to CrashHandler. Nothing changes in the live config
 * until apply is called. Because the config is serialized, eventListener rejects listeners that
 * would hold a hidden reference to an outer object.
 */
package com.zj.drarira.customactivityoncrash;

import android.app.Activity;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Modifier;

public class CaocConfig implements Serializable {
    /**
     * Plain int passed through backgroundMode(); the default is 1.
     */
    private int backgroundMode = 1;
    private boolean enabled = true;
    private boolean showRestartButton = true;
    private boolean showErrorDetails = true;
    private boolean trackActivities = false;
    /**
     * Default of 3000 ms, exposed through getMinTimeBetweenCrashesMs.
     */
    private int minTimeBetweenCrashesMs = 3000;
    /**
     * Boxed so that null can mean no drawable has been chosen.
     */
    private Integer errorDrawable = null;
    private Class<? extends Activity> errorActivityClass = null;
    private Class<? extends Activity> restartActivityClass = null;
    private CrashHandler.EventListener eventListener = null;

    /**
     * Source-only marker placed on the backgroundMode parameter; it has no effect at run time.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface BackgroundMode {
    }

    public static class Builder {
        private CaocConfig config;

        @NonNull
        public static Builder create() {
            Builder builder = new Builder();
            // The code dereferences this value, so CrashHandler must already hold a non-null
            // config when create is called.
            final CaocConfig sourceConfig = CrashHandler.getConfig();
            CaocConfig config = new CaocConfig();
            config.backgroundMode = sourceConfig.backgroundMode;
            config.enabled = sourceConfig.enabled;
            config.showRestartButton = sourceConfig.showRestartButton;
            config.showErrorDetails = sourceConfig.showErrorDetails;
            config.trackActivities = sourceConfig.trackActivities;
            config.minTimeBetweenCrashesMs = sourceConfig.minTimeBetweenCrashesMs;
            config.errorDrawable = sourceConfig.errorDrawable;
            config.errorActivityClass = sourceConfig.errorActivityClass;
            config.restartActivityClass = sourceConfig.restartActivityClass;
            config.eventListener = sourceConfig.eventListener;
            builder.config = config;
            return builder;
        }

        @NonNull
        public Builder backgroundMode(@BackgroundMode int backgroundMode) {
            config.backgroundMode = backgroundMode;
            return this;
        }

        @NonNull
        public Builder enabled(boolean enabled) {
            config.enabled = enabled;
            return this;
        }

        @NonNull
        public Builder showRestartButton(boolean showRestartButton) {
            config.showRestartButton = showRestartButton;
            return this;
        }

        @NonNull
        public Builder showErrorDetails(boolean showErrorDetails) {
            config.showErrorDetails = showErrorDetails;
            return this;
        }

        @NonNull
        public Builder trackActivities(boolean trackActivities) {
            config.trackActivities = trackActivities;
            return this;
        }

        @NonNull
        public Builder minTimeBetweenCrashesMs(int minTimeBetweenCrashesMs) {
            config.minTimeBetweenCrashesMs = minTimeBetweenCrashesMs;
            return this;
        }

        @NonNull
        public Builder errorDrawable(@Nullable @DrawableRes Integer errorDrawable) {
            config.errorDrawable = errorDrawable;
            return this;
        }

        @NonNull
        public Builder restartActivity(@Nullable Class<? extends Activity> restartActivityClass) {
            config.restartActivityClass = restartActivityClass;
            return this;
        }

        @NonNull
        public Builder eventListener(@Nullable CrashHandler.EventListener eventListener) {

            // Static inner class doesn't hold an implicit reference to the outer object,
            // so class can be serialized, so cannot be non-static inner or anonymous class.
            if (eventListener != null
                    && eventListener.getClass().getEnclosingClass() != null
                    && !Modifier.isStatic(eventListener.getClass().getModifiers())) {
                throw new IllegalArgumentException("The event listener cannot be an inner or anonymous class, because it will need to be serialized. Change it to a class of its own, or make it a static inner class.");
            }

            config.eventListener = eventListener;
            return this;
        }

        /**
         * Passes the builder's own instance, not a copy, so builder calls made after apply change
         * the installed config too.
         */
        public void apply() {
            CrashHandler.setConfig(config);
        }
    }


    public int getBackgroundMode() {
        return backgroundMode;
    }

    public boolean isEnabled() {
        return enabled;
    }


    public boolean isShowErrorDetails() {
        return showErrorDetails;
    }

    public boolean isTrackActivities() {
        return trackActivities;
    }

    public int getMinTimeBetweenCrashesMs() {
        return minTimeBetweenCrashesMs;
    }

    @Nullable
    public Class<? extends Activity> getErrorActivityClass() {
        return errorActivityClass;
    }

    @Nullable
    public Class<? extends Activity> getRestartActivityClass() {
        return restartActivityClass;
    }

    @Nullable
    public CrashHandler.EventListener getEventListener() {
        return eventListener;
    }

    /**
     * Lets the restart activity be changed after the config is built, with no builder involved.
     */
    public void setRestartActivityClass(@Nullable Class<? extends Activity> nextRestartActivityClass) {
        restartActivityClass = nextRestartActivityClass;
    }
}
