package com.prinoro.mall;

import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;

import com.prinoro.mall.customactivityoncrash.activity.DefaultErrorActivity;
import com.prinoro.mall.customactivityoncrash.provider.CaocInitProvider;
import com.prinoro.mall.testing.AppDriver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.Permission;

/** An uncaught crash opens the error screen, which uploads the report and shows and copies it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    @Test
    public void anUncaughtCrashOpensTheErrorScreenWhichReportsIt() {
        AppDriver driver = AppDriver.home();
        // The system creates the manifest's providers at process start; CaocInitProvider installs
        // the crash handler there.
        Robolectric.setupContentProvider(CaocInitProvider.class);
        crash(new IllegalStateException("boom in the shop"));

        DefaultErrorActivity error = driver.waitFor(DefaultErrorActivity.class);
        driver.waitUntil("the crash report upload", () -> driver.server.deviceLogs().stream().anyMatch(log -> log.contains("boom in the shop")));
        driver.click(R.id.customactivityoncrash_error_activity_more_info_button);
        assertTrue(driver.texts().contains("boom in the shop"));
        driver.click(error.getString(R.string.customactivityoncrash_error_activity_error_details_copy));
        ClipboardManager clipboard = (ClipboardManager) driver.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("boom in the shop"));
    }

    /**
     * What an uncaught exception does: the thread's default handler gets it. The handler ends the
     * process afterwards, which the test keeps from ending the JVM.
     */
    private static void crash(Throwable throwable) {
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("the process would end here");
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        } catch (SecurityException expected) {
            // The handler started the error screen, then tried to end the process.
        } finally {
            System.setSecurityManager(previous);
        }
    }
}
