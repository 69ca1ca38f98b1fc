/*
 * Lets a user ask the ForgotPassword service to act on their registered mobile number. A click on
 * submit checks the trimmed number locally, first for empty and then for fewer than 10 characters,
 * then checks connectivity, and only then starts ForgotPasswordAsyncTask. The task reads the
 * shared field mobno on a worker thread and posts it as loginnumber, while a progress dialog that
 * cannot be cancelled stays up. Back on the main thread it shows the server's message, and a
 * status of 000 closes the screen when the dialog's button is pressed.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the server to send a new password to the registered mobile number.
 */
public class ForgotPassword extends Activity {
    EditText forgot_mobilenumber;
    Button forgot_submit;
    String mobno;
    UtilsManager utilsManager = new UtilsManager(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.forgotpassword);

        forgot_mobilenumber = findViewById(R.id.forgot_mobilenumber);
        forgot_submit = findViewById(R.id.forgot_submit);

        forgot_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kept in a field, not a local, because doInBackground reads mobno later; the trim
                // makes an entry of only spaces count as empty.
                mobno = forgot_mobilenumber.getText().toString().trim();
                if (mobno.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Enter mobile number", "", null,
                            "", null, "OK");
                } else if (mobno.length() < 10) {
                    // Only a lower bound is checked, so an entry of 11 or more characters passes
                    // and goes to the server.
                    utilsManager.showAlertDialog("", "Please Enter valid mobile number(10digits)", "", null,
                            "", null, "OK");
                } else if (UtilsManager.checkInternetConnection(ForgotPassword.this)) {
                    // A new task is made on each passing click because an AsyncTask instance can
                    // be executed only once.
                    new ForgotPasswordAsyncTask().execute();
                } else {
                    UtilsManager.customToastMessage(ForgotPassword.this, getResources().getString(R.string.no_internet));
                }
            }
        });
    }

    class ForgotPasswordAsyncTask extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(ForgotPassword.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HashMap<String, String> parameters = new HashMap<>();
            parameters.put("loginnumber", mobno);
            // Runs on the worker thread because excutePost blocks; it answers null on any
            // exception or a non-2xx status.
            return HttpConnection.excutePost("https://services.example/WDCWServices/api/User/ForgotPassword", parameters);
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            // Dismissed before the outcome is examined, so the progress dialog goes away on the
            // null, error and parse-failure paths alike.
            mProgressDialog.dismiss();
            if (res == null) {
                utilsManager.showAlertDialog("", "Unable to load data", "OK", null, "", null, "");
                return;
            }
            try {
                JSONObject json = new JSONObject(res);
                // Only the exact status 000 counts as success; optString gives an empty string
                // when the key is absent, so a missing status takes the else branch and shows the
                // message, which may be empty too.
                if (json.optString("status").equalsIgnoreCase("000")) {
                    utilsManager.showAlertDialogFinish(json.optString("message"), "OK");
                } else {
                    utilsManager.showAlertDialog("", json.optString("message"), "OK", null, "", null, "");
                }
            } catch (JSONException e) {
                // A body that is not JSON only prints the stack trace; the user sees no dialog,
                // and the progress dialog is already gone.
                e.printStackTrace();
            }
        }
    }
}
