/*
 * Collects one supply entry through chained spinners and web lookups. GetUserInfo loads the
 * district and projects for the stored login number. Choosing a project runs getSectorAsync,
 * choosing a sector runs getMasterAsync for AWCs, and choosing an AWC runs GetAWCInfo for indent,
 * receiver and batch details. All tasks share the activity's code and list fields, so each lookup
 * reads the codes the previous step stored. Two buttons check the form in nearly the same order:
 * eggs_submit hands off to DalAadhaarSubmit and closes this screen, while eggs_unable_submit opens
 * ContractorDetails and leaves this screen on the back stack.
 */
package com.dorvatix.tswdcw.dal;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvatix.tswdcw.ContractorDetails;
import com.dorvatix.tswdcw.HttpConnection;
import com.dorvatix.tswdcw.R;
import com.dorvatix.tswdcw.UtilsManager;
import com.dorvatix.tswdcw.mantra.Opts;
import com.dorvatix.tswdcw.mantra.PidData;
import com.dorvatix.tswdcw.utils.GPSTracker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import utils.AWC;
import utils.AppSharePreferenceManager;
import utils.AwcListBaseAdapter;
import utils.Districts;
import utils.Project;
import utils.ProjectListBaseAdapter;
import utils.Sector;
import utils.SectorListBaseAdapter;

/**
 * Spinner positions are used directly as indexes into the lists below. This works because each
 * list is built with its prompt row at index 0, in the same order as the adapter that shows it.
 */
