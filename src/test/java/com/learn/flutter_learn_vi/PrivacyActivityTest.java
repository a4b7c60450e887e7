/*
 * Robolectric tests of the first-launch privacy gate. Each test builds and sets up a
 * PrivacyActivity, then takes the latest alert dialog shown during that setup. click presses a
 * dialog button and then idles the main looper, so work posted by the click runs before the
 * assertions. Agreeing must store true under "PrivacyAccepted" in "PlayerPrefs", start
 * MainActivity and finish the gate. Exiting must finish the gate without writing the key or
 * starting anything. Once the key is stored, a new launch goes straight to MainActivity and shows
 * no dialog.
 */
package com.learn.flutter_learn_vi;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", 0);
    private final PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    /**
     * This is null if setup showed no dialog, so tests that click rely on the key being unset when
     * the test starts.
     */
    private final AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

    private void click(int which) {
        dialog.getButton(which).performClick();
        // Idling runs what the click posted to the main looper, such as dismissing the dialog,
        // finishing the activity or starting another one, before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertEntersMainActivity(PrivacyActivity privacy) {
        assertEquals(MainActivity.class.getName(), shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void firstLaunchShowsAgreement() {
        assertTrue(dialog.isShowing());
        assertEquals("用户协议 & 隐私", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data.contains("《隐私政策》"));
        assertEquals("退出", dialog.getButton(BUTTON_NEGATIVE).getText().toString());
        assertEquals("同意", dialog.getButton(BUTTON_POSITIVE).getText().toString());
        // A non-cancelable dialog cannot be dismissed with back, so the only way out is one of the
        // two buttons.
        assertFalse(shadowOf(dialog).isCancelable());
    }

    @Test
    public void agreeStoresAcceptanceAndEntersMainActivity() {
        click(BUTTON_POSITIVE);
        assertTrue(prefs.getBoolean("PrivacyAccepted", false));
        assertEntersMainActivity(activity);
    }

    @Test
    public void exitStoresAndStartsNothing() {
        click(BUTTON_NEGATIVE);
        assertTrue(activity.isFinishing());
        // contains() is false only when no value is stored at all, so exiting must not even write
        // false.
        assertFalse(prefs.contains("PrivacyAccepted"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void laterLaunchGoesStraightToMainActivity() {
        click(BUTTON_POSITIVE);
        // Started intents are queued for the whole test, so the first launch's intent is taken off
        // here. Otherwise the check below would read it instead of the second activity's intent.
        shadowOf(activity).getNextStartedActivity();
        // Resetting dialog tracking lets the null check below show that the second launch opened
        // no dialog of its own.
        ShadowAlertDialog.reset();
        assertEntersMainActivity(Robolectric.buildActivity(PrivacyActivity.class).setup().get());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
