package com.dorvatix.tswdcw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import retrofit2.Retrofit;
import standin.CameraApp;
import standin.RdService;
import standin.WdcwServer;
import utils.AppSharePreferenceManager;

/** What the tests do as the phone and its user: the host, the stand-ins and the waiting. */
final class Host {

    /** The PID block the fingerprint device last answered. */
    static String lastPid;

    private Host() {
    }

    /** The stand-in services with fresh data, the permissions granted and a location fix. */
    static void start() {
        // a selection tells the screen once, from the spinner's layout, as on a phone
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        // Retrofit hands its callbacks to the main thread when it finds Android's VM, as on a phone
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            new Retrofit.Builder();
        } finally {
            System.setProperty("java.vm.name", vm);
        }
        WdcwServer.start();
        // each test is a new run of the app: the screens' static retry counts start at zero and
        // FileProvider forgets the folders of the test before
        try {
            for (Class<?> screen : new Class<?>[]{EggsAadhaarSubmit.class, MilkAadhaarSubmit.class}) {
                Field count = screen.getDeclaredField("currentCount");
                count.setAccessible(true);
                count.setInt(null, 0);
            }
            Field folders = FileProvider.class.getDeclaredField("sCache");
            folders.setAccessible(true);
            ((Map<?, ?>) folders.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Application app = RuntimeEnvironment.getApplication();
        CameraApp.install(app);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(17.385);
        fix.setLongitude(78.4867);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
    }

    /** The state a sign-in and the home screen leave behind. */
    static void signedIn(String mobile, String commodity, String contractorCode) {
        Application app = RuntimeEnvironment.getApplication();
        AppSharePreferenceManager.saveStringData(app, AppSharePreferenceManager.tswdcw_login_num, mobile);
        AppSharePreferenceManager.saveStringData(app, AppSharePreferenceManager.tswdcw_commcode, commodity);
        AppSharePreferenceManager.saveStringData(app, AppSharePreferenceManager.KEY_CONTRACTOR_CODE, contractorCode);
    }

    static String saved(String key) {
        return AppSharePreferenceManager.getStringData(RuntimeEnvironment.getApplication(), key);
    }

    static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    /** Opens the screen that the intent names, as Android would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Runs the main looper, and waits for background work, until the condition holds. */
    static void until(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Waits for a dialog, other than that one and than progress dialogs, to show. */
    static Dialog nextDialog(Dialog before) {
        until("a dialog", () -> {
            Dialog latest = ShadowDialog.getLatestDialog();
            return latest != null && latest != before && latest.isShowing() && !(latest instanceof ProgressDialog);
        });
        return ShadowDialog.getLatestDialog();
    }

    static Dialog showing() {
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing() ? latest : null;
    }

    /** The message of a showing alert dialog. */
    static String message(Dialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        assertNotNull("an alert dialog", message);
        return message.getText().toString();
    }

    static void press(Dialog dialog, int button) {
        ((AlertDialog) dialog).getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void pressOk(Dialog dialog) {
        AlertDialog alert = (AlertDialog) dialog;
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL}) {
            if (alert.getButton(button) != null && alert.getButton(button).getVisibility() == View.VISIBLE) {
                press(dialog, button);
                return;
            }
        }
        fail("no OK button");
    }

    static String text(Activity screen, int view) {
        return ((TextView) screen.findViewById(view)).getText().toString();
    }

    static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    static void click(Activity screen, int view) {
        screen.findViewById(view).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Chooses the entry at that position of a spinner, as a user does. */
    static void choose(Activity screen, int spinner, int position) {
        AdapterView<?> list = screen.findViewById(spinner);
        list.setSelection(position);
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
    }

    /** The fingerprint device answers the screen's capture request with that person's finger. */
    static void fingerOf(Activity screen, String aadhaar) {
        ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(RdService.CAPTURE, capture.intent.getAction());
        shadowOf(screen).getNextStartedActivity();
        Intent answer = RdService.capture(capture.intent, aadhaar);
        lastPid = answer.getStringExtra("PID_DATA");
        shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, answer);
    }

    /** The rest of the last line of the stand-in server's log that starts so. */
    static String lastLog(String start) throws IOException {
        String last = null;
        for (String line : Files.readAllLines(WdcwServer.LOG.toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(start)) {
                last = line.substring(start.length());
            }
        }
        assertNotNull("a log line " + start, last);
        return last;
    }

    /** The last text the stand-in server would have sent by SMS to that number. */
    static String lastSms(String mobile) throws IOException {
        return lastLog("SMS to " + mobile + ": ");
    }

    /** Signs in on the Login screen as a user does. */
    static void signIn(Login login, String mobile, String password) {
        type(login, R.id.login_mobilenumber, mobile);
        type(login, R.id.login_mpin, password);
        click(login, R.id.login_signin);
    }

    /** Opens the supply screen behind that home tile for a signed-in contractor. */
    static Activity supplyScreen(String mobile, String commodity, String contractorCode, int tile) throws Exception {
        signedIn(mobile, commodity, contractorCode);
        MainActivity home = open(MainActivity.class);
        click(home, tile);
        return open(next(home));
    }

    /** Chooses project, sector and AWC of a supply screen, waiting for each list as a user does. */
    static void chooseAwc(Activity screen, int project, int sector, int awc) {
        Spinner projects = screen.findViewById(R.id.spin_project);
        Spinner sectors = screen.findViewById(R.id.eggs_sector);
        Spinner awcs = screen.findViewById(R.id.eggs_awc);
        until("the projects", () -> projects.getCount() > 0 && sectors.getAdapter() != null);
        if (project != projects.getSelectedItemPosition()) {
            Object before = sectors.getAdapter();
            choose(screen, R.id.spin_project, project);
            until("the sectors", () -> sectors.getAdapter() != before);
        }
        Object before = awcs.getAdapter();
        choose(screen, R.id.eggs_sector, sector);
        until("the AWCs", () -> awcs.getAdapter() != before);
        choose(screen, R.id.eggs_awc, awc);
    }

    /** Fills a supply screen (AWC, supplied quantity, receiver) and submits it. */
    static Intent submitSupply(Activity screen, int project, int sector, int awc, String indent, String quantity, int receiver) {
        chooseAwc(screen, project, sector, awc);
        until("the indent " + indent, () -> text(screen, R.id.eggs_indentno).equals(indent));
        type(screen, R.id.eggs_edt_qty, quantity);
        click(screen, receiver);
        click(screen, R.id.eggs_submit);
        return next(screen);
    }

    /** Picks the batch date, today, in the screen's date picker. */
    static void pickDate(Activity screen) {
        click(screen, R.id.eggs_edt_date);
        press(showing(), DialogInterface.BUTTON_POSITIVE);
    }

    /** The camera app answers the screen's request for a photo. */
    static void photograph(Activity screen) throws IOException {
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, CameraApp.takePicture(screen, request.intent));
    }

    /** On an Aadhaar screen: the consent, then the capture with that person's finger on the device. */
    static void capture(Activity screen, String aadhaar) {
        click(screen, R.id.ll_fringprint);
        showing().findViewById(R.id.btn_Agree).performClick();
        fingerOf(screen, aadhaar);
    }

    /** Waits for the screen to start another and names it. */
    static Intent started(Activity screen) {
        until("a screen to start", () -> shadowOf(screen).peekNextStartedActivity() != null);
        return next(screen);
    }

    static Intent next(Activity screen) {
        return shadowOf(screen).getNextStartedActivity();
    }

    static void idle(long millis) {
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
    }
}
