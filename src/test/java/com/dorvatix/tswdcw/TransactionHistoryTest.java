/*
 * Checks the transaction history screen against WdcwServer with a fixed set of recorded supplies.
 * setUp loads the server's data document, adds three supplies (two for the signed-in contractor,
 * one for another number) and resets the server with it. The first test reaches the screen through
 * MainActivity's drawer and checks the totals and the table. The second leaves the screen while
 * its requests are held back, then checks that its progress dialogs are closed and that late
 * answers still land.
 */
package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.support.design.widget.NavigationView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import standin.WdcwServer;

/** Transaction history. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // This is a fresh copy parsed from the data file, so adding supplies to it leaves the file
        // unchanged.
        JsonObject data = WdcwServer.data();
        JsonArray supplies = new JsonArray();
        supplies.add(supply("9000000001", "A1111", "Amberpet AWC 1-1", "100", "2"));
        supplies.add(supply("9000000001", "A1112", "Amberpet AWC 1-2", "120", "3"));
        supplies.add(supply("9000000002", "A1111", "Amberpet AWC 1-1", "40", "2"));
        // On reset the server removes this array from the document and keeps it as its recorded
        // supplies, so these rows count as earlier deliveries.
        data.add("supplies", supplies);
        WdcwServer.start(data);
        // The test signs in as the first number, which owns two of the three supplies.
        Host.signedIn("9000000001", "EG", "C101");
    }

    @Test
    public void theTotalsAndOneRowPerSupplyOfTheContractor() throws Exception {
        MainActivity main = Host.open(MainActivity.class);
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_camera, 0);
        TransactionHistory history = Host.open(Host.next(main));
        TableLayout table = history.findViewById(R.id.tabledata);
        // The totals and the rows come from two separate service calls, so the wait covers both:
        // three children for the two supplies plus one more, and a filled AWC count.
        Host.until("the supplies", () -> table.getChildCount() == 3
                && ((TextView) history.findViewById(R.id.tv_AWC_Supplied)).getText().length() > 0);

        // The batch is that of this number's last supply in recorded order, 3. The total is 100 +
        // 120 = 220, with the other number's 40 left out. The AWC count is the number of distinct
        // codes, A1111 and A1112, which gives 2.
        assertEquals("Current Batch Number    :    3", text(history, R.id.tv_CurrentBatchNo));
        assertEquals("Total Quantity Supplied  :    220", text(history, R.id.tv_Total_Supplied));
        assertEquals("No. Of AWCs Supplie       :    2", text(history, R.id.tv_AWC_Supplied));
        TableRow row = (TableRow) table.getChildAt(2);
        assertEquals("A1112\n(Amberpet AWC 1-2)", ((TextView) row.getChildAt(0)).getText().toString());
        assertEquals("120", ((TextView) row.getChildAt(1)).getText().toString());
        // The date comes back exactly as seeded, because the server copies TransDate from the
        // stored supply.
        assertEquals("10/12/2026", ((TextView) row.getChildAt(2)).getText().toString());
        assertEquals("EG", ((TextView) row.getChildAt(3)).getText().toString());
    }


    @Test
    public void leavingWhileItLoadsClosesItsProgressDialogs() {
        // the requests wait until the screen is gone, as on a slow network
        List<Runnable> requests = new ArrayList<>();
        // AsyncTasks are queued in the list instead of running, so no answer arrives while the
        // screen is alive.
        ShadowPausedAsyncTask.overrideExecutor(requests::add);
        ActivityController<TransactionHistory> history = Robolectric.buildActivity(TransactionHistory.class).setup();
        history.get().findViewById(R.id.leftarrow_imag).performClick();
        history.pause().stop().destroy();
        // Every dialog shown so far must be closed once the activity is destroyed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // Running the held tasks now delivers the answers to a screen that is already gone, and
        // the wait below expects its table to fill without a crash.
        requests.forEach(Runnable::run);
        TableLayout table = history.get().findViewById(R.id.tabledata);
        Host.until("the answers, after the screen is gone", () -> table.getChildCount() == 3);
    }

    /**
     * Builds a supply with the same fields the server stores when it records one. The mobile field
     * is what the history calls filter on, and the indent number is "IND" followed by the AWC
     * code.
     */
    private static JsonObject supply(String mobile, String awc, String name, String quantity, String batch) {
        JsonObject supply = new JsonObject();
        supply.addProperty("mobile", mobile);
        supply.addProperty("indent", "IND" + awc);
        supply.addProperty("batch", batch);
        supply.addProperty("AWCCode", awc);
        supply.addProperty("AWCName", name);
        supply.addProperty("SupplyQty", quantity);
        supply.addProperty("TransDate", "10/12/2026");
        supply.addProperty("CommCode", "EG");
        return supply;
    }

    private static String text(TransactionHistory history, int id) {
        return ((TextView) history.findViewById(id)).getText().toString();
    }
}
