/*
 * Walks supply screens into the remarks screen, ContractorDetails, and checks what WdcwServer
 * stores for a remark. A supply screen must refuse the unable-to-supply submit until a batch date
 * is picked, and then it passes its indent number on. The remarks screen needs either typed text
 * or a reason that fills the text itself. Each stored remark is read back from the server's log
 * line, which holds the JSON of every field the request carried.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Unable to supply, the remarks the server stores. */
@RunWith(RobolectricTestRunner.class)
public class UnableToSupplyTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void theTypedRemarkOfAMilkIndentIsStored() throws Exception {
        Activity milk = Host.supplyScreen("9000000002", "ML", "C102", R.id.home_milk_imag);
        Host.chooseAwc(milk, 0, 1, 2);
        // The indent number appears only after the server answers for the chosen AWC, so the test
        // waits for it before typing.
        Host.until("the indent", () -> Host.text(milk, R.id.eggs_indentno).equals("INDML008"));
        Host.type(milk, R.id.et_Milk_Nandini1000, "5");
        // Submitting before a batch date is picked must show a message dialog and go no further.
        Host.click(milk, R.id.eggs_unable_submit);
        assertEquals("Please Select Batch date", Host.message(Host.showing()));
        Host.pressOk(Host.showing());
        Host.pickDate(milk);
        Host.click(milk, R.id.eggs_unable_submit);

        Activity remarks = Host.open(Host.next(milk));
        assertEquals("INDML008", Host.text(remarks, R.id.contractor_indentno_value));
        // Reason 6 needs a typed remark: submitting with the field empty shows a message instead
        // of saving.
        Host.choose(remarks, R.id.spin_drawbacks, 6);
        Host.click(remarks, R.id.contract_submit);
        assertEquals("Please Enter Remarks Field", Host.message(Host.showing()));
        Host.pressOk(Host.showing());
        Host.type(remarks, R.id.contractor_details_remarksedt, "Road closed by rain");
        Host.click(remarks, R.id.contract_submit);
        Dialog saved = Host.nextDialog(null);
        assertEquals("Remarks saved", Host.message(saved));
        Host.pressOk(saved);
        // Pressing OK on the saved message finishes the remarks screen.
        assertTrue(remarks.isFinishing());
        String stored = Host.lastLog("remark stored: ");
        // Gson writes the stored object with no spaces, so these exact fragments match the typed
        // remark and the indent it belongs to.
        assertTrue(stored, stored.contains("\"remarks\":\"Road closed by rain\"") && stored.contains("\"indentno\":\"INDML008\""));
    }

    @Test
    public void eachSupplyScreenOpensTheRemarksOfItsIndentWithTheChosenReason() throws Exception {
        // Each row describes one supply screen: the number, the commodity code, the home icon, the
        // three arguments for chooseAwc, the indent the screen should show and the field that
        // takes the quantity. The second row types its quantity into a different field from the
        // other rows.
        Object[][] screens = {
                {"9000000001", "EG", R.id.home_eggs_imag, 1, 1, 1, "INDEG001", R.id.eggs_edt_qty},
                {"9000000001", "EG", R.id.iv_eggs_otp_based, 1, 1, 2, "INDEG002", R.id.tv_Rice_Supplied_Qyt},
                {"9000000003", "OI", R.id.home_oil_imag, 1, 1, 1, "INDOI010", R.id.eggs_edt_qty},
                {"9000000004", "DA", R.id.home_dal_imag, 0, 1, 2, "INDDA015", R.id.eggs_edt_qty},
                {"9000000005", "BA", R.id.home_balmrutham_imag, 0, 1, 1, "INDBA017", R.id.eggs_edt_qty},
                {"9000000006", "MU", R.id.home_murukulu_imag, 0, 1, 1, "INDMU019", R.id.eggs_edt_qty}};
        Intent next = null;
        for (Object[] s : screens) {
            Activity supply = Host.supplyScreen((String) s[0], (String) s[1], "", (Integer) s[2]);
            Host.chooseAwc(supply, (Integer) s[3], (Integer) s[4], (Integer) s[5]);
            Host.until("the indent " + s[6], () -> Host.text(supply, R.id.eggs_indentno).equals(s[6]));
            Host.type(supply, (Integer) s[7], "10");
            Host.pickDate(supply);
            Host.click(supply, R.id.eggs_unable_submit);
            next = Host.next(supply);
            assertEquals(ContractorDetails.class.getName(), next.getComponent().getClassName());
            // Each screen must hand its own indent number over in the indentnumber extra.
            assertEquals(s[6], next.getStringExtra("indentnumber"));
        }
        // Only the last screen's intent is opened, so the saved remark belongs to the last row's
        // indent, INDMU019.
        Activity remarks = Host.open(next);
        Host.choose(remarks, R.id.spin_drawbacks, 3);
        Host.click(remarks, R.id.contract_submit);
        assertEquals("Remarks saved", Host.message(Host.nextDialog(null)));
        String stored = Host.lastLog("remark stored: ");
        // Reason 3 is saved without any typing, yet the stored remarks text is "Inbox full", so
        // choosing that reason fills the remarks field itself.
        assertTrue(stored, stored.contains("\"remarks\":\"Inbox full\"") && stored.contains("\"indentno\":\"INDMU019\""));
    }
}
