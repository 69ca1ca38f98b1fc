/*
 * Shows the details of one indent passed in by the caller and lets a contractor submit a remark
 * about it. Indent numbers, quantities, batch number, OTP, date and place names come from Intent
 * extras. The contractor name and district come from shared preferences. The spinner's choice
 * fills the remarks field. A fixed reason fills the field and hides it, while the last item clears
 * the field and shows it for free text. Submit requires a non-empty remark, then starts
 * GetRemarksSave, which sends it with place codes and indent values from the same Intent and shows
 * the server's reply.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import utils.AppSharePreferenceManager;

public class ContractorDetails extends Activity {
	/**
	 * Each _label/_value pair is one row of the layout. Only the _value views are given text here,
	 * from extras or preferences.
	 */
	TextView contractor_contractorname_label, contractor_contractorname_value,
			contractor_district_label, contractor_district_value,
			contractor_project_label, contractor_project_value,
			contractor_sector_label, contractor_sector_value,
			contractor_awcname_label, contractor_awcname_value,
			contractor_indentno_label, contractor_indentno_value,
			contractor_indentqty_label, contractor_indentqty_value,
			contractor_supplyqty_label, contractor_supplyqty_value,
			contractor_batchno_label, contractor_batchno_value,
			contractor_otp_label, contractor_otp_value,
			contractor_supplydate_label, contractor_supplydate_value;

	String districts = "";

	Spinner spin_drawbacks;
	String distid = "";
	Button contract_submit;
	String RemarkName = "";
	EditText contractor_details_remarksedt;
	UtilsManager utilsManager = new UtilsManager(this);
	int RemarkPosition = 0;
	/**
	 * The submit click sets remarks on the UI thread, and GetRemarksSave.doInBackground reads it.
	 * It must therefore be assigned before execute() is called.
	 */
	String tswdcw_login_num = "", remarks;
	/**
	 * Order matters: the spinner listener treats the last entry as the free-text option. The
	 * leading space on the first entry is removed by the trim in the submit handler.
	 */
	String[] items = { " Signal Problem", " Wrong Mobile number",
			"Switched off", "Inbox full", "Not receiving messages",
			"Deleted unexpectedly", "Others" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contractor_details);

		contractor_contractorname_label = findViewById(R.id.contractor_contractorname_label);
		contractor_contractorname_value = findViewById(R.id.contractor_contractorname_value);
		contractor_district_label = findViewById(R.id.contractor_district_label);
		contractor_district_value = findViewById(R.id.contractor_district_value);
		contractor_project_label = findViewById(R.id.contractor_project_label);
		contractor_project_value = findViewById(R.id.contractor_project_value);
		contractor_sector_label = findViewById(R.id.contractor_sector_label);
		contractor_sector_value = findViewById(R.id.contractor_sector_value);
		contractor_awcname_label = findViewById(R.id.contractor_awcname_label);
		contractor_awcname_value = findViewById(R.id.contractor_awcname_value);
		contractor_indentno_label = findViewById(R.id.contractor_indentno_label);
		contractor_indentno_value = findViewById(R.id.contractor_indentno_value);
		contractor_indentqty_label = findViewById(R.id.contractor_indentqty_label);
		contractor_indentqty_value = findViewById(R.id.contractor_indentqty_value);
		contractor_supplyqty_label = findViewById(R.id.contractor_supplyqty_label);
		contractor_supplyqty_value = findViewById(R.id.contractor_supplyqty_value);
		contractor_batchno_label = findViewById(R.id.contractor_batchno_label);
		contractor_batchno_value = findViewById(R.id.contractor_batchno_value);
		contractor_otp_label = findViewById(R.id.contractor_otp_label);
		contractor_otp_value = findViewById(R.id.contractor_otp_value);
		contractor_supplydate_label = findViewById(R.id.contractor_supplydate_label);
		contractor_supplydate_value = findViewById(R.id.contractor_supplydate_value);
		spin_drawbacks = findViewById(R.id.spin_drawbacks);

		// Binds the fixed reasons to the spinner using the platform's stock item and dropdown
		// layouts.
		ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, items);
		dataAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spin_drawbacks.setAdapter(dataAdapter);
		// An extra missing from the launching Intent gives null, and setText(null) leaves that row
		// showing empty text.
		contractor_indentno_value.setText(getIntent().getStringExtra(
				"indentnumber"));

		contractor_indentqty_value.setText(getIntent().getStringExtra(
				"indentqtyno"));

		contractor_supplyqty_value.setText(getIntent()
				.getStringExtra("supplyqty"));
		contractor_batchno_value
				.setText(getIntent().getStringExtra("supplyno"));

		contractor_otp_value.setText(getIntent().getStringExtra("otp"));

		contractor_supplydate_value.setText(getIntent()
				.getStringExtra("date"));

		contractor_project_value.setText(getIntent().getStringExtra("projName"));
		contractor_sector_value.setText(getIntent().getStringExtra("secName"));
		contractor_awcname_value.setText(getIntent().getStringExtra("awcName"));

		contractor_details_remarksedt = findViewById(R.id.contractor_details_remarksedt);
		contract_submit = findViewById(R.id.contract_submit);

		// Name and district come from preferences, not from the Intent. Each is set only when the
		// stored value is non-null.
		String contract_name = AppSharePreferenceManager.getStringData(this,
				AppSharePreferenceManager.KEY_NAME);

		districts = AppSharePreferenceManager.getStringData(this,
				AppSharePreferenceManager.KEY_DISTRICTS);
		AppSharePreferenceManager.getStringData(this,
				AppSharePreferenceManager.KEY_PROJECT);
		AppSharePreferenceManager.getStringData(this,
				AppSharePreferenceManager.KEY_INDENTQUANTITY);
		if (contract_name != null) {

			contractor_contractorname_value.setText(contract_name);
		}
		if (districts != null) {

			contractor_district_value.setText(districts);
		}

		contract_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Because of the trim, a remark made only of spaces counts as empty. A chosen
				// reason such as " Signal Problem" is sent as "Signal Problem".
				remarks = contractor_details_remarksedt.getText().toString()
						.trim();
				if (remarks.length() == 0) {
					utilsManager.showAlertDialog("",
							"Please Enter Remarks Field", "", null, "", null,
							"OK");
				} else {
					// Starts the save request. A network failure arrives as a null result, which
					// onPostExecute handles.
					new GetRemarksSave().execute();
				}
			}
		});
		spin_drawbacks
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {

						// With seven items, temp is 7. Position 6 clears the field and shows it
						// for typing. Positions 0 to 5 hide the field and put the reason text into
						// it, so Submit sends that reason.
						int temp = spin_drawbacks.getAdapter().getCount();

						// The last entry ("Others") lets the user type free remarks
						if (position == temp - 1) {

							contractor_details_remarksedt
									.setVisibility(View.VISIBLE);
							contractor_details_remarksedt.setText("");
						} else {
							contractor_details_remarksedt
									.setVisibility(View.GONE);
							contractor_details_remarksedt
									.setText(items[position]);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

	}

	/**
	 * Saves one remark in the three AsyncTask steps: show a progress dialog, post in the
	 * background, then handle the result on the UI thread.
	 */
	class GetRemarksSave extends AsyncTask<String, Void, String> {
		ProgressDialog mProgressDialog;

		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(ContractorDetails.this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.show();

		};

		@Override
		protected String doInBackground(String... params) {
			String responseStr = null;
			// The login number is re-read from preferences on each request.
			tswdcw_login_num = AppSharePreferenceManager.getStringData(
					ContractorDetails.this,
					AppSharePreferenceManager.tswdcw_login_num);

			// The district, project, sector and awc codes come only from the Intent; they are sent
			// but never shown. The indent, quantity, batch and date values reuse the extras shown
			// on screen. commoditytype is always "EG".
			HashMap<String, String> parameters = new HashMap<String, String>();
			parameters.put("loginnumber", tswdcw_login_num);
			parameters.put("district",
					getIntent().getStringExtra("districtcode"));
			parameters.put("project",
					getIntent().getStringExtra("proCode"));
			parameters.put("sector",
					getIntent().getStringExtra("sectorcode"));
			parameters.put("awc", getIntent().getStringExtra("awccode"));
			parameters.put("remarks", remarks);
			parameters.put("indentno",
					getIntent().getStringExtra("indentnumber"));
			parameters.put("indentqty",
					getIntent().getStringExtra("indentqtyno"));
			parameters.put("supplyqty",
					getIntent().getStringExtra("supplyqty"));
			parameters.put("batchno",
					getIntent().getStringExtra("supplyno"));
			parameters.put("commoditytype", "EG");
			parameters.put("supplydate",
					getIntent().getStringExtra("date"));
			System.out
					.println("-----GeoTagging/SaveCSTSRemarks:Request" + parameters);
			// Any exception is swallowed, so a failed request returns null.
			try {
				responseStr = HttpConnection
						.excutePost(
								"https://services.example/WDCWServices/api/GeoTagging/SaveCSTSRemarks",
								parameters);
			} catch (Exception e) {
				// A failed request leaves the response null
			}

			return responseStr;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			System.out.println("------GeoTagging/SaveCSTSRemarks:Response" + result);
			super.onPostExecute(result);

			mProgressDialog.setCancelable(false);
			if (result != null) {
				mProgressDialog.dismiss();
				try {

					JSONObject json = new JSONObject(result);
					// Status "000" means success: a non-cancelable dialog shows the message, and
					// its OK finishes this activity. Other statuses show the lowercase "message"
					// key. A reply with no status key is read for "Message" with a capital M.
					if (json.has("status")) {
						if (json.getString("status").equalsIgnoreCase("000")) {

							AlertDialog.Builder alert = new AlertDialog.Builder(
									ContractorDetails.this);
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
							utilsManager.showAlertDialog("",
									json.getString("message"), "OK", null, "",
									null, "");

						}

					} else {
						utilsManager.showAlertDialog("",
								json.getString("Message"), "OK", null, "", null,
								"");
					}
				} catch (JSONException e) {

					// When the reply cannot be parsed, or the key read by getString is missing,
					// only the stack trace is printed and no alert appears. The progress dialog is
					// still closed below.
					e.printStackTrace();
				}
			} else {
				utilsManager.showAlertDialog("",
						"Unable to Process the  data", "OK", null, "", null,
						"");

			}
			// This final dismiss closes the progress dialog on every path, including a null result
			// and a JSONException.
			mProgressDialog.dismiss();
		}
	}
}