public class DalActivity extends Activity {
    String resultpidata;
    Opts opts = new Opts();
    /**
     * Index 0 is a prompt, so positions 1 to 12 equal the calendar month numbers.
     */
    String[] month = {"Select month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    ProgressDialog mProgressDialog;
    UtilsManager utilsManager = new UtilsManager(this);
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;
    TextView eggs_contractor_name_tv_value, district_name_tv, eggs_contractor_name_tv_label, eggs_indentno;
    Spinner spin_district, spin_project, eggs_sector, eggs_awc, eggs_indentnumber, eggs_month, eggs_year;
    EditText eggs_indentquantity, edt_text, eggs_edt_qty, eggs_edt_otp, eggs_edt_date, eggs_edt_batchno, eggs_indentqty_edt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws; both window
        // changes are therefore made before the layout is inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_dal);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        serializer = new Persister();

        txt_version = findViewById(R.id.txt_version);
        String versionName = "2.7";
        txt_version.setText("Ver." + versionName);
        eggs_contractor_name_tv_value = findViewById(R.id.eggs_contractor_name_tv_value);
        district_name_tv = findViewById(R.id.district_name_tv);
        eggs_indentno = findViewById(R.id.eggs_indentno);
        spin_district = findViewById(R.id.spin_district);
        spin_project = findViewById(R.id.spin_project);
        // The project, sector and AWC spinners start hidden. Each becomes visible only when its
        // async task's onPostExecute attaches a filled adapter.
        spin_project.setVisibility(View.GONE);
        eggs_sector = findViewById(R.id.eggs_sector);
        eggs_sector.setVisibility(View.GONE);
        eggs_awc = findViewById(R.id.eggs_awc);
        eggs_awc.setVisibility(View.GONE);
        eggs_indentqty_edt = findViewById(R.id.eggs_indentqty_edt);
        // The indent quantity cannot be edited by the user; GetAWCInfo writes the server's CommQty
        // value here.
        eggs_indentqty_edt.setEnabled(false);
        eggs_month = findViewById(R.id.eggs_month);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, month);
        eggs_month.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
        eggs_year = findViewById(R.id.eggs_year);
        List<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        // The bounds are inclusive, so the list runs from 2017 up to the current year and gains
        // one entry each calendar year.
        for (int i = 2017; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
        eggs_year.setAdapter(adapter);
        eggs_edt_qty = findViewById(R.id.eggs_edt_qty);
        eggs_edt_otp = findViewById(R.id.eggs_edt_otp);
        eggs_edt_date = findViewById(R.id.eggs_edt_date);

        eggs_submit = findViewById(R.id.eggs_submit);

        leftarrow_imag = findViewById(R.id.leftarrow_imag);

        radioSupplyno = findViewById(R.id.radioSupplyno);
        rg_Aadhaar = findViewById(R.id.rg_Aadhaar);
        rb_Teacher = findViewById(R.id.rb_Teacher);
        rb_Helper = findViewById(R.id.rb_Helper);
        tv_AadhaarNameEggs = findViewById(R.id.tv_AadhaarNameEggs);
        tv_AadhaarNoEggs = findViewById(R.id.tv_AadhaarNoEggs);
        tv_TeacherLabelEggs = findViewById(R.id.tv_TeacherLabelEggs);
        eggs_unable_submit = findViewById(R.id.eggs_unable_submit);
        ll = findViewById(R.id.ll);
        // Both reads use the login-number key, so the contractor label shows that stored value.
        // tswdcw_login_num later becomes GetUserInfo's mobileNumber parameter.
        String name = AppSharePreferenceManager.getStringData(DalActivity.this, AppSharePreferenceManager.tswdcw_login_num);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(DalActivity.this, AppSharePreferenceManager.tswdcw_login_num);
        if (name != null) {
            eggs_contractor_name_tv_value.setText("కాంట్రాక్టర్ /సరఫరాదారు :" + name);

        }

        // Stores the position as strings when location is available; otherwise it only shows the
        // settings prompt.
        getLatAndLng();
        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // This Calendar seeds the picker's starting date and also supplies the max-date limit
        // inside the click handler below.
        Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        eggs_edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(DalActivity.this, new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        pYear = year;
                        pMonth = monthOfYear;
                        pDay = dayOfMonth;
                        // The picker gives a zero-based month; updateDisplay adds one when it
                        // formats the field.
                        updateDisplay();
                    }
                }, pYear, pMonth, pDay);
                // Dates after the moment the screen was opened cannot be picked
                Date newDate = cal.getTime();
                dpd.getDatePicker().setMaxDate(newDate.getTime());
                dpd.setCancelable(false);
                dpd.show();
            }
        });
        // Hides the soft keyboard only if some view already has focus; otherwise there is no
        // window token to pass.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        eggs_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        eggs_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // All three fields are read fresh on every click, so edits made after an earlier
                // failed check are picked up.
                supplyqty = eggs_edt_qty.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                Log.v("TAG", "-----" + supplyno);


                // Because && binds tighter than ||, this fails when there are no projects, or when
                // several exist and the prompt row is selected. With exactly one project,
                // GetUserInfo adds no prompt, so position 0 is a real project and passes. For
                // example, 3 projects give 4 rows, and position 0 then triggers the alert.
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
                    utilsManager.showAlertDialog("", "Please enter Supplied Quantity", "", null, "", null, "OK");
                } else if ((indentqtyno.length() != 0) && (Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty))) {
                    utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");
                }  else if (rg_Aadhaar.getCheckedRadioButtonId() == -1) {
                    utilsManager.showAlertDialog("", "Please Select Receiver", "", null, "", null, "Ok");
                } else {
                    // The checked batch button's own text becomes supplyno. That button is either
                    // picked by the user or pre-checked by GetAWCInfo from BatchNo.
                    int selectedId = radioSupplyno.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                        return;
                    }
                    radioSupplynoButton = findViewById(selectedId);
                    supplyno = radioSupplynoButton.getText().toString();

                    // Carries the location codes chosen through the chained spinners, plus the
                    // server's indent quantity. The typed quantity travels under the key
                    // finalResult.
                    Intent intentAadhaar = new Intent(DalActivity.this, DalAadhaarSubmit.class);
                    intentAadhaar.putExtra("distid", distid);
                    intentAadhaar.putExtra("proCode", proCode);
                    intentAadhaar.putExtra("sectorcode", sectorcode);
                    intentAadhaar.putExtra("awccode", awccode);
                    intentAadhaar.putExtra("indentqtyno", indentqtyno);
                    intentAadhaar.putExtra("finalResult", supplyqty);
                    intentAadhaar.putExtra("supplyno", supplyno);
                    // receiverby is the single letter that the teacher/helper radio listeners
                    // wrote into this label: T or H.
                    intentAadhaar.putExtra("receiverby",tv_TeacherLabelEggs.getText().toString());
                    intentAadhaar.putExtra("awcName",awccodeName);
                    intentAadhaar.putExtra("aadhaarno", "" + tv_AadhaarNoEggs.getText());
                    intentAadhaar.putExtra("aadhaarname", "" + tv_AadhaarNameEggs.getText().toString());
                    // Only one of teacherName or helperName is sent, matching the checked
                    // receiver. The shown name text includes the " - mobile" suffix that the radio
                    // listener appended.
                    if(rb_Teacher.isChecked()){
                        intentAadhaar.putExtra("teacherName",tv_AadhaarNameEggs.getText().toString());
                    }else if(rb_Helper.isChecked()){
                        intentAadhaar.putExtra("helperName",tv_AadhaarNameEggs.getText().toString());
                    }
                    startActivity(intentAadhaar);
                    // Finishing here means pressing back from the next screen does not return to
                    // this form.
                    DalActivity.this.finish();

                }
            }
        });
        // The task's onPostExecute runs on the main thread after onCreate returns, so the spinner
        // listeners set below are in place before the project adapter is attached.
        new GetUserInfo().execute();
        spin_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // When a prompt row exists, position 0 gives the id "id", and a sector lookup is
                // still started with that value. Every selection, including position 0, restarts
                // getSectorAsync.
                proCode = mAllProjectList.get(position).getProjectID();
                new getSectorAsync().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        eggs_sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // sectorcode is updated even for the prompt row (code "0"), but AWCs are fetched
                // only for a real sector at position above 0.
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

                // Position 0 is the AWC prompt and is ignored. A real selection stores the codes
                // that GetAWCInfo and both buttons read.
                if (position > 0) {
                    awccode = mAllAwcList.get(position).getAWCCode();
                     awccodeName = mAllAwcList.get(position).getAWCName();
                    projectcode = mAllAwcList.get(position).getProjectCode();
                    System.out.println("-----AWC Count2: " + mAllAwcList.size());
                    System.out.println("------awcCode1: " + awccode);
                    System.out.println("------awcCode2: " + mAllAwcList.get(0).getAWCCode());

                    // Clears the previous AWC's receiver choice and name before new teacher and
                    // helper details arrive.
                    rg_Aadhaar.clearCheck();
                    tv_AadhaarNameEggs.setText("");
                        new GetAWCInfo().execute();
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        eggs_unable_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplyqty = eggs_edt_qty.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                // Runs the same checks as eggs_submit up to the quantity comparison. It then
                // requires a batch date instead of a receiver.
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
                if (spin_district.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select District", "", null, "", null, "Ok");
                }
                else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select Project", "", null, "", null, "OK");
                } else if (eggs_sector.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  Sector", "", null, "", null, "OK");
                }else if (eggs_awc.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  AWC", "", null, "", null, "OK");
                }else if (supplyqty.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Enter  supplied quantity", "", null, "", null, "OK");
                }  else if ((indentqtyno.length() != 0) && (Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty))) {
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
                    // Display names are looked up by each spinner's current position. This relies
                    // on every list's order matching its adapter, prompt row included.
                    String projName = mAllProjectList.get(spin_project.getSelectedItemPosition()).getProjectName();
                    Log.v("TAG", "-----: projName: " + projName);

                    Log.v("TAG", "-----: position: " + eggs_awc.getSelectedItemPosition());
                    String secName = mAllSectorList.get(eggs_sector.getSelectedItemPosition()).getSectorName();
                    Log.v("TAG", "-----:  secName: " + secName);
                    String awcName = mAllAwcList.get(eggs_awc.getSelectedItemPosition()).getAWCName();
                    Log.v("TAG", "-----:  awcName: " + awcName);
                    // Unlike eggs_submit, this path does not finish the activity, so the form
                    // stays on the back stack under ContractorDetails.
                    Intent i = new Intent(DalActivity.this, ContractorDetails.class);
                    i.putExtra("indentnumber", eggs_indentno.getText().toString().trim());
                    i.putExtra("indentqtyno", indentqtyno);
                    i.putExtra("supplyqty", eggs_edt_qty.getText().toString().trim());
                    i.putExtra("supplyno", supplyno);
                    i.putExtra("otp", eggs_edt_otp.getText().toString().trim());

                    // The date is the dd/MM/yyyy text that updateDisplay wrote into the field.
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
        // Shows the teacher's name and mobile from the last GetAWCInfo response and sets the
        // receiver label to T. eggs_submit later sends that label as receiverby.
        rb_Teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(teacherName != null){
                        tv_AadhaarNameEggs.setText(teacherName +" - "+ teacherMobileNo);
                    }else{
                        tv_AadhaarNoEggs.setText("");
                    }
                    tv_AadhaarNoEggs.setText(teacherAadhaarNo);
                    tv_TeacherLabelEggs.setText("T");
                }
            }
        });
        // Same as the teacher listener but with the helper's fields and label H.
        rb_Helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if(helperName != null){
                        tv_AadhaarNameEggs.setText(helperName +" - "+ helperMobileNo);
                    }else{
                        tv_AadhaarNoEggs.setText("");
                    }
                    tv_AadhaarNoEggs.setText(helperAaadhaarNo);
                    tv_TeacherLabelEggs.setText("H");
                }
            }
        });

