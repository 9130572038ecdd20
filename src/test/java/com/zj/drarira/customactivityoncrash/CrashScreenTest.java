/*
 * Mimics process start by creating CaocInitProvider, which the crash test relies on to install the
 * default uncaught-exception handler. The crash helper gives that handler an exception directly.
 * It checks that the process was marked killed and that CustomErrorActivity was started, then
 * builds that screen from the started intent. One test checks that the report is uploaded with the
 * exception in errorContent and that restart opens SplashActivity on a cleared task. The other
 * checks that close starts nothing. Both buttons must kill the process again.
 */
package com.zj.drarira.customactivityoncrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Process;

import com.drarira.StandIn;
import com.zj.drarira.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

import standin.MerchantServer;

/** After a crash: the error screen uploads the report, then restarts or closes the app. */
@RunWith(RobolectricTestRunner.class)
public class CrashScreenTest {
    private static final String UPLOAD = "/api/appExceptionLogs/save";
    private MerchantServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = StandIn.start("{\"" + UPLOAD + "\": {\"code\": \"00\", \"message\": \"ok\"}}");
        // Clears kills recorded earlier, so wasKilled reflects only this test's crash.
        ShadowProcess.clearKilledProcesses();
        // What Android does when the app's process starts: the manifest's providers are created.
        Robolectric.setupContentProvider(CaocInitProvider.class, "com.drarira.customactivityoncrashinitprovider");
    }

    @After
    public void tearDown() {
        server.stop();
        // Removes the provider's handler so it does not carry over to later tests in the same JVM.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    /** A crash somewhere in the app, as the provider's handler gets it; returns the screen it opens. */
    private CustomErrorActivity crash() {
        // Calls the handler directly instead of throwing, so the test thread survives and can
        // inspect what the handler did.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(),
                new IllegalStateException("boom in the order list"));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        Intent error = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomErrorActivity.class.getName(), error.getComponent().getClassName());
        // Cleared again so the later wasKilled checks see only the kill caused by the restart or
        // close button.
        ShadowProcess.clearKilledProcesses();
        return Robolectric.buildActivity(CustomErrorActivity.class, error).setup().get();
    }

    @Test
    public void theReportIsUploadedAndRestartOpensTheLauncher() {
        CustomErrorActivity screen = crash();
        StandIn.until(() -> server.last(UPLOAD) != null);
        String report = server.last(UPLOAD).params.get("errorContent");
        // The report includes the exception's class and message as its toString gives them; the
        // full report is printed if the check fails.
        assertTrue(report, report.contains("java.lang.IllegalStateException: boom in the order list"));

        screen.yore_restart_layout.performClick();
        Intent restart = shadowOf(screen).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the splash screen start on an empty task instead of above
        // the crashed screens.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(screen.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void closeEndsTheApp() {
        CustomErrorActivity screen = crash();
        screen.yore_close_layout.performClick();
        assertTrue(screen.isFinishing());
        // Close finishes the screen and kills the process without starting any activity.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
