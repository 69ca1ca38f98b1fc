/*
 * Records a contractor's supply against an indent, or passes the same entries to
 * ContractorDetails. On start GetUserInfo loads the district and the project list, and each
 * spinner choice then starts the next fetch in a chain: a project choice starts getSectorAsync, a
 * sector choice starts getMasterAsync, and an AWC choice starts GetAWCInfo. GetAWCInfo fills in
 * the indent number, the indent quantity and the batch radio button. The codes picked along the
 * chain (distid, proCode, sectorcode, awccode, indentqtyno) are activity fields that both submit
 * buttons read later. Submit validates the form and posts it through GetIndentSave; the second
 * button runs nearly the same checks, without OTP, and opens ContractorDetails instead. Every HTTP
 * call runs in an AsyncTask's doInBackground, and views change only in onPreExecute or
 * onPostExecute.
 */
package com.dorvatix.tswdcw;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.AWC;
import utils.AppSharePreferenceManager;
import utils.AwcListBaseAdapter;
import utils.Districts;
import utils.Project;
import utils.ProjectListBaseAdapter;
import utils.Sector;
import utils.SectorListBaseAdapter;

public class OtherCommoditiesActivity extends AppCompatActivity {
    String awc;
    ImageView bills_reminders;
    Button btn_CaptureFinger;
    ConnectivityManager conMgr;
    String dist;
    TextView district_name_tv;
    EditText edt_text;
    Spinner eggs_awc;
    TextView eggs_contractor_name_tv_label;
    TextView eggs_contractor_name_tv_value;
    EditText eggs_edt_batchno;
    EditText eggs_edt_date;
    EditText eggs_edt_otp;
    TextView eggs_indentno;
    Spinner eggs_indentnumber;
    EditText eggs_indentquantity;
    Spinner eggs_month;
    Spinner eggs_sector;
    Button eggs_submit;
    Button eggs_unable_submit;
    Spinner eggs_year;
    ImageView leftarrow_imag;
    LinearLayout ll;
    /**
     * The AWC, project and sector lists back their spinners, so a spinner position is also the
     * index into its list. Index 0 is a hint row built in code, and real entries start at 1. The
     * exception is the project list, which leaves out its hint when the server returns exactly one
     * project.
     */
    List<AWC> mAllAwcList;
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    /**
     * Progress dialog shared with GetAWCInfo; GetIndentSave and GetUserInfo declare their own
     * field with this name, which hides this one inside them.
     */
    ProgressDialog mProgressDialog;
    String proj;
    String sector;
    /**
     * Sector code taken from the sector spinner; it is also set for the hint row, where it becomes
     * "0".
     */
    private String sectorcode;
    Spinner spin_district;
    Spinner spin_project;
    SharedPreferences.Editor toEdit;
    EditText tv_Rice_Indent_Qyt;
    EditText tv_Rice_Supplied_Qyt;
    String userid;
    /**
     * Built with this activity and used for every alert dialog on this screen.
     */
    UtilsManager utilsManager = new UtilsManager(this);
    private String commoditycode = "EG";
    private String contractorcode;
    private String districtcode;
    private String projectcode;
    /**
     * Sent as the stateCode query value by getMasterAsync; getSectorAsync writes the same text
     * straight into its own query.
     */
    private String stateCode = "01";
    String distname = "";
    /**
     * District ID from GetUserInfo; it stays empty until that response arrives and is sent by the
     * sector, AWC-info and save requests and passed on to ContractorDetails.
     */
    String distid = "";
    /**
     * Project ID from the project spinner, sent by the sector, AWC-info and save requests; when
     * the list has a hint row it can hold the hint's placeholder ID.
     */
    String proCode = "";
    private String awccode;
    /**
     * Indent quantity text written by GetAWCInfo; while it is empty, both buttons skip the check
     * that the supplied quantity does not exceed it.
     */
    String indentqtyno = "";
    /**
     * Overwritten in GetUserInfo's loop with each project name, so after the loop it holds the
     * last one.
     */
    String project = "";
    /**
     * Text of the checked batch radio button, read when either button passes validation.
     */
    String supplyno = "";
    String supplyqty = "";
    String otp = "";
    String date = "";
    String indentqty = "";
    /**
     * Login number from shared preferences; it is the mobileNumber query for GetUserInfo and the
     * loginnumber field of the save request.
     */
    String tswdcw_login_num = "";
    String indentno = "";
    String indentnumber = "";
    String batchno = "";
    int distCodePstn = 0;
    int ProjectCodePstn = 0;
    int SectorCodePstn = 0;
    int AWCCodePstn = 0;
    /**
     * Index 0 is a prompt, so index i is month i for 1 to 12.
     */
    String[] month = {"Select month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    private String monthyear;
    String MonthName = "";
    String YearName = "";
    String years = "";
    int MonthPosition = 0;
    int YearPosition = 0;
    /**
     * Date picker state, seeded with today. pMonth is zero-based, as Calendar and DatePicker use
     * it, so January is 0. The fields keep the last picked date, so the picker reopens there.
     */
    private int pYear, pMonth, pDay;
    private RadioGroup radioSupplyno;
    private RadioGroup rg_Aadhaar;
    private RadioButton rb_Teacher;
    private RadioButton rb_Helper;
    private RadioButton radioSupplynoButton;
    private RadioButton rb_aadhaarButton;
    /**
     * Label of the checked button in rg_Aadhaar, read only when Submit passes its checks.
     */
    private String aadhaarValue="";

    /**
     * Binds the widgets, wires every listener and starts GetUserInfo; the project, sector and AWC
     * spinners stay hidden until their lists arrive.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView; Android refuses feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_othercommodities);

        // Pan mode shifts the window so the focused field stays visible, instead of resizing the
        // layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        eggs_contractor_name_tv_value = findViewById(R.id.eggs_contractor_name_tv_value);
        district_name_tv = findViewById(R.id.district_name_tv);
        eggs_indentno = findViewById(R.id.eggs_indentno);

        spin_district = findViewById(R.id.spin_district);
        spin_project = findViewById(R.id.spin_project);
        spin_project.setVisibility(View.GONE);
        eggs_sector = findViewById(R.id.eggs_sector);
        eggs_sector.setVisibility(View.GONE);
        eggs_awc = findViewById(R.id.eggs_awc);
        eggs_awc.setVisibility(View.GONE);
        tv_Rice_Indent_Qyt = findViewById(R.id.tv_Rice_Indent_Qyt);
        // Read-only because GetAWCInfo fills it from the server's indent quantity.
        tv_Rice_Indent_Qyt.setEnabled(false);
        eggs_month = findViewById(R.id.eggs_month);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>(this, R.layout.spinner_item, month);
        eggs_month.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        eggs_year = findViewById(R.id.eggs_year);
        btn_CaptureFinger = findViewById(R.id.btn_CaptureFinger);
        // This local list hides the activity's years field. It holds every year from 2017 up to
        // the current year, inclusive, in ascending order.
        ArrayList<String> years = new ArrayList<>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        for (int i = 2017; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, years);

        eggs_year.setAdapter(adapter);
        tv_Rice_Supplied_Qyt = findViewById(R.id.tv_Rice_Supplied_Qyt);
        eggs_edt_otp = findViewById(R.id.eggs_edt_otp);
        eggs_edt_date = findViewById(R.id.eggs_edt_date);
        eggs_submit = findViewById(R.id.eggs_submit);
        leftarrow_imag = findViewById(R.id.leftarrow_imag);
        radioSupplyno = findViewById(R.id.radioSupplyno);
        rg_Aadhaar = findViewById(R.id.rg_Aadhaar);
        rb_Teacher = findViewById(R.id.rb_Teacher);
        rb_Helper = findViewById(R.id.rb_Helper);
        // Pre-checking Teacher gives rg_Aadhaar a checked button when Submit reads its label.
        rb_Teacher.setChecked(true);
        eggs_unable_submit = findViewById(R.id.eggs_unable_submit);

        bills_reminders = findViewById(R.id.bills_reminders);
        ll = findViewById(R.id.ll);

        String name = AppSharePreferenceManager.getStringData(this, AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(this, AppSharePreferenceManager.tswdcw_login_num);

        if (name != null) {
            eggs_contractor_name_tv_value.setText("Constractor Name:" + name);
        }

        // The fingerprint button only shows a toast with the aadhaar_auth string; nothing is
        // captured here.
        btn_CaptureFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilsManager.customToastMessage(OtherCommoditiesActivity.this, getResources().getString(R.string.aadhaar_auth));
            }
        });
        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Yes starts Login with NEW_TASK and CLEAR_TASK, which empties this task's back stack so
        // Back cannot return here. No adds no action, so the dialog just closes.
        bills_reminders.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.bills_reminders) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(OtherCommoditiesActivity.this);
                    alert.setMessage("Do you want to Logout?");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent mIntent = new Intent(OtherCommoditiesActivity.this, Login.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(mIntent);
                        }
                    });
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
        // Captured once at creation; it seeds the picker fields and sets the latest date the
        // picker allows.
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR); // get the current year
        pMonth = cal.get(Calendar.MONTH); // get the current month
        pDay = cal.get(Calendar.DAY_OF_MONTH); // get the current day

        eggs_edt_date.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The picker opens at pYear/pMonth/pDay; a chosen date is written back to those
                // fields and shown as text by updateDisplay.
                DatePickerDialog dpd = new DatePickerDialog(OtherCommoditiesActivity.this,

                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                                pYear = year;
                                pMonth = monthOfYear;
                                pDay = dayOfMonth;

                                updateDisplay();

                            }
                        }, pYear, pMonth, pDay);
                // Dates after the moment the screen was opened cannot be picked
                Date newDate2 = cal.getTime();
                dpd.getDatePicker().setMaxDate(newDate2.getTime());
                // Not cancelable, so a tap outside does not close the picker; its own buttons
                // still close it.
                dpd.setCancelable(false);
                dpd.show();

            }
        });

        // If a view already has focus when the screen starts, the keyboard is hidden for it.
        View view = this.getCurrentFocus();

        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        eggs_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        eggs_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These go into activity fields because GetIndentSave reads them from there on its
                // background thread.
                supplyqty = tv_Rice_Supplied_Qyt.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                Log.v("TAG", "-----" + supplyno);
                // A project spinner with no adapter yet counts as zero entries, so Submit is
                // refused before GetUserInfo has filled it.
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
                // Checks run in this order, and each failure shows one alert and stops. Position 0
                // of each spinner is its hint row.
                if (spin_district.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select District", "", null, "", null, "Ok");
                } else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select Project", "", null, "", null, "OK");
                } else if (eggs_sector.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  Sector", "", null, "", null, "OK");
                } else if (eggs_awc.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  AWC", "", null, "", null, "OK");
                } else if (supplyqty.length() == 0) {
                    utilsManager.showAlertDialog("", "Please enter Supplied Quantity", "", null, "", null, "OK");
                } else {
                    // Example: indent 30 with supplied 35 stops here, while supplied 30 passes
                    // because an equal amount is allowed. The check is skipped when no indent
                    // quantity has arrived.
                    if (indentqtyno.length() != 0) {
                        if (Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty)) {
                            utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");
                            return;
                        }
                    }
                    // OTP and batch date are checked only after the quantity check.
                    if (otp.length() == 0) {
                        utilsManager.showAlertDialog("", "Please Enter OTP", "", null, "", null, "OK");
                        return;
                    } else if (date.length() == 0) {
                        utilsManager.showAlertDialog("", "Please Select  Batch date", "", null, "", null, "OK");
                        return;
                    }
                    // -1 means no batch button is checked; GetAWCInfo checks one when the server
                    // sends BatchNo 1, 2 or 3.
                    int selectedId = radioSupplyno.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                        return;
                    }
                    radioSupplynoButton = findViewById(selectedId);
                    supplyno = radioSupplynoButton.getText().toString();
                    // Reads the Aadhaar choice; onCreate pre-checks rb_Teacher, so the group
                    // starts with a selection.
                    int selectedAadhaarID=rg_Aadhaar.getCheckedRadioButtonId();
                    rb_aadhaarButton= findViewById(selectedAadhaarID);
                    aadhaarValue=rb_aadhaarButton.getText().toString();
                    // All inputs are now in fields; the task posts them and closes the screen if
                    // the server reports success.
                    new GetIndentSave().execute();
                }
            }
        });

        // First link of the fetch chain; its result fills the project spinner, which then starts
        // the sector fetch.
        new GetUserInfo().execute();

        // Setting an adapter makes the Spinner report its initial selection, so this runs as soon
        // as the project list arrives, without a touch. It has no position check, unlike the
        // sector and AWC listeners. A hint row's "id" therefore becomes proCode, and a sector
        // fetch starts for it.
        spin_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                proCode = mAllProjectList.get(position).getProjectID();
                // Each choice starts a fetch that replaces mAllSectorList and the sector adapter.
                new getSectorAsync().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        eggs_sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The sector code is stored even for the hint row, where it is "0", but the AWC
                // fetch starts only for a real sector at position 1 or above.
                String secCode = mAllSectorList.get(i).getSectorCode();
                String s = "secCode=" + mAllSectorList.get(i).getSectorCode() + "&projCode=" + mAllSectorList.get(i).getProjectCode();
                sectorcode = secCode;
                if (i > 0) {
                    new getMasterAsync().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        eggs_awc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The hint row is ignored, so awccode and projectcode keep their last real values
                // until another AWC is chosen.
                if (position > 0) {
                    awccode = mAllAwcList.get(position).getAWCCode();
                    projectcode = mAllAwcList.get(position).getProjectCode();
                    System.out.println("-----AWC Count2: " + mAllAwcList.size());
                    System.out.println("------awcCode1: " + awccode);
                    System.out.println("------awcCode2: " + mAllAwcList.get(0).getAWCCode());

                    // Each real AWC choice fetches its indent details, which replace the indent
                    // number, indent quantity and batch selection on screen.
                    new GetAWCInfo().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // The same checks in the same order as Submit, with no OTP and no Aadhaar step; the result
        // goes to ContractorDetails instead of being posted.
        eggs_unable_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplyqty = tv_Rice_Supplied_Qyt.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
                if (spin_district.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select District", "", null, "", null, "Ok");
                } else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select Project", "", null, "", null, "OK");
                } else if (eggs_sector.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  Sector", "", null, "", null, "OK");
                } else if (eggs_awc.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  AWC", "", null, "", null, "OK");
                } else if (supplyqty.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Enter  supplied quantity", "", null, "", null, "OK");
                } else if (indentqtyno.length() != 0 && Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty)) {
                    utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");
                } else if (date.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Select Batch date", "", null, "", null, "OK");
                } else {
                    int selectedId = radioSupplyno.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                        return;
                    }
                    radioSupplynoButton = findViewById(selectedId);
                    supplyno = radioSupplynoButton.getText().toString();
                    Log.v("TAG", "-----: position: " + spin_project.getSelectedItemPosition());
                    // Names are looked up by the current spinner positions, which line up with the
                    // lists because each list is its adapter's source.
                    String projName = mAllProjectList.get(spin_project.getSelectedItemPosition()).getProjectName();
                    Log.v("TAG", "-----: projName: " + projName);
                    Log.v("TAG", "-----: position: " + eggs_awc.getSelectedItemPosition());
                    String secName = mAllSectorList.get(eggs_sector.getSelectedItemPosition()).getSectorName();
                    Log.v("TAG", "-----:  secName: " + secName);
                    String awcName = mAllAwcList.get(eggs_awc.getSelectedItemPosition()).getAWCName();
                    Log.v("TAG", "-----:  awcName: " + awcName);

                    // The extras carry the typed values, the names looked up above and the codes
                    // gathered along the chain; districtcode is sent from distid.
                    Intent i = new Intent(OtherCommoditiesActivity.this, ContractorDetails.class);
                    i.putExtra("indentnumber", eggs_indentno.getText().toString().trim());
                    i.putExtra("indentqtyno", indentqtyno);
                    i.putExtra("supplyqty", tv_Rice_Supplied_Qyt.getText().toString().trim());
                    i.putExtra("supplyno", supplyno);
                    i.putExtra("otp", eggs_edt_otp.getText().toString().trim());
                    i.putExtra("date", eggs_edt_date.getText().toString().trim());
                    i.putExtra("projName", projName);
                    i.putExtra("secName", secName);
                    i.putExtra("awcName", awcName);
                    i.putExtra("districtcode", distid);
                    i.putExtra("proCode", proCode);
                    i.putExtra("sectorcode", sectorcode);
                    i.putExtra("awccode", awccode);
                    startActivity(i);
                }
            }
        });
    }

    // updates the date we display in the TextView
    private void updateDisplay() {


        // Writes pDay/pMonth/pYear as dd/MM/yyyy with two-digit day and month. pMonth is
        // zero-based, so 1 is added: day 5 with month index 8 gives 05 and 09, and month index 9
        // gives 10 with no padding.
        String dayOfMonthStr = "";
        String monthOfYearStr = "";
        if (pDay < 10) {
            dayOfMonthStr = "0" + pDay;
        } else
            dayOfMonthStr = "" + pDay;

        int tempMonth = pMonth + 1;
        // pMonth below 9 is the same as tempMonth below 10, the months that need a leading zero.
        if (pMonth < 9) {
            monthOfYearStr = "0" + tempMonth;
        } else
            monthOfYearStr = "" + tempMonth;

        eggs_edt_date.setText(new StringBuilder().append(dayOfMonthStr).append("/").append(monthOfYearStr).append("/").append(pYear));
    }
    /**
     * Posts the supply record to the IndentSave service and shows the server's reply; a success
     * status closes this screen once OK is tapped.
     */
    class GetIndentSave extends AsyncTask<String, Void, String> {

        /**
         * Own dialog; it hides the activity's mProgressDialog inside this task.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(OtherCommoditiesActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            // The contractor code is read from preferences here, on the background thread, just
            // before the request.
            contractorcode = AppSharePreferenceManager.getStringData(OtherCommoditiesActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            HashMap<String, String> parameters = new HashMap<String, String>();
            parameters.put("districtcode", distid);
            parameters.put("projectcode", proCode);
            parameters.put("sectorcode", sectorcode);
            parameters.put("awccode", awccode);
            parameters.put("contractorcode", contractorcode);
            // monthyear is sent empty and the commodity code as the literal "EG", not from the
            // commoditycode field.
            parameters.put("monthyear", "");
            parameters.put("indentquantity", indentqtyno);
            parameters.put("supplyquantity", supplyqty);
            parameters.put("supplyno", supplyno);
            parameters.put("supplydate", date);
            parameters.put("loginnumber", tswdcw_login_num);
            parameters.put("otp", otp);
            parameters.put("commoditycode", "EG");

            // The OTP is kept out of the log
            HashMap<String, String> loggedParameters = new HashMap<String, String>(parameters);
            loggedParameters.remove("otp");
            System.out.println("------Indent/IndentSave:Request" + loggedParameters);
            try {
                // Any exception leaves response null, which onPostExecute reports as "Unable to
                // Process the  data".
                response = HttpConnection.excutePost("https://wdcw-api.example/WDCWServices/api/Indent/IndentSave", parameters);
            } catch (Exception e) {

            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("-----welcome");
            System.out.println("------Indent/IndentSave:Response" + response);
            super.onPostExecute(response);
            mProgressDialog.setCancelable(false);
            if (response != null) {
                // Dismissed before parsing, so the dialog closes even when the body is not valid
                // JSON.
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    // With a status key, "000" shows the server message in a non-cancelable dialog
                    // whose OK finishes the activity, and any other status shows "message".
                    // Without a status key, "Message" with a capital M is read. A JSONException,
                    // such as a non-JSON body or a missing key, is only printed, so no alert
                    // appears.
                    if (json.has("status")) {
                        if (json.getString("status").equalsIgnoreCase("000")) {

                            AlertDialog.Builder alert = new AlertDialog.Builder(OtherCommoditiesActivity.this);
                            alert.setMessage(json.optString("message"));
                            alert.setCancelable(false);
                            alert.setPositiveButton("OK",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            finish();
                                        }
                                    });

                            alert.create();
                            alert.show();

                        } else {
                            utilsManager.showAlertDialog("", json.getString("message"), "OK", null, "", null, "");
                        }
                    } else {
                        utilsManager.showAlertDialog("", json.getString("Message"), "OK", null, "", null, "");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                utilsManager.showAlertDialog("", "Unable to Process the  data", "OK", null, "", null, "");
                mProgressDialog.dismiss();
            }
        }
    }
    /**
     * Fetches indent details for the chosen AWC and fills the indent number, indent quantity and
     * batch radio button; it uses the activity's shared progress dialog.
     */
    class GetAWCInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(OtherCommoditiesActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            contractorcode = AppSharePreferenceManager.getStringData(OtherCommoditiesActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            try {
                System.out.println("----- welcome123");
                // The query combines distid, proCode and the awccode just chosen with the literal
                // commodity code.
                String request = "distCode=" + distid + "&projCode=" + proCode + "&aWCCode=" + awccode + "&commCode=EG";
                System.out.println("------Mapping/GetAWCInfo? Req: " + request);
                response = HttpConnection.callGetService("https://wdcw-api.example/WDCWServices/api/Mapping/GetAWCInfo?" + request);
            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("-----Mapping/GetAWCInfo? :Res " + response);
            // A null result and a body of the literal text "null" both lead to the "Indent  not
            // generated" alert.
            if (response == null) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            } else if (response.equalsIgnoreCase("null")) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            } else if (response.equalsIgnoreCase(null)) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // optString returns an empty string for a missing key. A missing IndentNo or
                    // CommQty therefore blanks the field and empties indentqtyno, which turns off
                    // the quantity ceiling check.
                    eggs_indentno.setText(jsonResponse.optString("IndentNo"));
                    indentqtyno = jsonResponse.optString("CommQty");
                    tv_Rice_Indent_Qyt.setText(indentqtyno);
                    // getString throws when BatchNo is absent; the catch below then skips the
                    // preference save, after the indent fields are already set. A value other than
                    // 1, 2 or 3 leaves the current radio selection as it is.
                    if (jsonResponse.getString("BatchNo").equals("1")) {
                        ((RadioButton) findViewById(R.id.radioOne)).setChecked(true);
                    }
                    if (jsonResponse.getString("BatchNo").equals("2")) {
                        ((RadioButton) findViewById(R.id.radioTwo)).setChecked(true);
                    }
                    if (jsonResponse.getString("BatchNo").equals("3")) {
                        ((RadioButton) findViewById(R.id.radioThree)).setChecked(true);
                    }
                    // The indent quantity is also stored in preferences under KEY_INDENTQUANTITY.
                    AppSharePreferenceManager.saveStringData(OtherCommoditiesActivity.this, AppSharePreferenceManager.KEY_INDENTQUANTITY, indentqtyno);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Reached on each branch above, so the dialog closes whether or not an indent was
            // found.
            mProgressDialog.dismiss();
        }
    }
    // Fetching Project Ids and Names

    class GetUserInfo extends AsyncTask<String, Void, String> {

        /**
         * Own dialog; it hides the activity's mProgressDialog inside this task.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(OtherCommoditiesActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
            // The project list is replaced on the UI thread before the request, so a rerun starts
            // from an empty list.
            mAllProjectList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            contractorcode = AppSharePreferenceManager.getStringData(OtherCommoditiesActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            try {
                System.out.println("----- welcome123");
                // The query is the stored login number and the literal commodity type.
                String s1 = "mobileNumber=" + tswdcw_login_num + "&commType=EG";
                System.out.println("------Mapping/GetUserInfo?" + s1);
                response = HttpConnection.callGetService("https://wdcw-api.example/WDCWServices/api/Mapping/GetUserInfo?" + s1);
            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            System.out.println("------Mapping/GetUserInfo?" + response);
            Log.v("TAG", "REs" + response);

            if (response != null) {
                try {

                    JSONObject comJsonObject = new JSONObject(response);

                    comJsonObject.optString("contname");
                    comJsonObject.optString("contcode");
                    // distid comes from this response and is needed by every later request;
                    // distname is shown and saved to preferences under KEY_DISTRICTS.
                    distid = comJsonObject.optString("distid");
                    distname = comJsonObject.optString("distname");
                    district_name_tv.setText(distname);


                    // getJSONArray throws when contprojmapping is missing; the catch leaves the
                    // project spinner hidden, and the dialog still closes below.
                    JSONArray contprojmappingArray = comJsonObject.getJSONArray("contprojmapping");
                    AppSharePreferenceManager.saveStringData(OtherCommoditiesActivity.this, AppSharePreferenceManager.KEY_DISTRICTS, distname);

                    // The hint is added for zero or several projects. With zero projects the list
                    // holds only the hint, and with one project that project sits at position 0.
                    if (contprojmappingArray.length() != 1) {
                        // Add Hint Text(Spinner)
                        Project project = new Project();
                        project.setProjectID("id");
                        project.setProjectName("Select Project");
                        mAllProjectList.add(project);
                    }

                    for (int i = 0; i < contprojmappingArray.length(); i++) {
                        JSONObject jsonObject = contprojmappingArray.getJSONObject(i);
                        Project tempProject = new Project();
                        // This assigns the activity's String field project, because the local
                        // Project named project is scoped to the if block above.
                        project = jsonObject.optString("projectname");
                        tempProject.setProjectID(jsonObject.optString("projectid"));
                        tempProject.setProjectName(jsonObject.optString("projectname"));
                        mAllProjectList.add(tempProject);
                    }

                    ProjectListBaseAdapter mProjectListBaseAdapter = new ProjectListBaseAdapter(OtherCommoditiesActivity.this, mAllProjectList);
                    spin_project.setAdapter(mProjectListBaseAdapter);
                    mProjectListBaseAdapter.notifyDataSetChanged();
                    // Setting the adapter makes the spinner report a selection, which starts the
                    // sector fetch.
                    spin_project.setVisibility(View.VISIBLE);
                    System.out.println("-----Proj Count1: " + mAllProjectList.size());

                } catch (Exception e) {
                    Log.v("TAG", "EX" + e);
                }
            }
            mProgressDialog.dismiss();
        }
    }

    /**
     * If the view takes focus, the soft keyboard is asked to stay visible.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    // Fetching AWC  Names and Code
    class getMasterAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The AWC list is replaced on the UI thread; the hint and the server rows are added on
            // the background thread.
            mAllAwcList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {
            // The query uses the sector just chosen, the current proCode and the stateCode field.
            String reques = "secCode=" + sectorcode + "&projCode=" + proCode + "&stateCode=" + stateCode;
            String response = HttpConnection.callGetService("https://wdcw-api.example/WDCWServices/api/Masters/GetAWCs?" + reques);
            System.out.println("-----Masters/GetAWCs? :Req " + reques);
            // Add Hint Text(Spinner)
            AWC headawc = new AWC();
            headawc.setAWCID("0");
            headawc.setAWCCode("0");
            headawc.setAWCName("Select AWC Name");
            headawc.setProjectCode("0");
            // The hint is added before parsing, so index 0 is the hint even when parsing fails,
            // and real AWCs start at index 1.
            mAllAwcList.add(headawc);
            try {
                // Parse errors are swallowed, and the list keeps whatever rows were added before
                // the failure.
                JSONArray jsonResponse = new JSONArray(response);
                for (int i = 0; i < jsonResponse.length(); i++) {
                    JSONObject jsonObject = jsonResponse.getJSONObject(i);
                    AWC awc = new AWC();
                    awc.setAWCID(jsonObject.optString("AWCID"));
                    awc.setAWCCode(jsonObject.optString("AWCCode"));
                    awc.setAWCName(jsonObject.optString("AWCName"));
                    awc.setSectorCode(jsonObject.optString("SectorCode"));
                    awc.setProjectCode(jsonObject.optString("ProjectCode"));
                    mAllAwcList.add(awc);
                }
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("-----Masters/GetAWCs? :Res " + s);
            // The adapter is replaced only for a non-null response; otherwise the AWC spinner
            // keeps its previous adapter and visibility.
            if (s != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllAwcList.size());
                AwcListBaseAdapter mAwcListBaseAdapter = new AwcListBaseAdapter(OtherCommoditiesActivity.this, mAllAwcList);
                eggs_awc.setAdapter(mAwcListBaseAdapter);
                mAwcListBaseAdapter.notifyDataSetChanged();
                eggs_awc.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(s);
        }
    }

    // Fetching Sector Names and Code Details
    class getSectorAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The sector list is replaced on the UI thread before the request; the hint and server
            // rows are added in the background.
            mAllSectorList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... arg0) {
            String response = null;
            // The state code is written as a literal here, not read from the stateCode field.
            String request = "distCode=" + distid + "&projCode=" + proCode + "&stateCode=01";
            System.out.println("-----Masters/GetSectors? :Req " + request);
            response = HttpConnection.callGetService("https://wdcw-api.example/WDCWServices/api/Masters/GetSectors?" + request);
            // Add Hint Text(Spinner)
            Sector headsec = new Sector();
            headsec.setSectorID("0");
            headsec.setSectorCode("0");
            headsec.setSectorName("Select Sector Name");
            headsec.setProjectCode("Select Project Code");
            mAllSectorList.add(headsec);
            try {
                // Parse errors are swallowed, so the list keeps only the rows added before the
                // failure, at least the hint.
                JSONArray jsonResponse = new JSONArray(response);
                for (int i = 0; i < jsonResponse.length(); i++) {
                    JSONObject jsonObject = jsonResponse.getJSONObject(i);
                    Sector sector = new Sector();
                    sector.setSectorID(jsonObject.optString("SectorID"));
                    sector.setSectorCode(jsonObject.optString("SectorCode"));
                    sector.setSectorName(jsonObject.optString("SectorName"));
                    sector.setDistrictCode(jsonObject.optString("DistrictCode"));
                    sector.setProjectCode(jsonObject.optString("ProjectCode"));
                    mAllSectorList.add(sector);
                }
            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("-----Masters/GetSectors?:Res " + s);
            // The adapter is replaced only for a non-null response; setting it makes the spinner
            // report position 0, the hint, which stores sectorcode "0" without starting an AWC
            // fetch.
            if (s != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllSectorList.size());
                SectorListBaseAdapter mSectorListBaseAdapter = new SectorListBaseAdapter(OtherCommoditiesActivity.this, mAllSectorList);
                eggs_sector.setAdapter(mSectorListBaseAdapter);
                mSectorListBaseAdapter.notifyDataSetChanged();
                eggs_sector.setVisibility(View.VISIBLE);
                super.onPostExecute(s);
            }
        }
    }
}
