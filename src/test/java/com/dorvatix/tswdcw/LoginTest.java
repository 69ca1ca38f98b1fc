/*
 * Tests the Login screen. A correct password leads through the version dialog to home with the
 * account's commodity tile. Local checks catch a missing number, a short number and an empty
 * password before any request is made. A wrong password shows the server's message and saves
 * nothing.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import utils.AppSharePreferenceManager;

/** Sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void theRightPasswordSavesTheAccountAndOpensHomeWithItsTile() throws Exception {
        Login login = Host.open(Login.class);
        Host.signIn(login, "9000000003", "oil123");
        Dialog version = Host.nextDialog(null);
        ((CheckBox) version.findViewById(R.id.cb_Agree)).setChecked(true);
        version.findViewById(R.id.btn_Agree).performClick();

        // For 9000000003 the saved commodity is OI, which later shows the Oil tile and hides the
        // EG tile.
        assertEquals("OI", Host.saved(AppSharePreferenceManager.tswdcw_commcode));
        assertEquals("9000000003", Host.saved(AppSharePreferenceManager.tswdcw_login_num));
        Intent home = Host.next(login);
        MainActivity main = Host.open(home);
        // The name and contractor code are saved after home opens, so the test waits for the name.
        Host.until("the user details", () -> !Host.saved(AppSharePreferenceManager.KEY_NAME).isEmpty());
        assertEquals("Srinivas Rao", Host.saved(AppSharePreferenceManager.KEY_NAME));
        assertEquals("C103", Host.saved(AppSharePreferenceManager.KEY_CONTRACTOR_CODE));
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_Oil).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_EggsAadhaar).getVisibility());
    }

    @Test
    public void theNumberAndThePasswordAreCheckedBeforeAsking() {
        Login login = Host.open(Login.class);
        // Each row holds a number, a password and the expected message; the second row's nine
        // digits count as a wrong length.
        String[][] mistakes = {
                {"", "oil123", "Please Enter mobile number"},
                {"900000000", "oil123", "Please Enter valid mobile number(10digits)"},
                {"9000000003", "", "Please Enter Password"}};
        for (String[] mistake : mistakes) {
            // The same screen is reused, and each message is dismissed before the next mistake, so
            // at the end no dialog shows and no screen has started.
            Host.signIn(login, mistake[0], mistake[1]);
            assertEquals(mistake[2], Host.message(Host.showing()));
            Host.pressOk(Host.showing());
        }
        assertNull(Host.showing());
        assertNull(Host.next(login));
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() {
        Login login = Host.open(Login.class);
        Host.signIn(login, "9000000003", "wrong1");

        assertEquals("Invalid password", Host.message(Host.nextDialog(null)));
        assertNull(Host.next(login));
        // The refused sign-in leaves the saved number empty.
        assertEquals("", Host.saved(AppSharePreferenceManager.tswdcw_login_num));
    }
}
