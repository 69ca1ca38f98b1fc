/*
 * Follows the OTP eggs screen from the home tile, through the AWC choice and the local checks on
 * quantity and OTP, to the server's check of the OTP. The OTP is read from the server's SMS log
 * for the teacher's number, and one wrong code is tried first.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.RadioButton;

import com.dorvatix.tswdcw.eggotpbased.EggsOTPBasedActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Eggs supply proved by the OTP the server sends to the AWC teacher. */
@RunWith(RobolectricTestRunner.class)
public class OtpSupplyTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void theOtpSentToTheTeacherRecordsTheSupplyAndAWrongOneIsRefused() throws Exception {
        Activity otp = Host.supplyScreen("9000000001", "EG", "C101", R.id.iv_eggs_otp_based);
        assertTrue(otp instanceof EggsOTPBasedActivity);
        // Project 1, sector 1 and AWC 2 give indent INDEG002 with an indent quantity of 120.
        Host.chooseAwc(otp, 1, 1, 2);
        Host.until("the indent", () -> Host.text(otp, R.id.eggs_indentno).equals("INDEG002"));
        assertEquals("120", Host.text(otp, R.id.tv_Rice_Indent_Qyt));
        assertTrue(((RadioButton) otp.findViewById(R.id.radioThree)).isChecked());
        // 121 exceeds 120, so the screen refuses before sending; 110 then passes, and the empty
        // OTP is caught next.
        Host.type(otp, R.id.tv_Rice_Supplied_Qyt, "121");
        Host.click(otp, R.id.eggs_submit);
        assertEquals("Supplied quantity should not be more than indent quantity.", Host.message(Host.showing()));
        Host.pressOk(Host.showing());

        Host.type(otp, R.id.tv_Rice_Supplied_Qyt, "110");
        Host.click(otp, R.id.eggs_submit);
        assertEquals("Please Enter OTP", Host.message(Host.showing()));
        Host.pressOk(Host.showing());
        Host.pickDate(otp);
        // The regex group cuts the six-digit OTP out of the SMS text for indent INDEG002.
        String sent = Host.lastSms("9848000003").replaceAll("OTP (\\d{6}) for indent INDEG002 .*", "$1");
        // The wrong code can never equal the sent one: it is 111111 when the sent code is 000000,
        // and 000000 otherwise.
        Host.type(otp, R.id.eggs_edt_otp, sent.equals("000000") ? "111111" : "000000");
        Host.click(otp, R.id.eggs_submit);
        Dialog refused = Host.nextDialog(null);
        assertEquals("Invalid OTP", Host.message(refused));
        Host.pressOk(refused);

        Host.type(otp, R.id.eggs_edt_otp, sent);
        Host.click(otp, R.id.eggs_submit);
        // Passing refused makes nextDialog wait for the answer to the second submit.
        Dialog recorded = Host.nextDialog(refused);
        assertEquals("Supply recorded for indent INDEG002 ", Host.message(recorded));
        Host.pressOk(recorded);
        assertTrue(otp.isFinishing());
    }
}
