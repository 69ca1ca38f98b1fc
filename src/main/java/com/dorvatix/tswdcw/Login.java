/*
 * Runs the login screen: it checks a mobile number and PIN, posts them from a background task to a
 * login web service, and on a success status saves the returned community code and the number in
 * shared preferences. It then shows a non-cancelable compatibility dialog whose checkbox must be
 * ticked before the main screen opens. The sign-in click handler copies the trimmed inputs into
 * mobno and mpin, and the task reads those fields later, so they must be set before execute. The
 * task's result handler runs on the UI thread, where it shows either the dialog or an alert.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppSharePreferenceManager;

public class Login extends Activity {
    EditText login_mobilenumber, login_mpin;
    TextView  login_forgotpin;
    /**
     * Written by the sign-in click handler on the UI thread and read by
     * LoginAsynckTask.doInBackground on a worker thread.
     */
    String mobno,mpin;
    /**
     * Filled from the response's "commcode" only when the password status is "000".
     */
    private String commcode;
    Button login_signin;
    TextView txt_version;
    UtilsManager utilsManager = new UtilsManager(this);

    private String versionName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        login_mobilenumber = findViewById(R.id.login_mobilenumber);
        login_mpin = findViewById(R.id.login_mpin);
        login_forgotpin = findViewById(R.id.login_forgotpin);
        login_signin = findViewById(R.id.login_signin);
        txt_version = findViewById(R.id.txt_version);

        // The version is a fixed string, not read from the package, so the label shows "Ver.2.7".
        versionName = "2.7";
        txt_version.setText("Ver." + versionName );

        login_forgotpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i5 = new Intent(Login.this, ForgotPassword.class);
                startActivity(i5);
            }
        });
        login_signin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobno = login_mobilenumber.getText().toString().trim();
                mpin = login_mpin.getText().toString().trim();

                // The checks run in order: empty number, fewer than 10 characters, empty PIN,
                // connectivity, then permission. Only the length is tested here, so "98765" fails
                // the second check while an 11-character entry passes.
                if (mobno.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Enter mobile number", "", null,
                            "", null, "OK");
                } else if (mobno.length() < 10) {
                    utilsManager.showAlertDialog("", "Please Enter valid mobile number(10digits)", "", null,
                            "", null, "OK");
                } else if (mpin.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Enter Password", "", null,
                            "", null, "OK");
                } else if (UtilsManager.checkInternetConnection(Login.this) == true) {
                    // The task starts only when both the connectivity and permission checks return
                    // true. A failed permission check shows no message in this branch.
                    if (UtilsManager.checkPermission(Login.this)) {
                        new LoginAsynckTask().execute();
                    }
                } else {
                    UtilsManager.customToastMessage(Login.this, getResources().getString(R.string.no_internet));
                }

            }
        });

        // Hides the keyboard if a view already holds focus once the layout is set.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    /**
     * The soft input mode switches to always visible only if the view actually took focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Kept as a field so the dialog's own button handler can dismiss the instance created in
     * versionAlert.
     */
    ShowDetailsDialog showDetailsDialog;


    /**
     * The dialog is made non-cancelable so back presses or outside touches cannot skip the
     * checkbox. Its width is set to match the parent after construction.
     */
    private void versionAlert () {

        showDetailsDialog = new ShowDetailsDialog(this);
        showDetailsDialog.setCancelable(false);
        showDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        showDetailsDialog.show();
    }

    private Spanned html;

    public class ShowDetailsDialog extends Dialog {

        private Button btn_Agree;
        private CheckBox cb_Agree;
        private TextView tv_TermsAndConditions;

        private static final String TAG = "Terms_Conditons_Act";
        public ShowDetailsDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_versionalert);

            btn_Agree = findViewById(R.id.btn_Agree);
            cb_Agree = findViewById(R.id.cb_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);

            // Parses fixed markup into a styled Spanned, stored in the outer field html, and shows
            // it in the terms text view.
            html = Html.fromHtml("<font color=\"#375C95\">The app has been tested and working fine " +
                    "and is compatible for the following versions of Android<br><br>" +
                    "<b>Versions Details<b></br><br>" +
                    "<b>6+ Family (Ex: 6.0 & 6.0.1 )<b></br><br>" +
                    "<b>7+ Family (Ex: 7.0 & 7.1.1)<b><br>" +
                    "<b>8+ Family (Ex: 8.0 & 8.1.0 )<b></br><br>" +
                    "</font>");
            tv_TermsAndConditions.setText(html);

            btn_Agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the box is ticked, the handler opens MainActivity, finishes Login and
                    // closes the dialog. When it is not, it shows a toast and leaves the dialog
                    // open.
                    if (cb_Agree.isChecked()) {
                        Intent i = new Intent(Login.this, MainActivity.class);
                        startActivity(i);
                        finish();
                        showDetailsDialog.dismiss();
                    } else {
                        UtilsManager.customToastMessage(Login.this, "Please Accept Check Box");
                    }
                }
            });
        }
    }

    /**
     * Ignores its varargs and uses the outer fields mobno and mpin. It returns the raw response
     * text, or null.
     */
    class LoginAsynckTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog cannot be cancelled, which blocks further taps until
            // onPostExecute dismisses it.
            mProgressDialog = new ProgressDialog(Login.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // The service expects the number under "loginusername" and the PIN under "password".
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("loginusername", mobno);
            parameters.put("password", mpin);

            String response = null;
            // Any exception is only logged, so response stays null, and onPostExecute reports that
            // as "Unable to load data".
            try {
                response = HttpConnection.excutePost("https://services.example/WDCWServices/api/Login/UserLogin", parameters);
            } catch (Exception e) {
                Log.v("TAG", "Ex==" + e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            if (res != null) {
                mProgressDialog.dismiss();
                JSONObject json;
                try {
                    json = new JSONObject(res);
                    // A response without "passwordstatus" dismisses the progress dialog and shows
                    // nothing else.
                    if (json.has("passwordstatus")) {
                        // Success is the status "000", compared case-insensitively. Any other
                        // status shows the server's "message" text.
                        if (json.getString("passwordstatus").equalsIgnoreCase("000")) {
                            commcode = json.getString("commcode");
                            AppSharePreferenceManager.saveStringData(Login.this,AppSharePreferenceManager.tswdcw_commcode, commcode);
                            // The saved number is read again from the text field at this point,
                            // not taken from mobno.
                            AppSharePreferenceManager.saveStringData(Login.this,AppSharePreferenceManager.tswdcw_login_num, login_mobilenumber.getText().toString().trim());
                            versionAlert();

                        } else {
                            utilsManager.showAlertDialog("", json.getString("message"), "OK", null,
                                    "", null, "");
                        }
                    }
                } catch (JSONException e) {
                    // Reached for malformed JSON or a missing "commcode" or "message" key, which
                    // all raise JSONException.
                    e.printStackTrace();
                    utilsManager.showAlertDialog("", "Unable to load data", "OK", null,
                            "", null, "");
                }
            } else {
                mProgressDialog.dismiss();
                utilsManager.showAlertDialog("", "Unable to load data", "OK", null,
                        "", null, "");
            }
            mProgressDialog.setCancelable(false);
        }
    }

    /**
     * Shows a non-cancelable prompt whose button opens this app's store page through a market:
     * URI. If no activity handles that scheme, it falls back to the https store URL.
     */
    public void updateVersion(String message, String positiveBtnString) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                final String appPackageName = getPackageName();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                } catch (android.content.ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });
        alert.create();
        alert.show();
    }
}