// Leaves the receiver name blank until an AWC is loaded and a receiver radio button is chosen.
tv_AadhaarNameEggs.setText("");
    }


    /**
     * Stores latitude and longitude as text via string concatenation. If location cannot be
     * obtained, both stay null and only the settings alert is shown.
     */
    private void getLatAndLng() {
        GPSTracker gps = new GPSTracker(DalActivity.this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            latitude = gps.getLatitude() + "";
            longitude = gps.getLongitude() + "";

        }
    }

    /**
     * Builds dd/MM/yyyy from the picked fields, zero-padding day and month. For example, day 5 and
     * month index 8 give "05/09/" followed by the year.
     */
    private void updateDisplay() {
        String dayOfMonthStr;
        if (pDay < 10) {
            dayOfMonthStr = "0" + pDay;
        } else {
            dayOfMonthStr = "" + pDay;
        }
        String monthOfYearStr;
        int tempMonth = pMonth + 1;
        // Tests the zero-based month, so indexes 0 to 8 (months 1 to 9) get a leading zero; index
        // 9 becomes "10".
        if (pMonth < 9) {
            monthOfYearStr = "0" + tempMonth;
        } else {
            monthOfYearStr = "" + tempMonth;
        }

        eggs_edt_date.setText(new StringBuilder().append(dayOfMonthStr).append("/").append(monthOfYearStr).append("/").append(pYear).append(""));
    }

    /**
     * Holds the picker's current date. onCreate seeds it with today, so reopening the picker
     * starts from the last chosen day.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    /**
     * Fetches the sectors for the current distid and proCode and rebuilds the sector spinner with
     * a prompt row first.
     */
    class getSectorAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Replaced on every run, so rows from a previous project never mix with the new ones.
            mAllSectorList = new ArrayList<Sector>();
        }

        @Override
        protected String doInBackground(String... params) {
            // The request is built from fields that GetUserInfo and the project listener wrote,
            // with the state code fixed to 01.
            String sRequest = "distCode=" + distid + "&projCode=" + proCode+ "&stateCode=01";
            System.out.println("-----Masters/GetSectors? :Req " +sRequest);
            String response = HttpConnection.callGetService("https://services.example/WDCWServices/api/Masters/GetSectors?" + sRequest);

            // Prompt entry shown first in the spinner
            Sector headsec = new Sector();
            headsec.setSectorID("0");
            headsec.setSectorCode("0");
            headsec.setSectorName("సెక్టార్ పేరు ఎంచుకోండి");
            headsec.setProjectCode("Select Project Code");

            mAllSectorList.add(headsec);
            // Any parse failure, such as a null or non-array response, is swallowed and leaves the
            // list holding only the prompt row.
            try {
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
            // The adapter is replaced only when a response string came back. On a null response
            // the spinner keeps its earlier adapter and visibility.
            if (s != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllSectorList.size());
                SectorListBaseAdapter mSectorListBaseAdapter = new SectorListBaseAdapter(DalActivity.this, mAllSectorList);
                eggs_sector.setAdapter(mSectorListBaseAdapter);
                mSectorListBaseAdapter.notifyDataSetChanged();
                eggs_sector.setVisibility(View.VISIBLE);
                super.onPostExecute(s);
            }

        }

    }


    /**
     * Loads the indent and receiver details for the chosen AWC. It fills the indent fields, caches
     * the teacher and helper details for the radio listeners, and pre-checks the batch radio
     * button.
     */
    class GetAWCInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Uses the activity-level dialog field, which onPostExecute dismisses at the end of
            // both branches.
            mProgressDialog = new ProgressDialog(DalActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();

        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            contractorcode = AppSharePreferenceManager.getStringData(DalActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            try {
                System.out.println("----- welcome123");
                // The commodity code DA is sent with the district, project and AWC codes stored by
                // earlier selections.
                String sRequest = "distCode=" + distid+"&projCode="+proCode+"&aWCCode="+awccode+"&commCode=DA";
                System.out.println("------Mapping/GetAWCInfo? Req: " + sRequest);
                response = HttpConnection.callGetService("https://services.example/WDCWServices/api/Mapping/GetAWCInfoAadhaarBased?" + sRequest);
            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("-----Mapping/GetAWCInfo? :Res " + response);

            // Both a failed call (null) and the literal text "null" from the server are reported
            // as no indent.
            if (response == null) {
                utilsManager.showAlertDialog("", "Indent  not generated","", null, "", null, "OK");
            } else if (response.equalsIgnoreCase("null")) {
                utilsManager.showAlertDialog("", "Indent  not generated","", null, "", null, "OK");
            } else if (response.equalsIgnoreCase(null)) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            } else {
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    eggs_indentno.setText(jsonResponse.optString("IndentNo"));
                    // indentqtyno becomes the limit that both buttons compare the supplied
                    // quantity against. optString gives "" when the key is missing, and "" skips
                    // that comparison.
                    indentqtyno = jsonResponse.optString("CommQty");
                    teacherName =jsonResponse.optString("TeacherName");
                     teacherAadhaarNo = jsonResponse.optString("AWWAaadhaarNo");
                     teacherMobileNo = jsonResponse.optString("TeacherMobileNo");
                     helperName = jsonResponse.optString("HelperName");
                     helperAaadhaarNo = jsonResponse.optString("AWHAaadhaarNo");
                     helperMobileNo = jsonResponse.optString("HelperMobileNo");
                    eggs_indentqty_edt.setText(indentqtyno);
                    // BatchNo values 1, 2 and 3 each check the matching radio button; any other
                    // value leaves the group as it was. getString throws if the key is absent, and
                    // the fields already set above stay filled.
                    if (jsonResponse.getString("BatchNo").equals("1")) {
                        RadioButton rBtn = findViewById(R.id.radioOne);
                        rBtn.setChecked(true);
                    }  if (jsonResponse.getString("BatchNo").equals("2")) {
                        RadioButton rBtn = findViewById(R.id.radioTwo);
                        rBtn.setChecked(true);
                    }
                    if (jsonResponse.getString("BatchNo").equals("3")) {
                        RadioButton rBtn = findViewById(R.id.radioThree);
                        rBtn.setChecked(true);
                    }
                    // The indent quantity is also saved to shared preferences, where other screens
                    // can read it.
                    AppSharePreferenceManager.saveStringData(DalActivity.this, AppSharePreferenceManager.KEY_INDENTQUANTITY, indentqtyno);

                } catch (Exception e) {
                    e.printStackTrace();

                }
            }

            mProgressDialog.dismiss();

        }
    }

    /**
     * Fetches the AWCs for the selected sector and project and rebuilds the AWC spinner with a
     * prompt row at index 0.
     */
    class getMasterAsync extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A new list is made per run, so the AWC listener indexes only rows for the current
            // sector once the new adapter is set.
            mAllAwcList = new ArrayList<AWC>();
        }

        @Override
        protected String doInBackground(String... params) {
            String sRequest = "secCode=" + sectorcode + "&projCode=" + proCode+ "&stateCode=01";
            String response = HttpConnection.callGetService("https://services.example/WDCWServices/api/Masters/GetAWCs?" + sRequest);
            System.out.println("-----Masters/GetAWCs? :Req " + sRequest);

            // Prompt entry shown first in the spinner
            AWC headawc = new AWC();
            headawc.setAWCID("0");
            headawc.setAWCCode("0");
            headawc.setAWCName("అంగన్వాడీ కేంద్రం పేరు ఎంచుకోండి");
            headawc.setProjectCode("0");

            mAllAwcList.add(headawc);
            try {
                // As with sectors, a parse failure leaves only the prompt row in the list.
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

            // Only a non-null response replaces the adapter and shows the spinner.
            if (s != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllAwcList.size());
                AwcListBaseAdapter mAwcListBaseAdapter = new AwcListBaseAdapter(DalActivity.this, mAllAwcList);
                eggs_awc.setAdapter(mAwcListBaseAdapter);
                mAwcListBaseAdapter.notifyDataSetChanged();
                eggs_awc.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(s);
        }
    }

    /**
     * Fetches the user's district and project mapping for the login number. It is started once
     * from onCreate and begins the spinner chain.
     */
    class GetUserInfo extends AsyncTask<String, Void, String> {
        /**
         * This dialog field shadows the activity's mProgressDialog, so GetAWCInfo's dialog and
         * this one never dismiss each other.
         */
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(DalActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
            // The project list is reset before the request, so the project listener never reads a
            // stale list.
            mAllProjectList = new ArrayList<Project>();

        }


        @Override
        protected String doInBackground(String... params) {
            String response = null;
            contractorcode = AppSharePreferenceManager.getStringData(DalActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            try {
                System.out.println("----- welcome123");
                // The stored login number is sent as mobileNumber; the default "" is sent if the
                // preference was missing.
                String sRequest = "mobileNumber=" + tswdcw_login_num +"&commType=DA";
                System.out.println("------Mapping/GetUserInfo?" + sRequest);
                response = HttpConnection.callGetService("https://services.example/WDCWServices/api/Mapping/GetUserInfo?" + sRequest);

            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);


            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("------Mapping/GetUserInfo?"+response);
            Log.v("TAG", "REs" + response);
            // A null response skips parsing, so the project spinner stays hidden; the dialog is
            // still dismissed below.
            if (response != null) {
                try {
                    JSONObject comJsonObject = new JSONObject(response);
                    comJsonObject.optString("contname");
                    comJsonObject.optString("contcode");
                     // distid is the district code used by the sector and AWC-info requests and
                     // sent on by both buttons.
                     distid = comJsonObject.optString("distid");
                    distname = comJsonObject.optString("distname");
                    district_name_tv.setText(distname);


                    // getJSONArray throws if the key is missing. The catch then leaves the project
                    // spinner hidden and unset, and both buttons report "Please Select Project".
                    JSONArray contprojmappingArray = comJsonObject.getJSONArray("contprojmapping");
                    AppSharePreferenceManager.saveStringData(DalActivity.this, AppSharePreferenceManager.KEY_DISTRICTS, distname);
                    // A prompt entry is only added when there is not exactly one project
                    if (contprojmappingArray.length() != 1) {
                        Project project = new Project();
                        project.setProjectID("id");
                        project.setProjectName("Select Project");
                        mAllProjectList.add(project);
                    }
                    for (int i = 0; i < contprojmappingArray.length(); i++) {

                        JSONObject jsonObject = contprojmappingArray.getJSONObject(i);
                        Project tempProject = new Project();
                        // Overwritten on each pass, so the project field ends up holding the last
                        // project's name.
                        project = jsonObject.optString("projectname");
                        tempProject.setProjectID(jsonObject.optString("projectid"));
                        tempProject.setProjectName(jsonObject.optString("projectname"));
                        mAllProjectList.add(tempProject);


                    }
                    // Attaching the adapter makes the spinner select a row, which fires the
                    // project listener and starts the sector lookup.
                    ProjectListBaseAdapter mProjectListBaseAdapter = new ProjectListBaseAdapter(DalActivity.this, mAllProjectList);
                    spin_project.setAdapter(mProjectListBaseAdapter);
                    mProjectListBaseAdapter.notifyDataSetChanged();
                    spin_project.setVisibility(View.VISIBLE);
                    System.out.println("-----Proj Count1: " + mAllProjectList.size());


                } catch (Exception e) {
                    Log.v("TAG", "EX" + e);
                }

            }
            // Dismissed whether or not the request or parsing succeeded.
            mProgressDialog.dismiss();
        }
    }

    ImageView leftarrow_imag, bills_reminders;
    Button eggs_submit, btn_CaptureFinger, eggs_unable_submit;
    ConnectivityManager conMgr;
    private String commoditycode = "EG";
    /**
     * tswdcw_login_num defaults to "" and is overwritten from preferences in onCreate.
     */
    String userid, awc, dist, sector, proj, tswdcw_login_num = "";
    private String sectorcode, awccode;
    SharedPreferences.Editor toEdit;

    /**
     * These start as empty strings, so length checks such as the indent-quantity test run safely
     * before any server data arrives.
     */
    String distname = "", distid = "", proCode = "", indentno = "", indentnumber = "", indentqtyno = "", project = "", supplyno = "", supplyqty = "", otp = "", date = "", indentqty = "", batchno = "";
    LinearLayout ll;
    private RadioGroup radioSupplyno, rg_Aadhaar;
    private RadioButton rb_Teacher, rb_Helper, radioSupplynoButton;

    /**
     * tv_TeacherLabelEggs holds the T or H receiver code, and tv_AadhaarNoEggs holds the chosen
     * receiver's Aadhaar number.
     */
    private TextView tv_AadhaarNameEggs, tv_TeacherLabelEggs, tv_AadhaarNoEggs,txt_version;


    int distCodePstn = 0, ProjectCodePstn = 0, SectorCodePstn = 0, AWCCodePstn = 0;


    int MonthPosition = 0, YearPosition = 0;
    String MonthName = "", YearName = "", years = "";
    boolean connected = false;

    public TextView tv_TeacherNameDialog;
    private String stateCode = "01";
    /**
     * latitude and longitude stay null unless getLatAndLng obtained a position.
     */
    private String latitude,longitude,skeyCi,mantreSkey,mantraRdsVer,mantraRdsId,mantreData,mantraDpId,mantreHmac,mantraMi,mantraMc,mantraDC;
    /**
     * These stay null until GetAWCInfo parses a response. The radio listeners check teacherName
     * and helperName for null to choose what to show.
     */
    private String teacherName,helperName,teacherAadhaarNo,helperAaadhaarNo,sysid,teacherMobileNo,helperMobileNo,awccodeName;
    private String contractorcode,districtcode,projectcode,monthyear;
    public String displayyesno = "";
    public PidData pidData = null;
    public Serializer serializer = null;
    private String aadharnumber="000000000000";
}
