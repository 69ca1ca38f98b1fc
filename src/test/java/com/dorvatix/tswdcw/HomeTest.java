/*
 * Checks the home screen, MainActivity, and the screens that share its logout button. Before each
 * test, Host.signedIn writes a signed-in state straight into the preferences. Tests open screens
 * with Robolectric, click views, and then read the started intents, dialogs, toasts and saved
 * preference values. For the version check, the server is restarted with a changed copy of its
 * data.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WdcwServer;
import utils.AppSharePreferenceManager;

/** Home, log out (home, change password, history), share and the location prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** The tiles of EG, ML, OI, DA, BA and MU, then the OTP based eggs tile, which no code shows. */
    private static final int[] TILES = {R.id.ll_EggsAadhaar, R.id.ll_Milk, R.id.ll_Oil, R.id.ll_Dal, R.id.ll_Bala, R.id.ll_Muru, R.id.ll_Eggs};

    @Before
    public void setUp() {
        Host.start();
        // The contractor code is left empty, so a test can tell that home filled it by waiting for
        // it to become non-empty.
        Host.signedIn("9000000002", "ML", "");
    }

    @Test
    public void homeSavesTheUserDetailsAndShowsTheTileOfTheCommodity() {
        MainActivity main = Host.open(MainActivity.class);
        // The user details arrive after the screen opens, so the test polls until the contractor
        // code is saved before it reads the other keys.
        Host.until("the user details", () -> !Host.saved(AppSharePreferenceManager.KEY_CONTRACTOR_CODE).isEmpty());

        assertEquals("Lakshmi Devi", Host.saved(AppSharePreferenceManager.KEY_NAME));
        assertEquals("lakshmi@supplier.example", Host.saved(AppSharePreferenceManager.KEY_EMAIL));
        assertEquals("C102", Host.saved(AppSharePreferenceManager.KEY_CONTRACTOR_CODE));
        // The contractor name field shows the signed-in mobile number.
        assertEquals("9000000002", ((TextView) main.findViewById(R.id.eggs_contractor_name_tv_value)).getText().toString());
        Host.click(main, R.id.home_milk_imag);
        assertEquals(MilkActivity.class.getName(), Host.next(main).getComponent().getClassName());
    }

    @Test
    public void eachCommodityCodeShowsOnlyItsTileAndAnUnknownCodeNone() {
        String[] codes = {"EG", "ML", "OI", "DA", "BA", "MU", "RI"};
        for (int c = 0; c < codes.length; c++) {
            Host.signedIn("9000000002", codes[c], "");
            MainActivity main = Host.open(MainActivity.class);
            for (int t = 0; t < TILES.length; t++) {
                // For the six known codes, code index c matches tile index t, so only that tile is
                // visible. For RI, c is 6 and t < 6 fails even at t = 6, so every tile, ll_Eggs
                // included, stays gone.
                assertEquals(codes[c] + " tile " + t, t == c && t < 6 ? View.VISIBLE : View.GONE, main.findViewById(TILES[t]).getVisibility());
            }
        }
        // The toast is checked once, after the last code, RI, has been opened.
        assertEquals("Other Commodities Coming Soon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOutdatedVersionGetsTheUpdateDialogToTheStore() throws Exception {
        JsonObject data = WdcwServer.data();
        // With minVersion raised to 2.8, home shows an update dialog whose positive button starts
        // a view intent on the market link.
        data.addProperty("minVersion", "2.8");
        WdcwServer.start(data);
        MainActivity main = Host.open(MainActivity.class);
        Dialog update = Host.nextDialog(null);
        Host.press(update, DialogInterface.BUTTON_POSITIVE);

        Intent store = Host.next(main);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.dorvatix.tswdcw", store.getDataString());
        // The name is still empty, so no user details were saved while the update was demanded.
        assertEquals("", Host.saved(AppSharePreferenceManager.KEY_NAME));
    }

    @Test
    public void logOutAsksFirstThenOpensLoginOnAFreshTask() {
        MainActivity main = Host.open(MainActivity.class);
        Host.click(main, R.id.bills_reminders);
        Dialog ask = Host.showing();
        assertEquals("Do you want to Logout?", Host.message(ask));
        // Declining keeps the user on home: nothing starts and the saved number remains.
        Host.press(ask, DialogInterface.BUTTON_NEGATIVE);
        assertNull(Host.next(main));
        assertEquals("9000000002", Host.saved(AppSharePreferenceManager.tswdcw_login_num));

        // On each of the three screens, bills_reminders asks the same question, and a yes starts
        // Login with exactly the new-task and clear-task flags.
        for (Activity screen : new Activity[]{Host.open(ChangePassword.class), Host.open(TransactionHistory.class), main}) {
            Host.click(screen, R.id.bills_reminders);
            Host.press(Host.showing(), DialogInterface.BUTTON_POSITIVE);
            Intent login = Host.next(screen);
            assertEquals(Login.class.getName(), login.getComponent().getClassName());
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, login.getFlags());
        }
        // only home forgets the number
        assertEquals("", Host.saved(AppSharePreferenceManager.tswdcw_login_num));
    }

    @Test
    public void shareFromTheDrawerOffersTheStoreLink() {
        MainActivity main = Host.open(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_share, 0);

        // Share wraps an ACTION_SEND intent in a chooser, so the plain-text store link is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = Host.next(main);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.dorvatix.tswdcw", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theLocationPromptWithoutPlayServicesLeavesHomeWorking() {
        MainActivity main = Host.open(MainActivity.class);
        // Five seconds of main-looper time let the location prompt run; no activity is then
        // started for result, and home still answers tile clicks.
        Host.idle(5000);

        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        Host.click(main, R.id.home_milk_imag);
        assertEquals(MilkActivity.class.getName(), Host.next(main).getComponent().getClassName());
    }
}
