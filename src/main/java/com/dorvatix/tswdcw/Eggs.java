/*
 * Collects the details of an egg supply (commodity "EG") to one AWC and hands them to a follow-up
 * screen. On creation it starts GetUserInfo, which fills the district label and project spinner
 * from the logged-in mobile number. Choosing a project starts getSectorAsync, choosing a sector
 * starts getMasterAsync for the AWC list, and choosing an AWC starts GetAWCInfo, which fills the
 * indent number, indent quantity, batch number and receiver details. Each step writes shared
 * fields (distid, proCode, sectorcode, awccode, indentqtyno, the receiver strings) that the next
 * request and both buttons read, so the spinners can only be filled in that order. Submit sends
 * the form to EggsAadhaarSubmit and closes this screen; the unable-to-submit button sends it to
 * ContractorDetails and keeps this screen open.
 */
package com.dorvatix.tswdcw;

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
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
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

public class Eggs extends Activity {
    /**
     * The project, sector and AWC spinners each show one of the lists below, so a spinner position
     * is used directly as an index into its list.
     */
    Spinner spin_district, spin_project, eggs_indentnumber, eggs_sector, eggs_awc, eggs_month, eggs_year;
    TextView eggs_contractor_name_tv_value, eggs_indentno, district_name_tv, eggs_contractor_name_tv_label;
    Button eggs_submit, eggs_unable_submit, btn_CaptureFinger;
    ImageView leftarrow_imag;
    private TextView txt_version;
    UtilsManager utilsManager = new UtilsManager(this);
    String proj, dist, sector, awc, userid;
    /**
     * commoditycode is sent as commType in the GetUserInfo request. The spinner listeners set
     * sectorcode, awccode, awccodeName and projectcode, and the next request or the submit extras
     * read them.
     */
    private String commoditycode = "EG", projectcode, sectorcode, stateCode = "01", awccode, districtcode, contractorcode, awccodeName;
    public TextView tv_TeacherNameDialog;
    /**
     * indentqtyno holds the indent quantity text that GetAWCInfo sets. It starts empty, so the
     * quantity-versus-indent check is skipped until an AWC's info has loaded. distid is set by
     * GetUserInfo and proCode by the project listener.
     */
    String distname = "", distid = "", proCode = "", indentqtyno = "", indentqty = "",
            project = "", supplyno = "", supplyqty = "", otp = "", date = "", tswdcw_login_num = "",
            indentno = "", indentnumber = "", batchno = "", monthyear;
    int distCodePstn = 0, ProjectCodePstn = 0, SectorCodePstn = 0, AWCCodePstn = 0;
    /**
     * The sector and AWC lists always begin with a header entry at index 0. The project list has a
     * header at index 0 unless the server returns exactly one project.
     */
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;
    LinearLayout ll;
    ProgressDialog mProgressDialog;
    /**
     * Index 0 is a placeholder, so each month sits at the position equal to its calendar number, 1
     * for January up to 12 for December.
     */
    String [] month = {"Select month", "January", "February",
            "March", "April", "May", "June", "July",
            "August", "September", "October", "November",
            "December"};
    String MonthName = "", YearName = "";
    String years="";
    int MonthPosition = 0, YearPosition=0;

    /**
     * Date last chosen in the picker, seeded with today in onCreate. pMonth is zero-based as in
     * Calendar, so 0 means January.
     */
    private int pYear;
    private int pMonth;
    private int pDay;

    EditText eggs_edt_date, eggs_edt_qty, eggs_edt_otp,
            eggs_indentquantity, eggs_indentqty_edt, eggs_edt_batchno;

    private RadioGroup radioSupplyno, rg_Aadhaar;
    private RadioButton radioSupplynoButton, rb_Teacher, rb_Helper;
    private TextView tv_TeacherLabelEggs, tv_AadhaarNoEggs, tv_AadhaarNameEggs;
    private String teacherName, teacherMobileNo, teacherAadhaarNo, helperName, helperAaadhaarNo, helperMobileNo;
    private String aadharnumber = "000000000000";
    /**
     * Last four digits of the teacher's and helper's Aadhaar numbers. GetAWCInfo fills them and
     * submit sends them in place of the full number.
     */
    private String AWWAadharLast_4, AWHAaadhaarLast_4;

    boolean connected = false;

