/*
 * Checks what AppUtils.init leaves behind at start-up and what the crash handler does with an
 * uncaught exception, using the test application's real crash and log directories. The second test
 * swaps CrashHandler's private defaultHandler by reflection to catch what is passed on, and
 * restores it in finally.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;

import app.error.CrashHandler;

/** AppUtils.init (run by MyApp): crash handler, log file, week-old files. */
@RunWith(RobolectricTestRunner.class)
public class AppFilesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void initInstallsTheCrashHandlerOpensTheLogFileAndDeletesWeekOldFiles() throws Exception {
        // The application's start-up already ran init, so the handler is in place before this test
        // calls init itself.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        File crashDir = new File(AppUtils.getCrashDir(app));
        crashDir.mkdirs();
        File old = new File(crashDir, "crash_old.txt");
        File recent = new File(crashDir, "crash_recent.txt");
        assertTrue(old.createNewFile() && recent.createNewFile());
        // Eight days back puts this file past the one-week limit, while the new file stays inside
        // it.
        old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600 * 1000L);

        // Logger.outputMode is changed only around this init call and restored in finally, so
        // other tests keep mode 3.
        Logger.outputMode = 1;
        try {
            AppUtils.init(app);
        } finally {
            Logger.outputMode = 3;
        }
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(new File(AppUtils.getLogDir(app)).list()[0].endsWith("_log.txt"));
    }

    @Test
    public void anUncaughtExceptionIsWrittenToACrashFileAndForwarded() throws Exception {
        Field previous = CrashHandler.class.getDeclaredField("defaultHandler");
        previous.setAccessible(true);
        Object saved = previous.get(null);
        Throwable[] forwarded = {null};
        // The replacement records the throwable rather than passing it on to the saved handler.
        previous.set(null, (Thread.UncaughtExceptionHandler) (thread, error) -> forwarded[0] = error);
        RuntimeException crash = new RuntimeException("boom", new IllegalStateException("root cause"));
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        } finally {
            previous.set(null, saved);
        }
        assertSame(crash, forwarded[0]);
        File[] files = new File(AppUtils.getCrashDir(app)).listFiles();
        // The crash file holds both the exception's message and its cause's message.
        assertTrue(files[0].getName().startsWith("crash_"));
        String text = new String(Files.readAllBytes(files[0].toPath()));
        assertTrue(text.contains("boom") && text.contains("root cause"));
    }
}
