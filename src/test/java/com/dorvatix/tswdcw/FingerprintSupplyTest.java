/*
 * Robolectric tests of supplies proved by the receiver's fingerprint, covering eggs, milk, oil,
 * dal, balamrutham and murukulu. Each test signs in a number for a commodity through Host, opens
 * the supply screen, fills its choices and submits. It then opens the Aadhaar screen that the
 * submit starts and feeds a capture for a given Aadhaar number. The tests check the screen type,
 * the intent extras, the alerts for mismatches and refusals, and the screen that follows, and
 * several check that the captured PID data and session key never reach the log. WdcwServer data
 * can be altered and the server restarted before a screen opens.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.dorvatix.tswdcw.balamrutham.BalamruthamAadhaarSubmit;
import com.dorvatix.tswdcw.dal.DalAadhaarSubmit;
import com.dorvatix.tswdcw.mantra.aadharformat.SuccessActivity;
import com.dorvatix.tswdcw.murukulu.MurukuluAadhaarSubmit;
import com.dorvatix.tswdcw.oil.OilAadhaarSubmit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.WdcwServer;

/** Supplies proved by the receiver's fingerprint, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintSupplyTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void eggsAreRecordedByTheTeachersFingerThenHomeFollows() throws Exception {
        Activity eggs = Host.supplyScreen("9000000001", "EG", "C101", R.id.home_eggs_imag);
        // submitSupply answers the intent that the submit started, or null when none was started.
        Activity aadhaar = Host.open(Host.submitSupply(eggs, 1, 1, 1, "INDEG001", "100", R.id.rb_Teacher));
        assertTrue(((RadioButton) eggs.findViewById(R.id.radioTwo)).isChecked());
        assertTrue(aadhaar instanceof EggsAadhaarSubmit);
        Host.capture(aadhaar, "999911110001");
        assertThePidIsNotLogged();
        Intent success = Host.started(aadhaar);
        assertEquals(SuccessActivity.class.getName(), success.getComponent().getClassName());
        Activity done = Host.open(success);
        // SuccessActivity in turn leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), Host.started(done).getComponent().getClassName());
    }

    @Test
    public void milkPacketsAddUpAndTheHelpersFingerRecordsTheSupplyAfterAWrongOne() throws Exception {
        Activity milk = Host.supplyScreen("9000000002", "ML", "C102", R.id.home_milk_imag);
        Host.chooseAwc(milk, 0, 1, 2);
        // The indent arrives after the AWC choice, so the test waits until INDML008 is shown.
        Host.until("the indent", () -> Host.text(milk, R.id.eggs_indentno).equals("INDML008"));
        Host.type(milk, R.id.et_Milk_Nandini1000, "10");
        Host.type(milk, R.id.et_Milk_Nandini200, "10");
        Host.type(milk, R.id.et_Milk_Vijaya200, "15");
        // Five 200 ml packets count as one unit: 10 one-litre packets, plus 10/5 = 2 and 15/5 = 3
        // from the 200 ml fields, give 15, and the next intent carries 10, 2 and 3.
        assertEquals("15", Host.text(milk, R.id.eggs_edt_qty));
        Host.click(milk, R.id.rb_Helper);
        Host.click(milk, R.id.eggs_submit);

        Intent next = Host.next(milk);
        assertEquals("10", next.getStringExtra("finalResult1"));
        assertEquals("2", next.getStringExtra("finalResult2"));
        assertEquals("3", next.getStringExtra("finalResult3"));
        Activity aadhaar = Host.open(next);
        assertTrue(aadhaar instanceof MilkAadhaarSubmit);
        Host.capture(aadhaar, "999911110003");
        Dialog retry = Host.nextDialog(null);
        // The first mismatch alert begins with an error code, and OK lets the user try again.
        assertTrue(Host.message(retry).startsWith("0004 "));
        Host.pressOk(retry);
        Host.capture(aadhaar, "999911110004");
        assertThePidIsNotLogged();
        assertEquals(SuccessActivity.class.getName(), Host.started(aadhaar).getComponent().getClassName());
    }

    @Test
    public void twoHundredMillilitrePacketsCountOnlyInFives() throws Exception {
        Activity milk = Host.supplyScreen("9000000002", "ML", "C102", R.id.home_milk_imag);
        Host.chooseAwc(milk, 0, 1, 2);
        Host.until("the indent", () -> Host.text(milk, R.id.eggs_indentno).equals("INDML008"));
        Host.type(milk, R.id.et_Milk_Nandini200, "5");
        // Five 200 ml packets make 1, and adding 2 one-litre packets makes 3; 7 is not a multiple
        // of 5, so the total stays 3 and a toast reports Invalid Milk Quantity, even after the
        // litre field changes to 4.
        assertEquals("1", Host.text(milk, R.id.eggs_edt_qty));
        Host.type(milk, R.id.et_Milk_Nandini1000, "2");
        assertEquals("3", Host.text(milk, R.id.eggs_edt_qty));
        Host.type(milk, R.id.et_Milk_Nandini200, "7");
        Host.type(milk, R.id.et_Milk_Nandini1000, "4");
        assertEquals("Invalid Milk Quantity", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Host.text(milk, R.id.eggs_edt_qty));
        Host.click(milk, R.id.rb_Teacher);
        Host.click(milk, R.id.eggs_submit);

        assertEquals("Invalid Milk Quantity", Host.message(Host.showing()));
        // The bad quantity also stops the submit, so no next screen is started.
        assertEquals(null, Host.next(milk));
    }

    @Test
    public void aMismatchAsksForASecondTryAndTheSecondMismatchLeadsHome() throws Exception {
        Activity eggs = Host.supplyScreen("9000000001", "EG", "C101", R.id.home_eggs_imag);
        Activity aadhaar = Host.open(Host.submitSupply(eggs, 1, 1, 1, "INDEG001", "100", R.id.rb_Teacher));

        // 999911110002 does not match the teacher, whose Aadhaar ends 0001; the first mismatch
        // only asks for another try and the screen stays open.
        Host.capture(aadhaar, "999911110002");
        Dialog retry = Host.nextDialog(null);
        assertTrue(Host.message(retry).startsWith("0001 "));
        Host.pressOk(retry);
        assertEquals(false, aadhaar.isFinishing());

        // A second mismatch gives a final alert whose OK starts MainActivity and closes the
        // Aadhaar screen.
        Host.capture(aadhaar, "999911110002");
        Dialog home = Host.nextDialog(retry);
        assertEquals("Biometric mismatch for Aadhaar ending 0001", Host.message(home));
        Host.pressOk(home);
        assertEquals(MainActivity.class.getName(), Host.next(aadhaar).getComponent().getClassName());
        assertTrue(aadhaar.isFinishing());
    }

    @Test
    public void aCaptureThatTimesOutAfterAMismatchSendsNothing() throws Exception {
        Activity eggs = Host.supplyScreen("9000000001", "EG", "C101", R.id.home_eggs_imag);
        Activity aadhaar = Host.open(Host.submitSupply(eggs, 1, 1, 1, "INDEG001", "100", R.id.rb_Teacher));
        Host.capture(aadhaar, "999911110002");
        Dialog retry = Host.nextDialog(null);
        Host.pressOk(retry);

        // A capture of null, made after an earlier mismatch, ends in the Device Not Connected
        // alert.
        Host.capture(aadhaar, null);
        assertEquals("Device Not Connected", Host.message(Host.nextDialog(retry)));
    }

    @Test
    public void withLocationOffTheFingerprintScreenStillAnswers() throws Exception {
        Activity bala = Host.supplyScreen("9000000005", "BA", "C105", R.id.home_balmrutham_imag);
        Intent next = Host.submitSupply(bala, 0, 1, 1, "INDBA017", "60", R.id.rb_Teacher);
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // GPS is turned off after the submit but before the Aadhaar screen opens, so the screen
        // must still open and its back arrow must still close it.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity aadhaar = Host.open(next);
        Host.click(aadhaar, R.id.leftarrow_imag);
        assertTrue(aadhaar.isFinishing());
    }

    @Test
    public void withoutTheProjectListEachSupplyScreenAsksForTheProject() throws Exception {
        // a number the services do not know: its user info, and so the project list, never comes
        String[][] screens = {{"EG", "" + R.id.home_eggs_imag}, {"EG", "" + R.id.iv_eggs_otp_based},
                {"ML", "" + R.id.home_milk_imag}, {"OI", "" + R.id.home_oil_imag}, {"DA", "" + R.id.home_dal_imag},
                {"BA", "" + R.id.home_balmrutham_imag}, {"MU", "" + R.id.home_murukulu_imag}};
        for (String[] screen : screens) {
            Activity supply = Host.supplyScreen("9000000099", screen[0], "C199", Integer.parseInt(screen[1]));
            Host.click(supply, R.id.eggs_submit);
            // The commodity code is the assertion message, so a failure names the screen that
            // broke.
            assertEquals(screen[0], "Please Select Project", Host.message(Host.showing()));
        }
    }

    @Test
    public void anIndentOfAnUnknownBatchAsksForTheBatchNumber() throws Exception {
        // Changes indent INDBA017 to batch 4 and restarts the server with that data before the
        // screen opens, so the submit stops at the batch check and starts no screen.
        JsonObject data = WdcwServer.data();
        for (JsonElement indent : data.getAsJsonArray("indents")) {
            if (indent.getAsJsonObject().get("number").getAsString().equals("INDBA017")) {
                indent.getAsJsonObject().addProperty("batch", "4");
            }
        }
        WdcwServer.start(data);
        Activity bala = Host.supplyScreen("9000000005", "BA", "C105", R.id.home_balmrutham_imag);
        assertEquals(null, Host.submitSupply(bala, 0, 1, 1, "INDBA017", "60", R.id.rb_Teacher));
        assertEquals("Please Select Batch number", Host.message(Host.showing()));
    }

    @Test
    public void oilMismatchOffersThePhotoAndTheRightFingerRecordsTheSupplyOnce() throws Exception {
        Activity oil = Host.supplyScreen("9000000003", "OI", "C103", R.id.home_oil_imag);
        Intent next = Host.submitSupply(oil, 1, 1, 1, "INDOI010", "20", R.id.rb_Teacher);

        Activity first = Host.open(next);
        assertTrue(first instanceof OilAadhaarSubmit);
        // Aadhaar ending 0014 fails against the teacher's 0013; for oil the mismatch hides the
        // fingerprint area and shows the ll_WithOutFacial section.
        Host.capture(first, "999911110014");
        Dialog mismatch = Host.nextDialog(null);
        assertEquals("Biometric mismatch for Aadhaar ending 0013", Host.message(mismatch));
        Host.pressOk(mismatch);
        assertEquals(View.GONE, first.findViewById(R.id.ll_fringprint).getVisibility());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ll_WithOutFacial).getVisibility());

        // Reopening the same intent gives a fresh screen; the right finger records the supply, and
        // a second capture for the same indent and batch is refused, with OK leading home.
        Activity again = Host.open(next);
        Host.capture(again, "999911110013");
        assertEquals(SuccessActivity.class.getName(), Host.started(again).getComponent().getClassName());
        Host.capture(again, "999911110013");
        Dialog recorded = Host.nextDialog(mismatch);
        assertEquals("Supply already recorded for indent INDOI010, batch 2", Host.message(recorded));
        Host.pressOk(recorded);
        assertEquals(MainActivity.class.getName(), Host.next(again).getComponent().getClassName());
    }

    @Test
    public void anAwcWithNoOpenIndentSaysSo() throws Exception {
        Activity oil = Host.supplyScreen("9000000003", "OI", "C103", R.id.home_oil_imag);
        Host.chooseAwc(oil, 1, 1, 2);
        // AWC position 1 has no open indent; the alert text keeps its two spaces, and the indent
        // field stays empty.
        assertEquals("Indent  not generated", Host.message(Host.nextDialog(null)));
        assertEquals("", Host.text(oil, R.id.eggs_indentno));
    }

    @Test
    public void dalSwitchedFromTeacherToHelperIsReceivedByTheHelper() throws Exception {
        Activity dal = Host.supplyScreen("9000000004", "DA", "C104", R.id.home_dal_imag);
        Host.chooseAwc(dal, 0, 1, 2);
        Host.until("the indent", () -> Host.text(dal, R.id.eggs_indentno).equals("INDDA015"));
        Host.type(dal, R.id.eggs_edt_qty, "30");
        // Choosing Teacher and then Helper must leave the helper as receiver, so the intent
        // carries the helper's Aadhaar ending 0016 and receiverby H.
        Host.click(dal, R.id.rb_Teacher);
        Host.click(dal, R.id.rb_Helper);
        Host.click(dal, R.id.eggs_submit);

        Intent next = Host.next(dal);
        assertEquals("999911110016", next.getStringExtra("aadhaarno"));
        assertEquals("H", next.getStringExtra("receiverby"));
        Activity aadhaar = Host.open(next);
        assertTrue(aadhaar instanceof DalAadhaarSubmit);
        Host.capture(aadhaar, "999911110016");
        assertThePidIsNotLogged();
        assertEquals(SuccessActivity.class.getName(), Host.started(aadhaar).getComponent().getClassName());
    }

    @Test
    public void balamruthamIsRecordedByTheTeachersFinger() throws Exception {
        Activity bala = Host.supplyScreen("9000000005", "BA", "C105", R.id.home_balmrutham_imag);
        Activity aadhaar = Host.open(Host.submitSupply(bala, 0, 1, 1, "INDBA017", "60", R.id.rb_Teacher));
        assertTrue(aadhaar instanceof BalamruthamAadhaarSubmit);
        Host.capture(aadhaar, "999911110007");
        assertThePidIsNotLogged();
        assertEquals(SuccessActivity.class.getName(), Host.started(aadhaar).getComponent().getClassName());
    }

    @Test
    public void murukuluIsRecordedByTheHelpersFinger() throws Exception {
        Activity muru = Host.supplyScreen("9000000006", "MU", "C106", R.id.home_murukulu_imag);
        Activity aadhaar = Host.open(Host.submitSupply(muru, 0, 1, 1, "INDMU019", "50", R.id.rb_Helper));
        assertTrue(aadhaar instanceof MurukuluAadhaarSubmit);
        Host.capture(aadhaar, "999911110020");
        assertEquals(SuccessActivity.class.getName(), Host.started(aadhaar).getComponent().getClassName());
    }

    @Test
    public void theSupplyScreenChecksEachChoiceInTurn() throws Exception {
        Activity eggs = Host.supplyScreen("9000000001", "EG", "C101", R.id.home_eggs_imag);
        Spinner sectors = eggs.findViewById(R.id.eggs_sector);
        Spinner awcs = eggs.findViewById(R.id.eggs_awc);
        Host.until("the projects", () -> sectors.getAdapter() != null);
        // Each expect presses submit and closes the alert; the alerts come in the order project,
        // sector, AWC, quantity, quantity over the indent, and receiver.
        expect(eggs, "Please Select Project");
        // The sector adapter is kept so the wait can tell when choosing a project replaces it.
        Object noSectors = sectors.getAdapter();
        Host.choose(eggs, R.id.spin_project, 1);
        Host.until("the sectors", () -> sectors.getAdapter() != noSectors);
        expect(eggs, "Please Select  Sector");
        Host.choose(eggs, R.id.eggs_sector, 1);
        Host.until("the AWCs", () -> awcs.getAdapter() != null);
        expect(eggs, "Please Select  AWC");
        Host.choose(eggs, R.id.eggs_awc, 1);
        Host.until("the indent", () -> Host.text(eggs, R.id.eggs_indentno).equals("INDEG001"));
        expect(eggs, "Please enter Supplied Quantity");
        // 121 is refused and 120 passes, so the indent quantity of INDEG001 is 120.
        Host.type(eggs, R.id.eggs_edt_qty, "121");
        expect(eggs, "Supplied quantity should not be more than indent quantity.");
        Host.type(eggs, R.id.eggs_edt_qty, "120");
        expect(eggs, "Please Select Receiver");
        assertEquals(null, Host.next(eggs));
    }

    /**
     * Takes the text inside the Data and Skey elements of the last PID XML ((?s) lets .* cross
     * line breaks) and fails if any log message contains either one. If an element is absent,
     * replaceAll leaves the whole PID text, and the check then looks for that text instead.
     */
    private static void assertThePidIsNotLogged() {
        String data = Host.lastPid.replaceAll("(?s).*<Data[^>]*>([^<]*)</Data>.*", "$1");
        String key = Host.lastPid.replaceAll("(?s).*<Skey[^>]*>([^<]*)</Skey>.*", "$1");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.tag + ": " + item.msg, item.msg.contains(data) || item.msg.contains(key));
        }
    }

    /**
     * Presses submit, expects the given alert to be on top, and closes it with OK so the screen is
     * ready for the next input.
     */
    private static void expect(Activity screen, String alert) {
        Host.click(screen, R.id.eggs_submit);
        assertEquals(alert, Host.message(Host.showing()));
        Host.pressOk(Host.showing());
    }
}
