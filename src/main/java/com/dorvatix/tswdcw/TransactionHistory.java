/*
 * Shows a supplier's delivery summary and a table of per-centre transactions. onCreate wires a
 * back arrow that finishes the screen and a logout icon that asks for confirmation. If a
 * connection is present, it then starts two AsyncTasks. Each task reads the saved login number
 * from shared preferences and calls a GET endpoint under Utils.mainURL off the UI thread. On the
 * UI thread it parses the JSON array reply: totalCountDetails fills three summary labels, and
 * LoadTrans appends one TableRow per element through newTblRow. Each task owns a ProgressDialog
 * that it dismisses when done, and onDestroy dismisses both.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.AWC;
import utils.AppSharePreferenceManager;

public class TransactionHistory extends Activity implements AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {
	/**
	 * Overwritten by both tasks with the value read from preferences before each request.
	 */
	String tswdcw_login_num = "";

	/**
	 * SUPPLYNO, TOTALSUPPLYQTY and AWCCOUNT end up holding the values from the last element of the
	 * count reply.
	 */
	private String SUPPLYNO, TOTALSUPPLYQTY, AWCCOUNT, AWCCode, contractorcode, awccount, totalSupplied;

	private TextView tv_CurrentBatchNo, tv_Total_Supplied, tv_AWC_Supplied;

	String[] batchArray = {"Batchno1", "Batchno2", "Batchno3"};
	String batchno = "00";
	Spinner spin_batchno;
	TextView serv_title, textView50, textView52, textView53, tv_Commodities;
	TableLayout tb1;

	ImageView leftarrow_imag, bills_reminders;
	/**
	 * Each task's onPreExecute replaces this with a new empty list.
	 */
	List<AWC> mAllAwcList;
	private totalCountDetails countDetails;
	private LoadTrans loadTrans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.transaction_history);

		serv_title = findViewById(R.id.serv_title);
		textView50 = findViewById(R.id.textView50);
		textView52 = findViewById(R.id.textView52);
		textView53 = findViewById(R.id.textView53);

		tv_Commodities = findViewById(R.id.tv_Commodities);
		tb1 = findViewById(R.id.tabledata);

		bills_reminders = findViewById(R.id.bills_reminders);
		tv_CurrentBatchNo = findViewById(R.id.tv_CurrentBatchNo);
		tv_Total_Supplied = findViewById(R.id.tv_Total_Supplied);
		tv_AWC_Supplied = findViewById(R.id.tv_AWC_Supplied);
		leftarrow_imag = findViewById(R.id.leftarrow_imag);

		leftarrow_imag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		bills_reminders.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
					case R.id.bills_reminders:
						AlertDialog.Builder alert = new AlertDialog.Builder(TransactionHistory.this);
						alert.setMessage("Do you want to Logout?");

						alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, final int which) {


								Intent mIntent = new Intent(TransactionHistory.this, Login.class);
								// NEW_TASK together with CLEAR_TASK empties the current back
								// stack, so Back from Login cannot return to this screen or
								// earlier ones.
								mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
								startActivity(mIntent);


							}
						});

						// The handler is empty; an AlertDialog button still closes the dialog on
						// click.
						alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, final int which) {
							}
						});

						alert.create();
						alert.show();

						break;
				}
			}
		});

		// Without a connection neither task starts, so countDetails and loadTrans stay null, which
		// onDestroy checks for.
		boolean isInternetPresent = UtilsManager.checkInternetConnection(TransactionHistory.this);

		if (isInternetPresent) {
			// execute() returns the task itself, and the cast narrows it back to the subclass;
			// keeping the reference lets onDestroy reach the task's dialog.
			countDetails = (totalCountDetails) new totalCountDetails().execute();
			loadTrans = (LoadTrans) new LoadTrans().execute();
		} else {
			UtilsManager.customToastMessage(this, getResources().getString(R.string.no_internet));
		}
	}

	@Override
	protected void onDestroy() {
		// a task still loading dismisses its dialog later; dismissing now keeps its window from leaking
		if (countDetails != null) {
			countDetails.mProgressDialog.dismiss();
			// loadTrans is assigned in the same branch as countDetails, so the single null check
			// covers both.
			loadTrans.mProgressDialog.dismiss();
		}
		super.onDestroy();
	}

	@Override
	public void onItemSelected(AdapterView<?> arg0, final View arg1,
							   final int arg2, final long arg3) {

		// Only events from spin_batchno change batchno, and a position outside 0 to 3 keeps the
		// previous value; for example, position 2 gives "batchno2".
		if (arg0 == spin_batchno) {
			if (arg2 == 0) {
				batchno = "00";
			} else if (arg2 == 1) {
				batchno = "batchno1";
			} else if (arg2 == 2) {
				batchno = "batchno2";
			} else if (arg2 == 3) {
				batchno = "batchno3";
			}
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> arg0) {

	}

	@Override
	public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
	}


	/**
	 * Builds one row of four centred white TextViews, in this order: code with the name in
	 * parentheses on a second line, quantity, date and commodity code. The row is appended after
	 * any existing rows in tb1; for example, code "A1" and name "X" show as "A1", then "(X)" on
	 * the next line.
	 */
	public void newTblRow(String AWCCode, String AWCName, String SupplyQty, String TransDate, String CommCode) {


		TableRow tbrow0 = new TableRow(this);
		TextView txtSrnoList1 = new TextView(this);
		TextView txttotExtentList1 = new TextView(this);
		TextView txtunCultiList1 = new TextView(this);
		TextView txtunCommCode = new TextView(this);
		txtSrnoList1.setGravity(Gravity.CENTER);
		txttotExtentList1.setGravity(Gravity.CENTER);
		txtunCultiList1.setGravity(Gravity.CENTER);
		txtunCommCode.setGravity(Gravity.CENTER);
		txtSrnoList1.setText(AWCCode + "\n" + "(" + AWCName + ")");
		txttotExtentList1.setText(SupplyQty);
		txtunCultiList1.setText(TransDate);
		txtunCommCode.setText(CommCode);
		txtSrnoList1.setTextColor(Color.parseColor("#FFFFFF"));
		txttotExtentList1.setTextColor(Color.parseColor("#FFFFFF"));
		txtunCultiList1.setTextColor(Color.parseColor("#FFFFFF"));
		txtunCommCode.setTextColor(Color.parseColor("#FFFFFF"));

		tbrow0.addView(txtSrnoList1);
		tbrow0.addView(txttotExtentList1);
		tbrow0.addView(txtunCultiList1);
		tbrow0.addView(txtunCommCode);
		tbrow0.setPadding(5, 10, 10, 10);
		tb1.addView(tbrow0);
	}


	/**
	 * Fetches the summary counts in doInBackground, then updates the three labels in onPostExecute
	 * on the UI thread.
	 */
	private class totalCountDetails extends AsyncTask<String, Void, String> {

		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(TransactionHistory.this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.show();
			mAllAwcList = new ArrayList<AWC>();

		}

		@Override
		protected String doInBackground(String... params) {

			// res stays null if the preference read or the HTTP call throws; the exception is only
			// logged, and onPostExecute then skips parsing.
			String res = null;
			try {


				tswdcw_login_num = AppSharePreferenceManager.getStringData(TransactionHistory.this, AppSharePreferenceManager.tswdcw_login_num);

				String request = "mobilNumber=" + tswdcw_login_num;

				res = HttpConnection.callGetService(Utils.mainURL + "TransHis/GettransCount?" + request);
			} catch (Exception e) {
				Log.v("TAG", "EXe=" + e);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			System.out.println("------TransHis/GettransCount? res: " + response);
			if (response != null) {

				System.out.println("Resp: " + response.toString());

				try {

					JSONArray arr = new JSONArray(response);

					// Each element overwrites the three fields, so several elements leave the last
					// one's values. An empty array leaves them unchanged, which on a first load
					// means null, and the labels then read "null".
					for (int i = 0; i < arr.length(); i++) {

						JSONObject obj = arr.getJSONObject(i);

						// getString throws if a key is missing, which jumps to the catch block
						// before any label is set.
						AWCCOUNT = obj.getString("AWCCOUNT");
						TOTALSUPPLYQTY = obj.getString("TOTALSUPPLYQTY");
						SUPPLYNO = obj.getString("SUPPLYNO");
					}


					tv_CurrentBatchNo.setText("Current Batch Number    :    " + SUPPLYNO);
					tv_Total_Supplied.setText("Total Quantity Supplied  :    " + TOTALSUPPLYQTY);
					tv_AWC_Supplied.setText("No. Of AWCs Supplie       :    " + AWCCOUNT);


				} catch (Exception e) {
					Log.v("TAG", "EXe=" + e);
				}
			}
			// This is outside the null check so the dialog also closes when the request fails.
			mProgressDialog.dismiss();
		}
	}


	/**
	 * Fetches the transaction list and adds a table row per element once the reply reaches the UI
	 * thread.
	 */
	private class LoadTrans extends AsyncTask<String, Void, String> {

		ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(TransactionHistory.this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.show();
			mAllAwcList = new ArrayList<AWC>();

		}

		@Override
		protected String doInBackground(String... params) {

			contractorcode = AppSharePreferenceManager.getStringData(TransactionHistory.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

			String res = null;
			try {

				System.out.println("----- transaction params");

				tswdcw_login_num = AppSharePreferenceManager.getStringData(TransactionHistory.this, AppSharePreferenceManager.tswdcw_login_num);

				String request = "mobileNumber=" + tswdcw_login_num;
				System.out.println("------TransHis/GetTransactions?request: " + request);

				res = HttpConnection.callGetService(Utils.mainURL + "TransHis/GetTransactions?" + request);
			} catch (Exception e) {
				Log.v("TAG", "EXe=" + e);
			}
			return res;
		}

		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);

			System.out.println("------TransHis/GetTransactions? res: " + response);
			if (response != null) {

				System.out.println("Resp: " + response.toString());

				try {

					JSONArray arr = new JSONArray(response);

					// A JSONException on any element stops the loop, but rows already appended
					// stay in the table. This code only appends and does not clear tb1 first.
					for (int i = 0; i < arr.length(); i++) {

						JSONObject obj = arr.getJSONObject(i);

						String AWCCode = obj.getString("AWCCode");
						String AWCName = obj.getString("AWCName");
						String SUPPLYQTY = obj.getString("SupplyQty");
						String TranDate = obj.getString("TransDate");
						String CommCode = obj.getString("CommCode");

						newTblRow(AWCCode, AWCName, SUPPLYQTY, TranDate, CommCode);
					}
				} catch (Exception e) {
					Log.v("TAG", "EXe=" + e);
				}
			}
			// Runs whether or not the reply parsed, so the dialog always closes.
			mProgressDialog.dismiss();
		}
	}

}
