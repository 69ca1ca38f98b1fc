/*
 * Drives SplashScreen under Robolectric's paused main looper, where idleMainLooper moves the clock
 * forward so that timed work runs only on demand. The tests pin when the splash hands off to Login
 * when no number is saved, show that leaving early cancels the hand-off, and check that with a
 * saved number a dialog guards the way to MainActivity behind its check box.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import utils.AppSharePreferenceManager;

/** The start. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void withNoSavedNumberTheSplashOpensLoginAfterTwoSeconds() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        // At 1900 ms nothing may have started, and the next 100 ms must start Login, so the
        // hand-off delay is over 1900 ms and at most 2000 ms.
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(Login.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void leavingDuringTheSplashOpensNothingLater() {
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class).setup();
        // The back press and the full teardown both happen before the 2 s pass, so the assertNull
        // below holds only if the splash drops its pending start once it is left.
        splash.get().onBackPressed();
        splash.pause().stop().destroy();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void withASavedNumberTheVersionDialogOpensHomeOnlyWhenTicked() {
        // The number is saved to the app's preferences before the activity is built, so it is in
        // place whenever the splash reads it.
        AppSharePreferenceManager.saveStringData(RuntimeEnvironment.getApplication(),
                AppSharePreferenceManager.tswdcw_login_num, "9000000001");
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Dialog dialog = ShadowDialog.getLatestDialog();

        // The first click comes while the box is unticked, so it must only show the toast and
        // start nothing.
        dialog.findViewById(R.id.btn_Agree).performClick();
        assertEquals("Please Accept Check Box", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((CheckBox) dialog.findViewById(R.id.cb_Agree)).setChecked(true);
        // The same button is clicked again after ticking the box, and this time the next started
        // activity must be MainActivity.
        dialog.findViewById(R.id.btn_Agree).performClick();
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
