package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import standin.RdService;

/** J9: eggs supply proved by the receiver's fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class EggsTest {

    @Before
    public void setUp() {
        Host.start();
        Host.signedIn("9000000001", "EG", "C101");
    }

    @Test
    public void theTeachersFingerRecordsTheSupply() throws Exception {
        MainActivity home = Host.open(MainActivity.class);
        Host.click(home, R.id.home_eggs_imag);
        Eggs eggs = Host.open(Host.next(home));
        Host.until("the projects", () -> ((Spinner) eggs.findViewById(R.id.spin_project)).getCount() == 3
                && ((Spinner) eggs.findViewById(R.id.eggs_sector)).getCount() == 1);
        Host.choose(eggs, R.id.spin_project, 1);
        Host.until("the sectors", () -> ((Spinner) eggs.findViewById(R.id.eggs_sector)).getCount() == 3);
        Host.choose(eggs, R.id.eggs_sector, 1);
        Host.until("the AWCs", () -> ((Spinner) eggs.findViewById(R.id.eggs_awc)).getCount() == 3);
        Host.choose(eggs, R.id.eggs_awc, 1);
        Host.until("the indent", () -> ((TextView) eggs.findViewById(R.id.eggs_indentno)).getText().length() > 0);
        assertEquals("INDEG001", ((TextView) eggs.findViewById(R.id.eggs_indentno)).getText().toString());
        assertEquals(true, ((RadioButton) eggs.findViewById(R.id.radioTwo)).isChecked());
        Host.type(eggs, R.id.eggs_edt_qty, "100");
        Host.click(eggs, R.id.rb_Teacher);
        Host.click(eggs, R.id.eggs_submit);

        EggsAadhaarSubmit submit = Host.open(Host.next(eggs));
        Host.click(submit, R.id.ll_fringprint);
        Host.showing().findViewById(R.id.btn_Agree).performClick();
        Host.fingerOf(submit, "999911110001");
        Host.until("the success screen", () -> shadowOf(submit).peekNextStartedActivity() != null);
        Intent success = Host.next(submit);
        assertEquals("com.dorvatix.tswdcw.mantra.aadharformat.SuccessActivity", success.getComponent().getClassName());
        Activity done = Host.open(success);
        Host.until("home after the success screen", () -> shadowOf(done).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), Host.next(done).getComponent().getClassName());
    }
}
