/*
 * Checks the photo screens that a failed fingerprint match leads to, for oil, dal, balamrutham and
 * murukulu. photoIntent walks from a signed-in home tile, through the supply screen and a capture
 * with the wrong finger, and then presses the without-facial option. photoScreen opens the
 * resulting screen and answers its camera request. submitPhoto presses submit and expects home and
 * a recorded toast, and the server's log lines show what was stored.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TableLayout;

import com.dorvatix.tswdcw.balamrutham.BalamruthamWithPhotoActivity;
import com.dorvatix.tswdcw.dal.DalWithPhotoActivity;
import com.dorvatix.tswdcw.murukulu.MurukuluWithPhotoActivity;
import com.dorvatix.tswdcw.oil.OilWithPhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** After a failed fingerprint match: the supply proved by a photo of the receiver. */
@RunWith(RobolectricTestRunner.class)
public class PhotoSupplyTest {

    @Before
    public void setUp() {
        Host.start();
    }

    @Test
    public void oilByPhotoIsRecordedAndShowsInTheHistory() throws Exception {
        // For oil, project 1, sector 1 and AWC 1 carry indent INDOI010, and the Aadhaar number
        // given is the wrong finger.
        Activity photo = photoScreen("9000000003", "OI", "C103", R.id.home_oil_imag, 1, 1, 1, "INDOI010", "999911110014",
                OilWithPhotoActivity.class);
        submitPhoto(photo);
        assertTrue(Host.lastLog("supply recorded: ").contains("\"indent\":\"INDOI010\""));
        // Each assertion reads the latest "supply recorded: " log line again, so all three check
        // the same record.
        assertTrue(Host.lastLog("supply recorded: ").contains("\"supplyno\":\"2\""));
        // upright, as the preview shows it
        assertTrue(Host.lastLog("supply recorded: ").contains("\"proof\":\"photo 30x40, "));

        TransactionHistory history = Host.open(TransactionHistory.class);
        TableLayout table = history.findViewById(R.id.tabledata);
        // The history table fills after the screen opens, so the test polls until it holds two
        // rows.
        Host.until("the supply in the history", () -> table.getChildCount() == 2);
    }

    @Test
    public void dalByPhotoIsRecordedOnceAndASecondTimeIsRefused() throws Exception {
        Activity photo = photoScreen("9000000004", "DA", "C104", R.id.home_dal_imag, 0, 1, 2, "INDDA015", "999911110016",
                DalWithPhotoActivity.class);
        submitPhoto(photo);
        // The same screen submits again after a recorded supply; the server refuses the duplicate
        // for batch 1, and pressing OK returns to home.
        Host.click(photo, R.id.btn_Eggs_Submit);
        Dialog refused = Host.nextDialog(null);
        assertEquals("Supply already recorded for indent INDDA015, batch 1", Host.message(refused));
        Host.pressOk(refused);
        assertEquals(MainActivity.class.getName(), Host.next(photo).getComponent().getClassName());
    }

    @Test
    public void balamruthamByPhotoIsRecorded() throws Exception {
        submitPhoto(photoScreen("9000000005", "BA", "C105", R.id.home_balmrutham_imag, 0, 1, 1, "INDBA017", "999911110008",
                BalamruthamWithPhotoActivity.class));
        assertTrue(Host.lastLog("supply recorded: ").contains("\"indent\":\"INDBA017\""));
    }

    @Test
    public void murukuluByPhotoIsRecorded() throws Exception {
        submitPhoto(photoScreen("9000000006", "MU", "C106", R.id.home_murukulu_imag, 0, 1, 1, "INDMU019", "999911110020",
                MurukuluWithPhotoActivity.class));
        assertTrue(Host.lastLog("supply recorded: ").contains("\"indent\":\"INDMU019\""));
        assertTrue(Host.lastLog("supply recorded: ").contains("\"supplyno\":\"2\""));
        // upright, as the preview shows it
        assertTrue(Host.lastLog("supply recorded: ").contains("\"proof\":\"photo 30x40, "));
    }

    @Test
    public void turningThePhoneKeepsThePhotoAndOpensNoSecondCamera() throws Exception {
        Intent toPhoto = photoIntent("9000000004", "DA", "C104", R.id.home_dal_imag, 0, 1, 2, "INDDA015", "999911110016");
        // The controller is kept so that recreate can imitate turning the phone, which destroys
        // the activity and builds it again.
        ActivityController<DalWithPhotoActivity> photo = Robolectric.buildActivity(DalWithPhotoActivity.class, toPhoto).setup();
        Host.photograph(photo.get());
        photo.recreate();
        // Every request for a result left after recreation is drained, and none may be a camera
        // capture.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(photo.get()).getNextStartedActivityForResult()) != null; ) {
            assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        }
        // The submit passes only if the photo taken before recreation is still held.
        submitPhoto(photo.get());
    }

    @Test
    public void withoutAPhotoNothingIsSent() throws Exception {
        Activity photo = Host.open(photoIntent("9000000003", "OI", "C103", R.id.home_oil_imag, 1, 1, 1, "INDOI010", "999911110014"));
        // The camera request is answered with RESULT_CANCELED and no data, so the screen has no
        // photo.
        shadowOf(photo).receiveResult(shadowOf(photo).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        Host.click(photo, R.id.btn_Eggs_Submit);

        // The missing photo is caught with only a toast: no dialog shows, and the screen stays
        // open.
        assertEquals("Photo Does not capture", ShadowToast.getTextOfLatestToast());
        assertNull(Host.showing());
        assertFalse(photo.isFinishing());
    }

    /** From the home tile to the photo screen, through a wrong finger on the fingerprint screen. */
    private static Activity photoScreen(String mobile, String commodity, String code, int tile, int project, int sector,
                                        int awc, String indent, String wrongFinger, Class<?> screen) throws Exception {
        Intent next = photoIntent(mobile, commodity, code, tile, project, sector, awc, indent, wrongFinger);
        // The failed match must lead to the photo screen for that commodity.
        assertEquals(screen.getName(), next.getComponent().getClassName());
        Activity photo = Host.open(next);
        Host.photograph(photo);
        // The camera's answer must put a drawable into the preview before a test submits.
        assertNotNull(((ImageView) photo.findViewById(R.id.iv_Eggs_Image)).getDrawable());
        return photo;
    }

    /** The intent that opens the photo screen after a wrong finger on the fingerprint screen. */
    private static Intent photoIntent(String mobile, String commodity, String code, int tile, int project, int sector,
                                      int awc, String indent, String wrongFinger) throws Exception {
        Activity supply = Host.supplyScreen(mobile, commodity, code, tile);
        // Supplies 20 to the teacher, rb_Teacher, and then opens the Aadhaar screen that the
        // submit started.
        Activity aadhaar = Host.open(Host.submitSupply(supply, project, sector, awc, indent, "20", R.id.rb_Teacher));
        Host.capture(aadhaar, wrongFinger);
        // The dialog after the failed capture is dismissed before the without-facial path is
        // chosen.
        Host.pressOk(Host.nextDialog(null));
        Host.click(aadhaar, R.id.ll_WithOutFacial);
        return Host.next(aadhaar);
    }

    private static void submitPhoto(Activity photo) {
        Host.click(photo, R.id.btn_Eggs_Submit);
        // started polls because home is started only once the server's reply arrives.
        assertEquals(MainActivity.class.getName(), Host.started(photo).getComponent().getClassName());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Supply recorded for indent "));
    }
}