    // fingerprint capture data
    Opts opts = new Opts();
    private String mantreData;
    private String mantreHmac;
    private String mantreSkey;
    private String mantraDC;
    private String mantraMc;
    private String skeyCi;
    private String mantraMi;
    private String mantraDpId;
    private String mantraRdsVer;
    private String mantraRdsId;
    String resultpidata;
    public String displayyesno = "";
    public PidData pidData = null;
    public Serializer serializer = null;
    /**
     * Set by getLatAndLng only when the tracker can supply a location; otherwise they stay null.
     */
    private String longitude, latitude;
    private String sysid;
    ConnectivityManager conMgr;
    ImageView bills_reminders;
    EditText edt_text;
    SharedPreferences.Editor toEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar must be dropped before setContentView. Requesting a window feature after
        // the content is set throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.eggsactivity);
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
        // The project, sector and AWC spinners stay hidden until their lists arrive from the
        // server, which makes the user choose them in order.
        spin_project.setVisibility(View.GONE);

        eggs_sector = findViewById(R.id.eggs_sector);
        eggs_sector.setVisibility(View.GONE);
        eggs_awc = findViewById(R.id.eggs_awc);
        eggs_awc.setVisibility(View.GONE);
        eggs_indentqty_edt = findViewById(R.id.eggs_indentqty_edt);
        // The indent quantity comes from GetAWCInfo and is shown read-only.
        eggs_indentqty_edt.setEnabled(false);
        eggs_month = findViewById(R.id.eggs_month);

