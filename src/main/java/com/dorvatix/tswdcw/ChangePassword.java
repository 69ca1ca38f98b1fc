/*
 * Lets a logged-in user set a new password. The Submit click checks the two password fields, and
 * if they match and the device is online it starts ChangePass. ChangePass sends the stored login
 * number and the new password on a background thread, then shows the server's answer in a dialog.
 * The newpass field links the two steps: the click writes it on the UI thread before execute(),
 * and doInBackground reads it. A toolbar icon offers logout back to the Login screen.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppSharePreferenceManager;

public class ChangePassword extends Activity {
	EditText oldpassword_edt, newpassword_edt, confirmpassword_edt;
	Button reset_mpin;
	/**
	 * newpass and confirmpass hold the trimmed text from the last Submit click. tswdcw_login_num
	 * is filled from preferences inside the background task.
	 */
	String oldpass = "", newpass = "", confirmpass = "",
			tswdcw_login_num = "";
	ImageView leftarrow_imag, bills_reminders;
	UtilsManager utilsManager = new UtilsManager(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an exception.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.changepassword);

		newpassword_edt = findViewById(R.id.newpassword_edt);
		confirmpassword_edt = findViewById(R.id.confirmpassword_edt);

		reset_mpin = findViewById(R.id.reset_mpin);
		leftarrow_imag = findViewById(R.id.leftarrow_imag);
		bills_reminders = findViewById(R.id.bills_reminders);

		reset_mpin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Values are trimmed, so surrounding spaces do not count toward length: "  abcd  "
				// becomes "abcd", length 4, and gets the too-short alert.
				newpass = newpassword_edt.getText().toString().trim();
				confirmpass = confirmpassword_edt.getText().toString().trim();
				// The checks run in order, and the first one that fails shows its alert: empty
				// new, short new, empty confirm, short confirm, then equality. "abcde" in both
				// fields passes all four checks and reaches the equality test.
				if (newpass.length() == 0) {
					utilsManager.showAlertDialog("", "Please Enter New Password", "",
							null, "", null, "OK");
				} else if (newpass.length() < 5) {
					utilsManager.showAlertDialog("", "Password Length should be between 5 and 10 ",
							"", null, "", null, "OK");
				} else if (confirmpass.length() == 0) {
					utilsManager.showAlertDialog("", "Please Enter Confirm Password",
							"", null, "", null, "OK");

				} else if (confirmpass.length() < 5) {
					utilsManager.showAlertDialog("", "Password Length should be between 5 and 10 ",
							"", null, "", null, "OK");
				} else if (newpass.equals(confirmpass)) {
					// The request starts only when a connection is available. Otherwise a toast is
					// shown and nothing is sent.
					if (UtilsManager.checkInternetConnection(ChangePassword.this)) {
						new ChangePass().execute();
					} else {
						UtilsManager.customToastMessage(ChangePassword.this,
								getResources().getString(R.string.no_internet));
					}

				} else {
					utilsManager.showAlertDialog("", "Passwords does not match", "",
							null, "", null, "OK");
				}
			}
		});
		leftarrow_imag.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		bills_reminders.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// This listener is attached only to bills_reminders, so the id test always passes
				// here. The icon works as a logout button.
				if (v.getId() == R.id.bills_reminders) {
					final AlertDialog.Builder alert = new AlertDialog.Builder(
							ChangePassword.this);
					alert.setMessage("Do you want to Logout?");
					alert.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// Restart at the login screen with a fresh task
									Intent mIntent = new Intent(
											ChangePassword.this, Login.class);
									// Because the task is cleared, pressing Back on Login cannot
									// return to this screen.
									mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
											| Intent.FLAG_ACTIVITY_CLEAR_TASK);
									startActivity(mIntent);

								}
							});
					alert.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
					alert.create();
					alert.show();
				}
			}
		});
	}

	/**
	 * Runs one password-change request. onPreExecute shows a progress dialog, doInBackground makes
	 * the network call, and onPostExecute reads the JSON reply.
	 */
	class ChangePass extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ChangePassword.this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.show();

		};

		@Override
		protected String doInBackground(String... params) {
			String responseStr = null;
			tswdcw_login_num = AppSharePreferenceManager.getStringData(
					ChangePassword.this,
					AppSharePreferenceManager.tswdcw_login_num);

			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("userloginnumber", tswdcw_login_num);
			parameters.put("password", newpass);
			System.out
					.println("------User/UserPasswordChange:Req:" + parameters.keySet());
			try {
				// Any exception is swallowed here, which leaves a null result. onPostExecute turns
				// that into the generic error alert.
				responseStr = HttpConnection
						.excutePost(
								"https://services.example/WDCWServices/api/User/UserPasswordChange",
								parameters);
			} catch (Exception e) {
				// A failed request leaves the response null
			}

			return responseStr;
		}

		@SuppressWarnings("deprecation")
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			System.out.println("-----welcome");
			System.out.println("-------User/UserPasswordChange:Res:" + result);
			super.onPostExecute(result);

			mProgressDialog.setCancelable(false);
			if (result != null) {
				mProgressDialog.dismiss();
				try {

					JSONObject json = new JSONObject(result);
					// Status "000" means success: a non-cancelable dialog shows the message, and
					// its OK closes this screen. Any other status shows the lowercase "message"
					// key. A reply with no status key is read for "Message" with a capital M
					// instead.
					if (json.has("status")) {
						if (json.getString("status").equalsIgnoreCase("000")) {

							AlertDialog.Builder alert = new AlertDialog.Builder(
									ChangePassword.this);
							alert.setMessage(json.optString("message"));
							alert.setCancelable(false);
							alert.setPositiveButton("OK",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											finish();
										}
									});
							alert.create();
							alert.show();
						} else {
							utilsManager.showAlertDialog("", json.getString("message"),
									"OK", null, "", null, "");

						}

					} else {
						utilsManager.showAlertDialog("", json.getString("Message"), "OK",
								null, "", null, "");
					}
				} catch (JSONException e) {

					// This is reached for text that is not JSON, or when the key read by getString
					// is absent. Both cases end in the generic alert.
					e.printStackTrace();
					utilsManager.showAlertDialog("",
							"Unable to Process the  data", "OK", null, "", null, "");
				}
			} else {
				utilsManager.showAlertDialog("",
						"Unable to Process the  data", "OK", null, "", null, "");

			}
			// This dismiss runs on every path, including a null result, so the progress dialog
			// always closes.
			mProgressDialog.dismiss();
		}

	}
}
