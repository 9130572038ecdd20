/*
 * Catches any uncaught exception, stores the crash time, starts the error activity in a new task
 * with the stack trace, the recent activity log and the config as intent extras, and then kills
 * the process. install must run first: it sets the default handler and a lifecycle callback that
 * keeps a weak reference to the last non-error activity and appends timestamped events to a log
 * capped at 50 entries. The static config is read at crash time. The error screen reads the extras
 * back through the FromIntent getters and ends the app through restartApplication or
 * closeApplication.
 */
package com.zj.drarira.customactivityoncrash;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.zj.drarira.utils.CommonUtil;

import java.io.PrintWriter;
import java.io.Serializable;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayDeque;
import java.util.Date;
import java.util.Deque;
import java.util.Locale;

/**
 * The crash screen's core: an uncaught exception ends the app and opens the error activity
 * (CustomErrorActivity unless the manifest names none) with the stack trace, the activity log and
 * the config; that screen restarts or closes the app through here.
 */
public final class CrashHandler {

    /**
     * Config holds the listener (getEventListener), and config goes into the error intent as a
     * serializable extra, so the listener must be Serializable too.
     */
    public interface EventListener extends Serializable {
        void onLaunchErrorActivity();

        void onRestartAppFromErrorActivity();

        void onCloseAppFromErrorActivity();
    }

    /**
     * handleCrash writes under these keys and the FromIntent getters read them, so a key changed
     * on one side only loses that value.
     */
    private static final String EXTRA_CONFIG = "caoc.EXTRA_CONFIG";
    private static final String EXTRA_STACK_TRACE = "caoc.EXTRA_STACK_TRACE";
    private static final String EXTRA_ACTIVITY_LOG = "caoc.EXTRA_ACTIVITY_LOG";
    /**
     * The last crash time is kept in SharedPreferences, not memory, because the process is killed
     * after every crash; the next crash runs in a new process.
     */
    private static final String PREFS = "custom_activity_on_crash";
    private static final String PREF_LAST_CRASH = "last_crash_timestamp";
    /** Intent extras travel through Binder, whose buffer is 1 MB for the whole process. */
    private static final int MAX_STACK_TRACE_SIZE = 131071;
    /**
     * Past this count log drops the oldest entry before adding, so the log holds the latest 50
     * events.
     */
    private static final int MAX_ACTIVITIES_IN_LOG = 50;

    /**
     * setConfig replaces this whole object; handleCrash and the lifecycle callbacks read whichever
     * instance is current when they run.
     */
    private static CaocConfig config = new CaocConfig();
    private static Application application;
    /**
     * A weak reference keeps no activity alive. It starts empty, so a crash before any activity is
     * created finishes nothing.
     */
    private static WeakReference<Activity> lastActivity = new WeakReference<>(null);
    /**
     * The lifecycle callbacks fill this deque and handleCrash joins it into the intent's log.
     */
    private static final Deque<String> activityLog = new ArrayDeque<>(MAX_ACTIVITIES_IN_LOG);

    private CrashHandler() {
    }

