package tv.tok;

import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import tv.tok.analytics.AnalyticsReceiver;
import tv.tok.analytics.HitSender;
import tv.tok.crashreporter.CrashReport;
import tv.tok.crashreporter.CrashReportReceiver;
import tv.tok.crashreporter.CrashSender;
import tv.tok.pwtracking.PwTrackingReceiver;
import tv.tok.session.SessionManager;
import tv.tok.util.FileUtils;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The social-TV SDK starting with the application (ClubApp.onCreate calls TokTv.onApplicationCreate): telemetry
 * receivers, crash reporter, server environment and session. The SDK starts once per process, so everything that
 * follows from the start is checked in this one test, in a JVM of its own, on a bare Application so that the stored
 * reports and session are in place before the start.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TokTvStartTest {
    @Test
    public void appStartWiresTelemetryCrashReportsAndTheSavedSession() throws Exception {
        assumeTrue("the SDK was already started in this JVM", TokTvApp.appContext == null);
        Application app = RuntimeEnvironment.getApplication();
        File reports = new File(app.getExternalFilesDir(null), ".toktv-crashreporter");
        reports.mkdirs();
        FileUtils.writeFile(report("3.0.12 (55)", "crash of this build"), new File(reports, "1-1"));
        FileUtils.writeFile(report("3.0.11 (54)", "crash of an older build"), new File(reports, "1-2"));
        app.getSharedPreferences("toktv", Context.MODE_PRIVATE).edit()
                .putString("loggedUser.Username", "fan").putString("loggedUser.Password", "secret").commit();

        TokTv.onApplicationCreate(app);

        List<Class<?>> registered = new ArrayList<>();
        for (ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            registered.add(wrapper.getBroadcastReceiver().getClass());
        }
        assertTrue(registered.toString(), registered.contains(AnalyticsReceiver.class));
        assertTrue(registered.toString(), registered.contains(PwTrackingReceiver.class));
        assertTrue(registered.toString(), registered.contains(CrashReportReceiver.class));

        // the start's own hits go through the analytics receiver to the (stand-in) sender, on a worker thread
        shadowOf(getMainLooper()).idle();
        waitForHit("\"action\":\"Init\"");
        waitForHit("\"label\":\"pro\"");

        // only the stored report of this SDK build is sent; both files are gone
        List<CrashReport> uploaded = CrashSender.getUploaded();
        assertEquals(1, uploaded.size());
        assertEquals("crash of this build", uploaded.get(0).getStackTrace());
        assertEquals(0, reports.listFiles().length);

        assertTrue(SessionManager.isLoggedIn());
        assertEquals("fan", SessionManager.getCredentials().username);
    }

    private static String report(String key, String stackTrace) throws Exception {
        CrashReport report = new CrashReport();
        report.setReportKey(key);
        report.setStackTrace(stackTrace);
        return report.serialize();
    }

    private static void waitForHit(String part) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < deadline) {
            for (String hit : HitSender.getSent()) {
                if (hit.contains(part)) {
                    return;
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError(part + " not in " + HitSender.getSent());
    }
}
