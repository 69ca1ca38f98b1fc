/*
 * Home screen shown after login. It reads the saved login number and commodity code from shared
 * preferences, shows only the tile group matching that code, and wires each tile to open its
 * commodity screen when a network connection is present. On creation it asks Google Play services
 * to check location settings, which may show a system dialog, and it starts a background
 * user-details request that runs again on every onRestart. A reply with status "000" stores name,
 * email and contractor code back into preferences; any other status shows a non-cancellable dialog
 * leading to the app's store listing. A logout tile clears the saved login number and restarts at
 * Login with a cleared task, and the navigation drawer opens history, password change or a share
 * sheet.
 */
package com.dorvatix.tswdcw;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spanned;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;
import com.dorvatix.tswdcw.balamrutham.BalamruthamActivity;
import com.dorvatix.tswdcw.dal.DalActivity;
import com.dorvatix.tswdcw.eggotpbased.EggsOTPBasedActivity;
import com.dorvatix.tswdcw.murukulu.MurukuluActivity;
import com.dorvatix.tswdcw.oil.OilActivity;

import org.json.JSONObject;

import java.net.URLEncoder;

import utils.AppSharePreferenceManager;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Clickable tiles. Each commodity image starts its own activity, while bills_reminders opens
     * the logout confirmation instead.
     */
    ImageView home_eggs_imag, home_milk_imag, home_oil_imag, home_dal_imag, bills_reminders,home_balmrutham_imag,home_murukulu_imag;
    ImageView iv_eggs_otp_based, home_rice_imag;
    TextView eggs_contractor_name_tv_value,txt_version;
    /**
     * tswdcw_login_num is read from preferences in onCreate and sent, URL-encoded, as the
     * loginnumber parameter of the user-details request. versionName is fixed in onCreate and sent
     * unencoded as the version parameter.
     */
    String tswdcw_login_num = "",versionName;
    private Spanned html;
    /**
     * Container for each commodity's tile group. onCreate makes one of them visible depending on
     * commoditiesCode.
     */
    private LinearLayout ll_Eggs, ll_EggsAadhaar, ll_Milk, ll_Oil, ll_Dal, ll_Bala, ll_Muru;
    /**
     * Two-letter commodity code saved under tswdcw_commcode. It is compared case-insensitively, so
     * "eg" and "EG" select the same group.
     */
    private String commoditiesCode;
    /**
     * Log tag used by the location-settings callback messages.
     */
    String TAG="UtilsManager";
    private UtilsManager utilsManager;
    /**
     * Request code sent with the location-settings resolution dialog, so its result can be told
     * apart from other activity results.
     */
    private static final int REQUEST_CHECK_SETTINGS = 0x0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        txt_version = findViewById(R.id.txt_version);
        // Fixed display version. The same string is sent with the user-details request, and a
        // non-"000" status in the reply leads to the update dialog.
        versionName = "2.7";
        txt_version.setText("Ver."+versionName);
        //Turn ON Location request
        displayLocationSettingsRequest(MainActivity.this);
        // SplashScreen reaches this screen only after finding its stored login number non-empty.
        tswdcw_login_num = AppSharePreferenceManager.getStringData(MainActivity.this, AppSharePreferenceManager.tswdcw_login_num);
        ll_Eggs = findViewById(R.id.ll_Eggs);
        ll_EggsAadhaar = findViewById(R.id.ll_EggsAadhaar);
        ll_Milk = findViewById(R.id.ll_Milk);
        ll_Oil = findViewById(R.id.ll_Oil);
        ll_Dal = findViewById(R.id.ll_Dal);
        ll_Bala = findViewById(R.id.ll_Bala);
        ll_Muru = findViewById(R.id.ll_Muru);

        eggs_contractor_name_tv_value = findViewById(R.id.eggs_contractor_name_tv_value);
        home_eggs_imag = findViewById(R.id.home_eggs_imag);
        iv_eggs_otp_based = findViewById(R.id.iv_eggs_otp_based);
        home_milk_imag = findViewById(R.id.home_milk_imag);
        home_oil_imag = findViewById(R.id.home_oil_imag);
        home_dal_imag = findViewById(R.id.home_dal_imag);
        home_balmrutham_imag = findViewById(R.id.home_balmrutham_imag);
        home_murukulu_imag = findViewById(R.id.home_murukulu_imag);
        bills_reminders = findViewById(R.id.bills_reminders);
        String name = AppSharePreferenceManager.getStringData(MainActivity.this, AppSharePreferenceManager.KEY_NAME);
        commoditiesCode = AppSharePreferenceManager.getStringData(MainActivity.this, AppSharePreferenceManager.tswdcw_commcode);
        // At most one branch runs, and each known code makes one group visible and hides the other
        // six. For example, "DA" leaves only ll_Dal shown. "EG" shows ll_EggsAadhaar, not ll_Eggs.
        if(commoditiesCode.equalsIgnoreCase("EG")){
            ll_Eggs.setVisibility(View.GONE);
            ll_EggsAadhaar.setVisibility(View.VISIBLE);
            ll_Milk.setVisibility(View.GONE);
            ll_Oil.setVisibility(View.GONE);
            ll_Dal.setVisibility(View.GONE);
            ll_Dal.setVisibility(View.GONE);
            ll_Bala.setVisibility(View.GONE);
            ll_Muru.setVisibility(View.GONE);

        }else if(commoditiesCode.equalsIgnoreCase("ML")){
            ll_Eggs.setVisibility(View.GONE);
            ll_EggsAadhaar.setVisibility(View.GONE);
            ll_Milk.setVisibility(View.VISIBLE);
            ll_Oil.setVisibility(View.GONE);
            ll_Dal.setVisibility(View.GONE);
            ll_Bala.setVisibility(View.GONE);
            ll_Muru.setVisibility(View.GONE);
        }else if(commoditiesCode.equalsIgnoreCase("OI")){
            ll_Eggs.setVisibility(View.GONE);
            ll_EggsAadhaar.setVisibility(View.GONE);
            ll_Milk.setVisibility(View.GONE);
            ll_Oil.setVisibility(View.VISIBLE);
            ll_Dal.setVisibility(View.GONE);
            ll_Bala.setVisibility(View.GONE);
            ll_Muru.setVisibility(View.GONE);
        }else if(commoditiesCode.equalsIgnoreCase("DA")){
            ll_Eggs.setVisibility(View.GONE);
            ll_EggsAadhaar.setVisibility(View.GONE);
            ll_Milk.setVisibility(View.GONE);
            ll_Oil.setVisibility(View.GONE);
            ll_Dal.setVisibility(View.VISIBLE);
            ll_Bala.setVisibility(View.GONE);
            ll_Muru.setVisibility(View.GONE);

        }else if(commoditiesCode.equalsIgnoreCase("BA")) {
            ll_Eggs.setVisibility(View.GONE);
            ll_EggsAadhaar.setVisibility(View.GONE);
            ll_Milk.setVisibility(View.GONE);
            ll_Oil.setVisibility(View.GONE);
            ll_Dal.setVisibility(View.GONE);
            ll_Bala.setVisibility(View.VISIBLE);
            ll_Muru.setVisibility(View.GONE);
        }else if(commoditiesCode.equalsIgnoreCase("MU")){
            ll_Eggs.setVisibility(View.GONE);
            ll_EggsAadhaar.setVisibility(View.GONE);
            ll_Milk.setVisibility(View.GONE);
            ll_Oil.setVisibility(View.GONE);
            ll_Dal.setVisibility(View.GONE);
            ll_Bala.setVisibility(View.GONE);
            ll_Muru.setVisibility(View.VISIBLE);
        } else{
            Toast.makeText(MainActivity.this, "Other Commodities Coming Soon", Toast.LENGTH_LONG).show();
        }
        // The login number, not the stored name, is what fills the contractor field. The name only
        // decides whether the field is set at all.
        if (name != null) {
            eggs_contractor_name_tv_value.setText(tswdcw_login_num);
        }
        // The user details are fetched here only if a connection exists at creation. onRestart
        // starts the same task without this check.
        if (UtilsManager.checkInternetConnection(MainActivity.this)) {
            new getUserDetailsAsync().execute();
        } else {
            UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
        }

        // Every commodity tile uses the same guard: start the target activity only when connected,
        // otherwise show the no-internet toast and stay on this screen.
        home_eggs_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent i = new Intent(MainActivity.this, Eggs.class);
                    startActivity(i);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }
            }
        });
        iv_eggs_otp_based.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent i = new Intent(MainActivity.this, EggsOTPBasedActivity.class);
                    startActivity(i);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }
            }
        });

        home_milk_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, MilkActivity.class);
                    startActivity(intent);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }

            }
        });

        home_oil_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, OilActivity.class);
                    startActivity(intent);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }

            }
        });
        home_dal_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, DalActivity.class);
                    startActivity(intent);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }
            }
        });
        home_balmrutham_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, BalamruthamActivity.class);
                    startActivity(intent);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }
            }
        });
        home_murukulu_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UtilsManager.checkInternetConnection(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, MurukuluActivity.class);
                    startActivity(intent);
                } else {
                    UtilsManager.customToastMessage(MainActivity.this, getResources().getString(R.string.no_internet));
                }
            }
        });
        bills_reminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached only to bills_reminders, so this id test matches every
                // click it receives.
                if (v.getId() == R.id.bills_reminders) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
                    alert.setMessage("Do you want to Logout?");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Empties the stored login number rather than removing the key. This
                            // is the value the user-details request is built from.
                            AppSharePreferenceManager.saveStringData(MainActivity.this, AppSharePreferenceManager.tswdcw_login_num, "");
                            Intent mIntent = new Intent(MainActivity.this, Login.class);
                            // NEW_TASK together with CLEAR_TASK drops this activity and everything
                            // under it, so pressing Back from Login cannot return to the home
                            // screen.
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mIntent);
                        }
                    });
                    // No only closes the dialog and leaves the session as it is.
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    alert.create();
                    alert.show();
                }
            }
        });
        //Navigation Drawer starts here

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's drawer icon to the drawer. syncState runs after the toggle
        // is registered as listener so the icon matches the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }

    /**
     * Back closes an open drawer first. Only when the drawer is already closed does it fall
     * through to the default, which leaves the activity.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Returning true is what makes the inflated menu appear.
     */
    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * No item id is handled here. Every selection goes to the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles drawer taps. nav_camera opens transaction history, nav_gallery opens password
     * change, and nav_share builds a plain-text share carrying the store link. Any other id just
     * closes the drawer. Returning true marks the tapped item as selected.
     */
    public boolean onNavigationItemSelected(MenuItem item) {

        final int id = item.getItemId();
        if (id == R.id.nav_camera) {
            Intent i = new Intent(MainActivity.this,  TransactionHistory.class);
            startActivity(i);

        } else if (id == R.id.nav_gallery) {
            Intent i = new Intent(MainActivity.this,  ChangePassword.class);
            startActivity(i);

        } else if (id == R.id.nav_share) {
            Intent share = new Intent(android.content.Intent.ACTION_SEND);
            share.setType("text/plain");
            share.putExtra(Intent.EXTRA_SUBJECT, "TSWDCW App");
            String msg = "https://play.google.com/store/apps/details?id=com.dorvatix.tswdcw";
            share.putExtra(Intent.EXTRA_TEXT, msg);
            // createChooser makes the system show the app picker each time, even if the user has
            // set a default app for text sharing.
            startActivity(Intent.createChooser(share, "Share"));
        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
  //Turn on Google Location Enable for Location Service Api
    private void displayLocationSettingsRequest(Context context) {
        // Builds a client used only for this one settings check. The callback disconnects it, so
        // every call creates and drops its own client.
        GoogleApiClient googleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API).build();
        googleApiClient.connect();

        // This request only describes high-accuracy updates every 10 s and at most every 5 s, so
        // the device settings can be checked against it. No location updates are started here.
        LocationRequest locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(5000);
        LocationSettingsRequest.Builder builder = new LocationSettingsRequest.Builder().addLocationRequest(locationRequest);

        builder.setAlwaysShow(true);
        PendingResult<LocationSettingsResult>result = LocationServices.SettingsApi.checkLocationSettings(googleApiClient,
                builder.build());
        result.setResultCallback(new ResultCallback<LocationSettingsResult>() {
            @Override
            public void onResult(LocationSettingsResult result) {
                googleApiClient.disconnect();
                final Status status = result.getStatus();
                // Only RESOLUTION_REQUIRED leads to UI, a system dialog that lets the user switch
                // location on. SUCCESS and SETTINGS_CHANGE_UNAVAILABLE are just logged, and any
                // other code matches no case and does nothing.
                switch (status.getStatusCode()) {
                    case LocationSettingsStatusCodes.SUCCESS:
                        // All location settings are satisfied. The client can initialize location
                        // requests here.
                        Log.i(TAG, "All location settings are satisfied.");
                        break;
                    case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                        // Location settings are not satisfied. But could be fixed by showing the user
                        // a dialog.
                        Log.i(TAG, "Location settings are not satisfied. Show the user a dialog to" +
                                " upgrade location settings ");

                        // startResolutionForResult throws if its pending intent cannot be sent.
                        // The failure is only logged, and the screen carries on without the
                        // dialog.
                        try {
                            // Show the dialog by calling startResolutionForResult().

                            status.startResolutionForResult(MainActivity.this, REQUEST_CHECK_SETTINGS);
                        } catch (IntentSender.SendIntentException e) {
                            Log.i(TAG, "PendingIntent unable to execute request.");
                        }
                        break;
                    case LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE:

                        Log.i(TAG, "Location settings are inadequate, and cannot be " +
                                "fixed here. Dialog not created.");
                        break;
                }
            }
        });
    }
    /**
     * Runs when this activity comes back after being stopped, for example on return from a
     * commodity screen. The user details and status check are therefore refreshed on each return.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("TAG","in onRestart");
        new getUserDetailsAsync().execute();
    }
    /**
     * Shows a dialog with a single button that opens this app's store listing. The market: URI is
     * tried first, and the https listing is the fallback when no installed app handles it. Because
     * the dialog is not cancellable, Back and outside taps cannot close it.
     */
    public void updateVersion(String message, String positiveBtnString) {
        final AlertDialog.Builder alert = new AlertDialog.Builder(MainActivity.this);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }
            }
        });
        alert.create();
        alert.show();
    }
    /**
     * Reads the installed versionCode from the package manager. It returns -1 when the package
     * lookup fails.
     */
    private int getCurrentAppVersionCode() {
        PackageInfo packageInfo = null;
        int versionCode = -1;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Runs the user-details GET on a background thread and handles the reply on the main thread.
     * doInBackground returns the raw response body, or null if encoding or the call throws, and
     * onPostExecute ignores a null body.
     */
    class getUserDetailsAsync extends AsyncTask<Void, Void, String> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = null;
            try {
                // Only the login number is URL-encoded. For example, login number 12345 gives
                // "loginnumber=12345&version=2.7".
                String request = "loginnumber="+ URLEncoder.encode(tswdcw_login_num, "UTF-8") + "&version="+versionName;
                url = HttpConnection.callGetService("https://server.example/WDCWServices/api/User/UserDetails?" + request);
            } catch (Exception e) {
                e.printStackTrace();
                Log.v("TAG", "EXe="+e);
            }
            return url;
        }

        @Override
        protected void onPostExecute(final String response) {
            super.onPostExecute(response);
            if (response != null) {
                final JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // Status "000" is the success case: name, email and contractor code are saved
                    // for later screens. Any other status, including a missing field (optString
                    // then returns ""), shows the update dialog with a fixed message.
                    if (jsonObject.optString("status").equalsIgnoreCase("000")) {
                        String name = jsonObject.optString("name");
                        String custom_msg = jsonObject.optString("mobile");
                        String email = jsonObject.optString("email");
                        String status_code = jsonObject.optString("status");
                        String message = jsonObject.optString("message");
                        String village = jsonObject.optString("address");
                        String mandal = jsonObject.optString("address1");
                        String contractor_code = jsonObject.optString("code");

                        //saving values in pref. manager
                        AppSharePreferenceManager.saveStringData(MainActivity.this, AppSharePreferenceManager.KEY_NAME, name);
                        AppSharePreferenceManager.saveStringData(MainActivity.this, AppSharePreferenceManager.KEY_EMAIL, email);
                        AppSharePreferenceManager.saveStringData(MainActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE, contractor_code);

                    } else {
                        updateVersion("\u0c32\u0c47\u0c1f\u0c46\u0c38\u0c4d\u0c1f\u0c4d \u0c35\u0c46\u0c30\u0c4d\u0c37\u0c28\u0c4d \u0c17\u0c42\u0c17\u0c41\u0c32\u0c4d \u0c2a\u0c4d\u0c32\u0c47 \u0c38\u0c4d\u0c1f\u0c4b\u0c30\u0c4d \u0c28\u0c41\u0c02\u0c21\u0c3f \u0c05\u0c2a\u0c4d\u0c21\u0c47\u0c1f\u0c4d\u0c38\u0c41 \u0c1a\u0c47\u0c38\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f",  "OK");
                    }
                } catch (Exception e) {
                    Log.v("TAG", "TAG ex"+e);
                }
            }
        }
    }
}
