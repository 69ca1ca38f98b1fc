/*
 * Robolectric tests of the change-password screen, run through Host, which starts the services and
 * signs number 9000000004 in for DA before each test. One test changes the password through the
 * navigation drawer, then checks that Login refuses the old password and accepts the new one.
 * Another checks the order of the five local input checks, and a third checks that a refusal from
 * the server leaves the screen open.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Change password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Before
    public void setUp() {
        Host.start();
        Host.signedIn("9000000004", "DA", "C104");
    }

    @Test
    public void theNextSignInNeedsTheNewPassword() throws Exception {
        MainActivity main = Host.open(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_gallery, 0);
        ChangePassword change = Host.open(Host.next(main));
        Host.type(change, R.id.newpassword_edt, "dal456");
        Host.type(change, R.id.confirmpassword_edt, "dal456");
        Host.click(change, R.id.reset_mpin);
        Dialog changed = Host.nextDialog(null);
        assertEquals("Password changed successfully", Host.message(changed));
        Host.pressOk(changed);
        assertTrue(change.isFinishing());

        Login login = Host.open(Login.class);
        // dal123 is the password before the change, so after the change it must be refused.
        Host.signIn(login, "9000000004", "dal123");
        Dialog refused = Host.nextDialog(changed);
        assertEquals("Invalid password", Host.message(refused));
        Host.pressOk(refused);
        Host.signIn(login, "9000000004", "dal456");
        // A successful sign-in is recognised by the dialog that holds the cb_Agree checkbox.
        Host.until("the version dialog", () -> Host.showing() != null && Host.showing().findViewById(R.id.cb_Agree) != null);
    }

    @Test
    public void theFiveChecksComeBeforeTheServer() {
        ChangePassword change = Host.open(ChangePassword.class);
        // Each row is new password, confirm password and expected alert; dal4 has 4 characters, so
        // the length rule of 5 to 10 applies to both fields, and it is checked before the two are
        // compared.
        String[][] mistakes = {
                {"", "", "Please Enter New Password"},
                {"dal4", "", "Password Length should be between 5 and 10 "},
                {"dal456", "", "Please Enter Confirm Password"},
                {"dal456", "dal4", "Password Length should be between 5 and 10 "},
                {"dal456", "dal457", "Passwords does not match"}};
        for (String[] mistake : mistakes) {
            Host.type(change, R.id.newpassword_edt, mistake[0]);
            Host.type(change, R.id.confirmpassword_edt, mistake[1]);
            Host.click(change, R.id.reset_mpin);
            assertEquals(mistake[2], Host.message(Host.showing()));
            Host.pressOk(Host.showing());
        }
        // Every alert was closed with OK, so none is left showing.
        assertNull(Host.showing());
    }

    @Test
    public void aRefusalOfTheServerIsShownAndTheScreenStays() {
        // Signing in again with a number the server does not know makes it refuse the change.
        Host.signedIn("9999999999", "DA", "");
        ChangePassword change = Host.open(ChangePassword.class);
        Host.type(change, R.id.newpassword_edt, "dal456");
        Host.type(change, R.id.confirmpassword_edt, "dal456");
        Host.click(change, R.id.reset_mpin);

        assertEquals("Mobile number is not registered", Host.message(Host.nextDialog(null)));
        // After a refusal the screen stays open for another try.
        assertFalse(change.isFinishing());
    }

}