    /** Sets the handler up for the whole app; called by CaocInitProvider when the app starts. */
    public static void install(@Nullable Context context) {
        // With no context nothing is installed, and crashes go to whatever handler was set before.
        if (context == null) {
            return;
        }
        application = (Application) context.getApplicationContext();
        final Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // One handler per app: a handler left by an earlier install is replaced, not chained.
        final Thread.UncaughtExceptionHandler previous = current != null
                && current.getClass().getName().startsWith(CrashHandler.class.getName()) ? null : current;
        // The default handler is used for every thread that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                handleCrash(thread, throwable, previous);
            }
        });
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // The error screen is still logged, but it never becomes lastActivity, so a later
                // crash cannot finish it through that reference.
                if (activity.getClass() != errorActivityClass()) {
                    lastActivity = new WeakReference<>(activity);
                }
                log(activity, "created");
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                log(activity, "resumed");
            }

            @Override
            public void onActivityPaused(Activity activity) {
                log(activity, "paused");
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                log(activity, "destroyed");
            }
        });
    }

    private static void log(Activity activity, String event) {
        // With tracking off nothing is recorded, and handleCrash sends a null log.
        if (!config.isTrackActivities()) {
            return;
        }
        if (activityLog.size() >= MAX_ACTIVITIES_IN_LOG) {
            activityLog.removeFirst();
        }
        // Each entry is a timestamp, the activity's simple class name and the event, ending in a
        // newline, so handleCrash joins entries with no separator.
        activityLog.addLast(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())
                + ": " + activity.getClass().getSimpleName() + " " + event + "\n");
    }

    private static void handleCrash(Thread thread, Throwable throwable, Thread.UncaughtExceptionHandler previous) {
        long now = new Date().getTime();
        long lastCrash = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(PREF_LAST_CRASH, -1);
        // A crash of the error screen itself, or one right after another, is not shown again:
        // that would loop.
        boolean again = lastCrash > 0 && now - lastCrash < config.getMinTimeBetweenCrashesMs();
        // A disabled, repeated or error-screen crash goes to the earlier handler, which then owns
        // the process. If there is none, control falls through to finishing the activity and
        // killing the process, so the app just closes.
        if (!config.isEnabled() || again || isStackTraceFrom(throwable, errorActivityClass())) {
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
                return;
            }
        } else {
            // commit writes synchronously, which matters here because the process is killed a few
            // lines later, before an asynchronous apply could be sure to finish.
            application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(PREF_LAST_CRASH, now).commit();
            StringWriter stackTrace = new StringWriter();
            throwable.printStackTrace(new PrintWriter(stackTrace));
            String stack = stackTrace.toString();
            // Example: a 200000-character trace becomes its first 131051 characters plus the
            // 24-character marker, 131075 characters in all.
            if (stack.length() > MAX_STACK_TRACE_SIZE) {
                stack = stack.substring(0, MAX_STACK_TRACE_SIZE - 20) + " [stack trace too large]";
            }
            StringBuilder logs = new StringBuilder();
            for (String line : activityLog) {
                logs.append(line);
            }
            // NEW_TASK is required to start an activity from the application context. CLEAR_TASK
            // removes any existing task that the error activity would join.
            Intent intent = new Intent(application, errorActivityClass())
                    .putExtra(EXTRA_STACK_TRACE, stack)
                    .putExtra(EXTRA_ACTIVITY_LOG, config.isTrackActivities() ? logs.toString() : null)
                    .putExtra(EXTRA_CONFIG, config)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            if (config.getEventListener() != null) {
                config.getEventListener().onLaunchErrorActivity();
            }
            application.startActivity(intent);
        }
        // This runs on every path except a handoff to the previous handler.
        Activity activity = lastActivity.get();
        if (activity != null) {
            activity.finish();
            lastActivity.clear();
        }
        killCurrentProcess();
    }

    private static boolean isStackTraceFrom(Throwable throwable, Class<?> activityClass) {
        // Walks the cause chain frame by frame; any exact class-name match counts. A frame of a
        // nested class such as Name$1 does not match.
        for (Throwable t = throwable; t != null; t = t.getCause()) {
            for (StackTraceElement element : t.getStackTrace()) {
                if (element.getClassName().equals(activityClass.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Class<? extends Activity> errorActivityClass() {
        // Falls back to CustomErrorActivity when the config names no error activity.
        return config.getErrorActivityClass() != null ? config.getErrorActivityClass() : CustomErrorActivity.class;
    }

    @NonNull
    public static CaocConfig getConfig() {
        return config;
    }

    public static void setConfig(@NonNull CaocConfig newConfig) {
        config = newConfig;
    }

    @Nullable
    public static String getStackTraceFromIntent(@NonNull Intent intent) {
        return intent.getStringExtra(EXTRA_STACK_TRACE);
    }

    @Nullable
    public static String getActivityLogFromIntent(@NonNull Intent intent) {
        return intent.getStringExtra(EXTRA_ACTIVITY_LOG);
    }

    @NonNull
    public static CaocConfig getConfigFromIntent(@NonNull Intent intent) {
        // Falls back to the live static config when the intent carries no config extra.
        CaocConfig sent = (CaocConfig) intent.getSerializableExtra(EXTRA_CONFIG);
        return sent != null ? sent : config;
    }

    /** The report uploaded from the error screen: app, device and time, then the trace and log. */
    @NonNull
    public static String getAllErrorDetailsFromIntent(@NonNull Context context, @NonNull Intent intent) {
        StringBuilder details = new StringBuilder();
        details.append("Build version: ").append(CommonUtil.getVersionName(context)).append('\n');
        details.append("Current date: ").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date())).append('\n');
        details.append("Device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(")\n\n");
        // If the trace extra is missing, StringBuilder appends the text "null".
        details.append("Stack trace:\n").append(getStackTraceFromIntent(intent));
        String log = getActivityLogFromIntent(intent);
        // The User actions section is left out when tracking was off, because the log extra is
        // then null.
        if (log != null) {
            details.append("\nUser actions:\n").append(log);
        }
        return details.toString();
    }

    /** Opens the restart screen (the config's, else the launcher) in a new task and ends this one. */
    public static void restartApplication(@NonNull Activity activity, @NonNull CaocConfig config) {
        Class<? extends Activity> restart = config.getRestartActivityClass();
        // Without a configured restart activity, the package's launch intent is used.
        Intent intent = restart != null ? new Intent(activity, restart)
                : activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
        // These flags start the restart screen on a cleared task, so the error screen is not left
        // beneath it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (config.getEventListener() != null) {
            config.getEventListener().onRestartAppFromErrorActivity();
        }
        activity.finish();
        // The restart screen is started before the process is killed, because no code runs after
        // killProcess.
        activity.startActivity(intent);
        killCurrentProcess();
    }

    /**
     * Same order as restart: listener, finish, kill. No new screen is opened.
     */
    public static void closeApplication(@NonNull Activity activity, @NonNull CaocConfig config) {
        if (config.getEventListener() != null) {
            config.getEventListener().onCloseAppFromErrorActivity();
        }
        activity.finish();
        killCurrentProcess();
    }

    private static void killCurrentProcess() {
        Process.killProcess(Process.myPid());
    }
}
