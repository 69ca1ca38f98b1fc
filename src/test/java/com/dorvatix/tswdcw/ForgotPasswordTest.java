/*
 * Drives the forgot-password screen through the Host helpers, with Host.start resetting the
 * server, permissions and location before each test. One test follows a reset from the login link
 * to a sign-in with the new password read back from the server's SMS log. The other checks the
 * empty-number message and the server's refusal of an unknown number.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Forgot password. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void theNewPasswordSentBySmsSignsIn() throws Exception {
        Login login = Host.open(Login.class);
        Host.click(login, R.id.login_forgotpin);
        ForgotPassword forgot = Host.open(Host.next(login));
        Host.type(forgot, R.id.forgot_mobilenumber, "9000000002");
        Host.click(forgot, R.id.forgot_submit);
        // Null is passed because no dialog has shown yet, so any alert that is not a progress
        // dialog counts.
        Dialog sent = Host.nextDialog(null);
        assertEquals("A new password has been sent to your registered mobile number", Host.message(sent));
        Host.pressOk(sent);
        assertTrue(forgot.isFinishing());

        // The fixed prefix of the SMS text is stripped, which leaves only the new password.
        String password = Host.lastSms("9000000002").replace("Your new TSWDCW password is ", "");
        Host.signIn(login, "9000000002", "milk123");
        // Passing the closed dialog makes nextDialog wait for the answer to this sign-in and not
        // return the earlier one.
        Dialog refused = Host.nextDialog(sent);
        assertEquals("Invalid password", Host.message(refused));
        Host.pressOk(refused);
        Host.signIn(login, "9000000002", password);
        // The dialog holding the cb_Agree checkbox only shows once the new password has passed the
        // server's check.
        Host.until("the version dialog", () -> Host.showing() != null && Host.showing().findViewById(R.id.cb_Agree) != null);
    }

    @Test
    public void anEmptyNumberIsCheckedAndAnUnknownOneRefusedByTheServer() {
        ForgotPassword forgot = Host.open(ForgotPassword.class);
        Host.click(forgot, R.id.forgot_submit);
        // The empty field is caught on the screen itself, so the dialog is read at once without
        // waiting.
        Dialog empty = Host.showing();
        assertEquals("Please Enter mobile number", Host.message(empty));
        Host.pressOk(empty);

        Host.type(forgot, R.id.forgot_mobilenumber, "9999999999");
        Host.click(forgot, R.id.forgot_submit);
        Dialog refused = Host.nextDialog(empty);
        assertEquals("Mobile number is not registered", Host.message(refused));
        Host.pressOk(refused);
        // Unlike after a sent password, the screen stays open after a refusal.
        assertFalse(forgot.isFinishing());
    }
}
