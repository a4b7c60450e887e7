/*
 * Robolectric tests that build and set up a MainActivity, then act as the Dart side by sending
 * encoded maps to it. sendFromDart encodes a map of method and file path and sends it on the
 * "flutter_and_native_100" channel through the engine's DartExecutor. It returns the next activity
 * the app started, or null if none was started. The tests check what setup does, that a "doc"
 * request opens the file for viewing, and that other methods start nothing.
 */
package com.learn.flutter_learn_vi;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.WindowManager;

import io.flutter.plugin.common.StandardMessageCodec;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit creates a new instance for each test, so each test gets a freshly set-up activity and
     * a file path inside that activity's files directory.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    private final File file = new File(activity.getFilesDir(), "note.doc");

    /**
     * DartExecutor calls the registered handler directly, so anything the handler starts
     * synchronously is already queued when this returns. If no handler is set on that channel, the
     * message is dropped and null comes back.
     */
    private Intent sendFromDart(String method) {
        activity.getFlutterEngine().getDartExecutor().send("flutter_and_native_100",
                StandardMessageCodec.INSTANCE.encodeMessage(Map.of("method", method, "path", file.getPath())), null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startKeepsScreenOnWithCrashReporting() {
        // Masking keeps only the keep-screen-on bit, so any nonzero result means setup added that
        // window flag.
        assertNotEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        assertTrue(Thread.getDefaultUncaughtExceptionHandler().getClass().getName().startsWith("com.tencent.bugly"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void docMessageOpensFileInViewer() throws Exception {
        Files.write(file.toPath(), new byte[] {1, 2, 3});
        Intent intent = sendFromDart("doc");
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertTrue(intent.getData().toString().startsWith("content://com.broker.liming/"));
        assertEquals("application/msword", intent.getType());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION;
        // Masking with the same value requires both bits to be set while still allowing extra
        // flags on the intent.
        assertEquals(flags, intent.getFlags() & flags);
        // Reading the bytes back through the content resolver shows that the URI resolves to the
        // file written at the start of this test.
        assertArrayEquals(new byte[] {1, 2, 3}, activity.getContentResolver().openInputStream(intent.getData()).readAllBytes());
    }

    @Test
    public void otherMethodStartsNothing() {
        // "pdf" is sent with the same path, but no activity may start for it.
        assertNull(sendFromDart("pdf"));
    }
}