        final ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, R.layout.spinner_item, month);
        eggs_month.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        eggs_year = findViewById(R.id.eggs_year);
        // Years run from 2017 through the current year, which gives thisYear - 2017 + 1 entries.
        // This local list shadows the years field.
        final ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);

        final int FIRSTYEAR = 2017;
        for (int i = FIRSTYEAR; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }

        final ArrayAdapter<String> adapter=new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, years);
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

        // The login mobile number read here is the lookup key that GetUserInfo sends to the
        // server.
        String name = AppSharePreferenceManager.getStringData(Eggs.this,
                AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(this,
                AppSharePreferenceManager.tswdcw_login_num);

        if (name != null) {
            eggs_contractor_name_tv_value.setText("కాంట్రాక్టర్ /సరఫరాదారు :"
                    + name);
        }

       // Location is read once, at startup.
       getLatAndLng();

        leftarrow_imag.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // cal is captured once, so the picker's default date and its maximum date are the moment
        // this screen was created, not the moment the dialog opens.
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);
        eggs_edt_date.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // onDateSet stores the chosen date before updateDisplay formats it. The next time
                // the dialog opens it therefore starts on the last chosen date.
                DatePickerDialog dpd = new DatePickerDialog(Eggs.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                                pYear = year;
                                pMonth = monthOfYear;
                                pDay = dayOfMonth;
                                updateDisplay();
                            }

                        }, pYear, pMonth, pDay);
                // no dates after today
                Date newDate2 = cal.getTime();
                dpd.getDatePicker().setMaxDate(newDate2.getTime());
                // With cancel disabled, the back key and taps outside the dialog do not close it;
                // only its buttons do.
                dpd.setCancelable(false);
                dpd.show();
            }
        });

        // Hides the soft keyboard if a view already holds focus.
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        eggs_year.setOnItemSelectedListener(new AdapterView
                .OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        eggs_submit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The text fields are read again on every click, so the shared fields hold what is
                // on screen when the checks run.
                supplyqty = eggs_edt_qty.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                Log.v("TAG", "-----" + supplyno);
                // A spinner with no adapter means the project list never loaded, and it counts as
                // 0 items.
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();

                // Checks run in form order and only the first failing one shows an alert, so the
                // user fixes one field at a time.
                if (spin_district.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select District",
                            "", null, "", null, "Ok");
                } else if (count == 0 || count>1 &&(spin_project.getSelectedItemPosition() == 0)) {
                    utilsManager.showAlertDialog("", "Please Select Project",
                            "", null, "", null, "OK");
                }
                else if( eggs_sector.getSelectedItemPosition() == 0 ){
                    utilsManager.showAlertDialog("", "Please Select  Sector",
                            "", null, "", null, "OK");
                }
                else if (eggs_awc.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  AWC", "",
                            null, "", null, "OK");
                } else if (supplyqty.length() == 0) {

                    utilsManager.showAlertDialog("",
                            "Please enter Supplied Quantity", "", null, "", null,
                            "OK");
                } else if(indentqtyno.length()!=0 && (Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty))){
                    utilsManager.showAlertDialog("",
                            "Supplied quantity should not be more than indent quantity.", "", null, "", null,
                            "OK");
                }
                else if (rg_Aadhaar.getCheckedRadioButtonId() == -1) {

                    utilsManager.showAlertDialog("", "Please Select Receiver", "", null, "", null, "Ok");
                } else {
                    // GetAWCInfo usually pre-checks a batch radio from BatchNo. This catches the
                    // case where no radio was checked.
                    int selectedId = radioSupplyno.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                        return;
                    }
                    radioSupplynoButton = findViewById(selectedId);
                    // The label of the checked batch button becomes the supply number.
                    supplyno = radioSupplynoButton.getText().toString();

                    Intent intentAadhaar = new Intent(Eggs.this, EggsAadhaarSubmit.class);
                    intentAadhaar.putExtra("distid", distid);
                    intentAadhaar.putExtra("proCode", proCode);
                    intentAadhaar.putExtra("sectorcode", sectorcode);
                    intentAadhaar.putExtra("awccode",awccode);

                    intentAadhaar.putExtra("indentqtyno", indentqtyno);
                    intentAadhaar.putExtra("finalResult", supplyqty);
                    intentAadhaar.putExtra("supplyno", supplyno);
                    // receiverby is "T" or "H", written by the receiver radio listeners below.
                    intentAadhaar.putExtra("receiverby", tv_TeacherLabelEggs.getText().toString());
                    intentAadhaar.putExtra("awcName", awccodeName);
                    // aadhaarno carries the full number shown on screen. The teacherAadhaarNo
                    // extra below carries only the last four digits.
                    intentAadhaar.putExtra("aadhaarno", tv_AadhaarNoEggs.getText()+"");
                    intentAadhaar.putExtra("aadhaarname",tv_AadhaarNameEggs.getText().toString());

                    // Both branches use the key teacherAadhaarNo, so the next screen reads the
                    // last four digits from one key whichever receiver was chosen. Only the name
                    // key differs.
                    if (rb_Teacher.isChecked()) {
                        intentAadhaar.putExtra("teacherName", tv_AadhaarNameEggs.getText().toString());
                        intentAadhaar.putExtra("teacherAadhaarNo", AWWAadharLast_4); //last 4 digits of aadhaar number
                    } else if (rb_Helper.isChecked()) {
                        intentAadhaar.putExtra("helperName", tv_AadhaarNameEggs.getText().toString());
                        intentAadhaar.putExtra("teacherAadhaarNo", AWHAaadhaarLast_4); //last 4 digits of aadhaar number
                    }
                    startActivity(intentAadhaar);
                    // Finishing here means that going back from the next screen does not return to
                    // this filled-in form.
                    finish();
                }
            }
        });

        // onPostExecute runs on the main thread after onCreate returns, so the spinner listeners
        // attached below are already in place when the project list arrives.
        new GetUserInfo().execute();
        spin_project.setOnItemSelectedListener(new OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> arg0, View view,
                                       int position, long id) {

                // This fires for every position, the header included; the header gives proCode
                // "id". Each selection starts a new sector load. With a single project, the
                // spinner's initial selection of position 0 loads sectors without any user action.
                proCode = mAllProjectList.get(position).getProjectID();
                new getSectorAsync().execute();

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });

        eggs_sector.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // i indexes mAllSectorList because the adapter is built from it. The header at 0
                // sets sectorcode to "0", but AWCs are fetched only for a real sector.
                String secCode = mAllSectorList.get(i).getSectorCode();
                String s = "secCode=" +  mAllSectorList.get(i).getSectorCode() + "&projCode=" +  mAllSectorList.get(i).getProjectCode();
                sectorcode =secCode;
                if (i > 0) {
                    new getMasterAsync().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


       // load the indent and receiver details of the selected AWC
        eggs_awc.setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // The header at position 0 is ignored, so awccode keeps its last value until a
                // real AWC is chosen.
                if (position > 0) {
                    awccode = mAllAwcList.get(position).getAWCCode();

                    awccodeName=mAllAwcList.get(position).getAWCName();
                    projectcode = mAllAwcList.get(position).getProjectCode();
                    System.out.println("-----AWC Count2: " + mAllAwcList.size());
                    System.out.println("------awcCode1: " + awccode);
                    System.out.println("------awcCode2: " + mAllAwcList.get(0).getAWCCode());
                    // Clearing the receiver choice and name makes the user choose the receiver
                    // again for the new AWC. GetAWCInfo then replaces the receiver data.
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
                // These are the same checks as submit, with two differences: no receiver is
                // required, and a batch date is.
                supplyqty = eggs_edt_qty.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();

                if (spin_district.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select District",
                            "", null, "", null, "Ok");
                } else if (count == 0 || count>1 &&(spin_project.getSelectedItemPosition() == 0)) {
                    utilsManager.showAlertDialog("", "Please Select Project",
                            "", null, "", null, "OK");
                }
                else if( eggs_sector.getSelectedItemPosition() == 0 ){
                    utilsManager.showAlertDialog("", "Please Select  Sector",
                            "", null, "", null, "OK");
                }
                else if (eggs_awc.getSelectedItemPosition() == 0) {
                    utilsManager.showAlertDialog("", "Please Select  AWC", "",
                            null, "", null, "OK");
                } else if (supplyqty.length() == 0) {
                    utilsManager.showAlertDialog("", "Please Enter  supplied quantity", "", null, "", null,
                            "OK");
                }
                else if(indentqtyno.length()!=0 && (Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty))){
                        utilsManager.showAlertDialog("",
                                "Supplied quantity should not be more than indent quantity.", "", null, "", null,
                                "OK");
                }
                else if (date.length()==0){
                        utilsManager.showAlertDialog("", "Please Select Batch date",
                            "", null, "", null, "OK");
                    }
                else {
                        int selectedId = radioSupplyno.getCheckedRadioButtonId();
                        if (selectedId == -1) {
                            utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                            return;
                        }
                        radioSupplynoButton = findViewById(selectedId);
                        supplyno = radioSupplynoButton.getText().toString();
                        Log.v("TAG", "-----: position: " + spin_project.getSelectedItemPosition()
                        );
                        // Names are looked up by spinner position in the matching lists. With a
                        // single project, position 0 is that project.
                        String projName= mAllProjectList.get(spin_project.getSelectedItemPosition()).getProjectName();
                        Log.v("TAG", "-----: projName: " + projName
                        );
                        Log.v("TAG", "-----: position: " + eggs_awc.getSelectedItemPosition()
                        );

                        String secName= mAllSectorList.get(eggs_sector.getSelectedItemPosition()).getSectorName();
                        Log.v("TAG", "-----:  secName: " + secName
                        );

                        String awcName= mAllAwcList.get(eggs_awc.getSelectedItemPosition()).getAWCName();
                        Log.v("TAG", "-----:  awcName: " + awcName
                        );
                        // Sends display names as well as codes. This screen is not finished, so
                        // the user can come back to it.
                        Intent i = new Intent(Eggs.this, ContractorDetails.class);
                        i.putExtra("indentnumber", eggs_indentno.getText().toString().trim());
                        i.putExtra("indentqtyno", indentqtyno);
                        i.putExtra("supplyqty", eggs_edt_qty.getText().toString().trim());
                        i.putExtra("supplyno", supplyno);
                        i.putExtra("otp", eggs_edt_otp.getText().toString().trim());
                        i.putExtra("date", eggs_edt_date.getText().toString().trim());
                        i.putExtra("projName", projName);
                        i.putExtra("secName", secName);
                        i.putExtra("awcName", awcName);
                        i.putExtra("districtcode",distid);
                        i.putExtra("proCode",proCode);
                        i.putExtra("sectorcode",sectorcode);
                        i.putExtra("awccode",awccode);
                        startActivity(i);

                    }
            }
        });

        // When a receiver radio is checked, it copies that person's name and mobile number, full
        // Aadhaar number and a one-letter label into the three text views that submit reads. The
        // values come from the last GetAWCInfo response.
        rb_Teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (teacherName != null) {
                        tv_AadhaarNameEggs.setText(teacherName + " - " + teacherMobileNo);
                    }
                    else {
                        tv_AadhaarNoEggs.setText("");
                    }
                    tv_AadhaarNoEggs.setText(teacherAadhaarNo);
                    // "T" marks the teacher and the helper listener writes "H". Submit sends this
                    // label as receiverby.
                    tv_TeacherLabelEggs.setText("T");
                }
            }

        });

        rb_Helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (helperName != null) {
                        tv_AadhaarNameEggs.setText(helperName + " - " + helperMobileNo);
                    }
                    else {
                        tv_AadhaarNoEggs.setText("");
                    }
                    tv_AadhaarNoEggs.setText(helperAaadhaarNo);
                    tv_TeacherLabelEggs.setText("H");
                }
            }
        });

        // The receiver name starts empty until an AWC is loaded and a receiver is checked.
        tv_AadhaarNameEggs.setText("");

    }

    /**
     * When no location can be obtained, this shows the settings prompt and leaves latitude and
     * longitude null; it does not retry.
     */
    private void getLatAndLng() {
        GPSTracker gps = new GPSTracker(this);

        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            latitude = gps.getLatitude() + "";
            longitude = gps.getLongitude() + "";
        }
    }


    /**
     * Formats the picked date as dd/MM/yyyy with zero padding. For example, pDay 5 and pMonth 2
     * give "05/03/" plus the year. pMonth 9 gives tempMonth 10, with no padding.
     */
    private void updateDisplay() {
        String dayOfMonthStr=null,monthOfYearStr=null;
        if (pDay < 10) {
            dayOfMonthStr = "0" + pDay;
        } else {
            dayOfMonthStr = pDay + "";
        }
        int tempMonth = pMonth + 1;
        if (pMonth < 9) {
            monthOfYearStr = "0" + tempMonth;

        } else {
            monthOfYearStr = tempMonth + "";
        }
        eggs_edt_date.setText(dayOfMonthStr + "/" + monthOfYearStr + "/"
                + pYear);
    }


    /**
     * Fetches the contractor's district and project mapping. Its own mProgressDialog field shadows
     * the activity's field, which GetAWCInfo uses.
     */
    class GetUserInfo extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Eggs.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            // The list is reset on the main thread before the request, so a rerun does not append
            // to old entries.
            mAllProjectList = new ArrayList<Project>();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;

            contractorcode = AppSharePreferenceManager.getStringData(Eggs.this,AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            try {
                System.out.println("----- welcome123");
                // The query sends the login mobile number and the commodity code.
                String requestParams = "mobileNumber=" + tswdcw_login_num + "&commType="+commoditycode;
                System.out.println("------Mapping/GetUserInfo?"+requestParams);
                response =HttpConnection.callGetService("https://wdcw.example/WDCWServices/api/Mapping/GetUserInfo?" + requestParams);
            } catch (Exception e) {
                // A failed request is logged and returns null. onPostExecute then leaves the
                // project spinner hidden and only dismisses the dialog.
                Log.v("TAG", "EXe="+e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("------Mapping/GetUserInfo?"+response);
            Log.v("TAG","REs"+response);
           if(response != null) {
               try {
                   JSONObject comJsonObject = new JSONObject(response);
                   comJsonObject.optString("contname");
                   comJsonObject.optString("contcode");

                   // distid is sent with every later sector, AWC and AWC-info request and is
                   // passed on by both buttons.
                   distid = comJsonObject.optString("distid");
                   distname = comJsonObject.optString("distname");
                   district_name_tv.setText(distname);

                   JSONArray contprojmappingArray = comJsonObject.getJSONArray("contprojmapping");
                   // Saves the district name under KEY_DISTRICTS.
                   AppSharePreferenceManager.saveStringData(Eggs.this, AppSharePreferenceManager.KEY_DISTRICTS, distname);
                   // a single project needs no "Select Project" header
                   if (contprojmappingArray.length() != 1) {
                       // The header's ID "id" becomes proCode whenever the header is selected. For
                       // example, three projects give four entries with the header at 0.
                       Project project = new Project();
                       project.setProjectID("id");
                       project.setProjectName("Select Project");
                       mAllProjectList.add(project);
                   }

                   for (int i = 0; i < contprojmappingArray.length(); i++) {
                       JSONObject jsonObject = contprojmappingArray.getJSONObject(i);
                       Project tempProject = new Project();
                       // Each pass overwrites the project field, so it ends up holding the last
                       // project's name.
                       project = jsonObject.optString("projectname");
                       tempProject.setProjectID(jsonObject.optString("projectid"));
                       tempProject.setProjectName(jsonObject.optString("projectname"));
                       mAllProjectList.add(tempProject);
                   }


                   ProjectListBaseAdapter mProjectListBaseAdapter = new ProjectListBaseAdapter(Eggs.this, mAllProjectList);
                   spin_project.setAdapter(mProjectListBaseAdapter);
                   mProjectListBaseAdapter.notifyDataSetChanged();
                   // The spinner is shown only after the list parses fully. A parse error jumps to
                   // the catch and leaves it hidden.
                   spin_project.setVisibility(View.VISIBLE);

                   System.out.println("-----Proj Count1: " + mAllProjectList.size());
               } catch (Exception e) {
                   Log.v("TAG","EX"+e);
               }
           }
            // Runs on every path, a null response included, so the blocking dialog always closes.
            mProgressDialog.dismiss();

        }
    }


    /**
     * Loads the sectors for distid and proCode. Unlike the user and AWC-info tasks, it shows no
     * progress dialog.
     */
    class getSectorAsync extends AsyncTask<String, Void, String> {

        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh list for each run, so sectors from a previous project never mix in.
            mAllSectorList = new ArrayList<Sector>();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            // The state code is fixed at "01" in the query.
            String requestParams = "distCode=" + distid + "&projCode=" + proCode + "&stateCode=01";

            System.out.println("-----Masters/GetSectors? :Req " + requestParams);
            response = HttpConnection.callGetService("https://wdcw.example/WDCWServices/api/Masters/GetSectors?" + requestParams);

            // The header is added in doInBackground, before parsing, so it always sits at index 0
            // whatever the response holds.
            Sector headsec = new Sector();
            headsec.setSectorID("0");
            headsec.setSectorCode("0");
            headsec.setSectorName("సెక్టార్ పేరు ఎంచుకోండి");
            headsec.setProjectCode("Select Project Code");
            mAllSectorList.add(headsec);

            // A response that is not a JSON array is ignored silently. The list then keeps the
            // header and any entries parsed before the error.
            try {
                JSONArray jsonResponse = new JSONArray(response);

                for (int i = 0; i < jsonResponse.length(); i++) {
                    JSONObject jsonObject = jsonResponse.getJSONObject(i);
                    Sector sector = new Sector();

                    sector.setSectorID(jsonObject.optString("SectorID"));
                    sector.setSectorCode(jsonObject.optString("SectorCode"));
                    sector.setSectorName(jsonObject
                            .optString("SectorName"));
                    sector.setDistrictCode(jsonObject.optString("DistrictCode"));
                    sector.setProjectCode(jsonObject.optString("ProjectCode"));
                    mAllSectorList.add(sector);
                }

            } catch (Exception e) {
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            System.out.println("-----Masters/GetSectors?:Res " + response);
            // The spinner is replaced only when a response arrived. A null response leaves the
            // previous sector spinner on screen.
            if (response != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllSectorList.size());

                SectorListBaseAdapter mSectorListBaseAdapter = new SectorListBaseAdapter(Eggs.this, mAllSectorList);
                eggs_sector.setAdapter(mSectorListBaseAdapter);
                mSectorListBaseAdapter.notifyDataSetChanged();
                eggs_sector.setVisibility(View.VISIBLE);
                super.onPostExecute(response);
            }
        }

    }

    /**
     * Loads the AWCs of the selected sector and project into mAllAwcList and the AWC spinner.
     */
    class getMasterAsync extends AsyncTask<String, Void, String> {

        @Override

        protected void onPreExecute() {
            super.onPreExecute();

            // A fresh list for each run, so AWCs from a previous sector never mix in.
            mAllAwcList = new ArrayList<AWC>();

        }


        @Override
        protected String doInBackground(String... params) {
            String response = null;

            String requestParams1 = "secCode=" + sectorcode + "&projCode=" + proCode + "&stateCode=01";
            response = HttpConnection.callGetService("https://wdcw.example/WDCWServices/api/Masters/GetAWCs?" + requestParams1);
            System.out.println("-----Masters/GetAWCs? :Req " + requestParams1);
            // Header entry with ID, code and project code "0". It fills index 0 so that real AWCs
            // start at position 1.
            AWC headawc = new AWC();
            headawc.setAWCID("0");
            headawc.setAWCCode("0");
            headawc.setAWCName("\u0c05\u0c02\u0c17\u0c28\u0c4d\u0c35\u0c3e\u0c21\u0c40 \u0c15\u0c47\u0c02\u0c26\u0c4d\u0c30\u0c02 \u0c2a\u0c47\u0c30\u0c41 \u0c0e\u0c02\u0c1a\u0c41\u0c15\u0c4b\u0c02\u0c21\u0c3f");
            headawc.setProjectCode("0");
            mAllAwcList.add(headawc);

            // As with sectors, a bad or missing array leaves only the header and any entries
            // parsed before the error.
            try {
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
        protected void onPostExecute(String response) {
            System.out.println("-----Masters/GetAWCs? :Res " + response);
            // The AWC spinner is swapped and shown only for a non-null response.
            if (response != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllAwcList.size());

                AwcListBaseAdapter mAwcListBaseAdapter = new AwcListBaseAdapter(Eggs.this, mAllAwcList);
                eggs_awc.setAdapter(mAwcListBaseAdapter);
                mAwcListBaseAdapter.notifyDataSetChanged();
                eggs_awc.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(response);
        }

    }

    /**
     * Fetches the indent and receiver details for the chosen AWC. It shows and dismisses the
     * activity's shared mProgressDialog.
     */
    class GetAWCInfo extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(Eggs.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params) {
            String response = null;
            contractorcode = AppSharePreferenceManager.getStringData(Eggs.this,AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            try {
                System.out.println("----- welcome123");
                // The query combines distid, proCode, awccode and the fixed commodity code EG.
                String requestParams = "distCode=" +
                        distid + "&projCode="
                        + proCode + "&aWCCode=" + awccode + "&commCode=EG";
                System.out.println("------Mapping/GetAWCInfo? Req: "+requestParams);

                response = HttpConnection.callGetService("https://wdcw.example/WDCWServices/api/Mapping/GetAWCInfoAadhaarBased?" + requestParams);

            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String response) {

            super.onPostExecute(response);
            System.out.println("-----Mapping/GetAWCInfo? :Res " + response);

            // A null response (a failed or empty call) and a literal "null" body both show the
            // "Indent not generated" alert. The fields from the previous AWC stay as they were.
            if (response == null) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null,
                        "OK");
            } else if (response.equalsIgnoreCase("null")) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null,
                        "OK");
            } else if (response.equalsIgnoreCase(null)) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null,
                        "OK");
            } else {

                try {

                    JSONObject jsonResponse = new JSONObject(response);
                    // optString returns "" for a missing key, so absent fields blank out rather
                    // than throw.
                    eggs_indentno.setText(jsonResponse.optString("IndentNo"));

                    indentqtyno = jsonResponse.optString("CommQty");
                    teacherName= jsonResponse.optString("TeacherName");
                    teacherAadhaarNo = jsonResponse.optString("AWWAaadhaarNo");
                    teacherMobileNo = jsonResponse.optString("TeacherMobileNo");

                    helperName= jsonResponse.optString("HelperName");
                    helperAaadhaarNo = jsonResponse.optString("AWHAaadhaarNo");
                    helperMobileNo = jsonResponse.optString("HelperMobileNo");
                    AWWAadharLast_4 = jsonResponse.optString("AWWAadharLast_4");
                    AWHAaadhaarLast_4 = jsonResponse.optString("AWHAaadhaarLast_4");
                    // The quantity shown here is also the limit that both buttons check the
                    // supplied quantity against.
                    eggs_indentqty_edt.setText(indentqtyno);
                    // getString throws if BatchNo is missing. Control then jumps to the catch,
                    // which skips the radio updates and the saved quantity, while the fields set
                    // above keep their new values. A BatchNo other than "1", "2" or "3" leaves the
                    // batch radios as they were.
                    if(jsonResponse.getString("BatchNo").equals("1"))
                    {
                       ((RadioButton)findViewById(R.id.radioOne)).setChecked(true);
                    }
                    if(jsonResponse.getString("BatchNo").equals("2"))

                    {
                        ((RadioButton)findViewById(R.id.radioTwo)).setChecked(true);
                    }
                    if(jsonResponse.getString("BatchNo").equals("3"))

                    {
                        ((RadioButton)findViewById(R.id.radioThree)).setChecked(true);
                    }
                    // Saves the indent quantity under KEY_INDENTQUANTITY.
                    AppSharePreferenceManager.saveStringData(Eggs.this,AppSharePreferenceManager.KEY_INDENTQUANTITY,indentqtyno);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            // Dismissed on every path, the alert cases included, so the screen never stays
            // blocked.
            mProgressDialog.dismiss();

        }


    }

}
