/*
 * Drives a form that narrows a logged-in user's district down to a project, a sector and an AWC
 * through chained web-service lookups. It then collects the supplied quantity, batch and receiver
 * and passes them on to the next screen. onCreate wires the views and starts GetUserInfo, whose
 * result fills the district label and the project spinner. Choosing a project runs getSectorAsync,
 * choosing a sector runs getMasterAsync, and choosing an AWC runs GetAWCInfo, which loads the
 * indent quantity, batch and teacher/helper details. Each lookup reads codes that the step before
 * it stored in fields (distid, proCode, sectorcode, awccode), so the steps only work in that
 * order. Two buttons share most of the same checks and then start either BalamruthamAadhaarSubmit
 * or ContractorDetails with the collected values as intent extras.
 */
package com.dorvatix.tswdcw.balamrutham;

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

public class BalamruthamActivity extends Activity {
    EditText eggs_edt_date;
    EditText eggs_edt_otp;
    EditText eggs_edt_qty;
    Spinner eggs_indentnumber;
    Spinner eggs_month;
    Spinner spin_district,eggs_year;
    Spinner spin_project, eggs_sector, eggs_awc;
    Button eggs_submit,eggs_unable_submit;
    TextView eggs_indentno, district_name_tv;
    EditText eggs_indentquantity,eggs_edt_batchno,eggs_indentqty_edt;
    ConnectivityManager conMgr;

    /**
     * distid, proCode, sectorcode and awccode below are the shared state of the selection cascade:
     * each background task builds its query string from the codes set by the previous step.
     */
    String dist, proj, sector, awc;
    String distname = "", distid = "", proCode = "", indentqtyno = "",project="",supplyno="",
            supplyqty="",otp="",date="",indentqty="",tswdcw_login_num="",indentno="",indentnumber="",
            batchno="";

    int distCodePstn = 0, ProjectCodePstn = 0, SectorCodePstn = 0, AWCCodePstn = 0;
    /**
     * Index 0 is a prompt, so indices 1 to 12 line up with calendar months.
     */
    String[] month = {"Select month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    ImageView leftarrow_imag,bills_reminders;
    String MonthName = "", YearName = "", years = "";
    int MonthPosition = 0, YearPosition = 0;
    /**
     * Opts, pidData and serializer are prepared here, but onCreate only creates the serializer;
     * none of them is read by the code in this class.
     */
    Opts opts = new Opts();
    /**
     * Year, zero-based month and day last chosen in the date picker; updateDisplay formats them
     * into eggs_edt_date.
     */
    private int pYear, pMonth, pDay;
    private TextView txt_version;
    TextView eggs_contractor_name_tv_label,eggs_contractor_name_tv_value;
    private String contractorcode,sysid;
    SharedPreferences.Editor toEdit;
    Button btn_CaptureFinger;
    boolean connected = false;
    public String displayyesno = "";
    public PidData pidData = null;
    public Serializer serializer = null;
    String resultpidata;
    private String aadharnumber = "123456789012";
    private String skeyCi;
    private String districtcode;
    private RadioGroup radioSupplyno;
    private RadioButton radioSupplynoButton;
    private RadioGroup rg_Aadhaar;
    private RadioButton rb_Teacher, rb_Helper;
    /**
     * Filled from the GetAWCInfo response and shown when the matching receiver radio button is
     * checked; they stay null until that response is parsed.
     */
    private String teacherName,teacherMobileNo,helperName,helperMobileNo,teacherAadhaarNo,helperAaadhaarNo;
    private TextView tv_AadhaarNameEggs;
    public TextView tv_TeacherNameDialog;
    private TextView tv_AadhaarNoEggs;
    private TextView tv_TeacherLabelEggs;
    private String sectorcode;
    private String awccode;
    private String awccodeName;
    private String latitude;
    private String longitude;
    /**
     * Progress dialog owned by GetAWCInfo; GetUserInfo declares its own field with the same name,
     * so the two tasks never dismiss each other's dialog.
     */
    ProgressDialog mProgressDialog;
    private String projectcode;
    private String commoditycode = "EG";
    private String stateCode = "01";
    private String monthyear;
    String userid;
    /**
     * Every list except the project list always has a prompt entry at index 0, so a spinner
     * position is used directly as a list index. The project list only gets that prompt when the
     * user is not mapped to exactly one project.
     */
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;

    /**
     * Created at field initialisation with this activity as its context; it shows every validation
     * and error alert on this screen.
     */
    UtilsManager utilsManager = new UtilsManager(BalamruthamActivity.this);
    private String mantreHmac;
    LinearLayout ll;
    EditText edt_text;
    private String mantreSkey;
    private String mantreData;
    private String mantraDpId;
    private String mantraRdsId;
    private String mantraRdsVer;
    private String mantraDC;
    private String mantraMi;
    private String mantraMc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, otherwise the framework
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_balamrutham);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        serializer = new Persister();
        txt_version = findViewById(R.id.txt_version);
        String versionName = "2.7";
        txt_version.setText("Ver."+versionName);
        eggs_contractor_name_tv_value = findViewById(R.id.eggs_contractor_name_tv_value);
        district_name_tv = findViewById(R.id.district_name_tv);
        eggs_indentno = findViewById(R.id.eggs_indentno);
        spin_district = findViewById(R.id.spin_district);
        spin_project = findViewById(R.id.spin_project);
        // Project, sector and AWC spinners start hidden and are made visible one by one as each
        // lookup fills its adapter, so the user sees them in cascade order.
        spin_project.setVisibility(View.GONE);
        eggs_sector = findViewById(R.id.eggs_sector);
        eggs_sector.setVisibility(View.GONE);
        eggs_awc = findViewById(R.id.eggs_awc);
        eggs_awc.setVisibility(View.GONE);
        eggs_indentqty_edt = findViewById(R.id.eggs_indentqty_edt);
        // The indent quantity comes from the server in GetAWCInfo and is shown read-only so it
        // cannot be edited before the quantity check.
        eggs_indentqty_edt.setEnabled(false);
        eggs_month = findViewById(R.id.eggs_month);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<>  (BalamruthamActivity.this, R.layout.spinner_item, month);
        eggs_month.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        /*Select Year*/
        eggs_year = findViewById(R.id.eggs_year);
        ArrayList<String> years = new ArrayList<String>();
        // Offers every year from the fixed start year up to the current year inclusive. The
        // listener below does nothing, so the chosen year is not read anywhere in this class.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2017; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, years);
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
        ll=findViewById(R.id.ll);
        String name = AppSharePreferenceManager.getStringData(BalamruthamActivity.this, AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(BalamruthamActivity.this,AppSharePreferenceManager.tswdcw_login_num);
        // The contractor name is read from shared preferences written at login; if it is absent,
        // the label keeps its layout text.
        if (name != null) {
            eggs_contractor_name_tv_value.setText("కాంట్రాక్టర్ /సరఫరాదారు :" + name);
        }
        /*Latitude and longitude*/
        getLatAndLng();

        /*back button*/
        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        /* TextView Edit DatePicker*/
        final Calendar cal = Calendar.getInstance();
        pYear = cal.get(Calendar.YEAR);
        pMonth = cal.get(Calendar.MONTH);
        pDay = cal.get(Calendar.DAY_OF_MONTH);

        eggs_edt_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickerDialog dpd = new DatePickerDialog(BalamruthamActivity.this,
                          new DatePickerDialog.OnDateSetListener() {
                              public void onDateSet(DatePicker view, int year,
                                                    int monthOfYear, int dayOfMonth) {
                                  pYear = year;
                                  pMonth = monthOfYear;
                                  pDay = dayOfMonth;
                                  updateDisplay();
                              }
                          }, pYear, pMonth, pDay);

                  Date newDate2 = cal.getTime();
                  dpd.getDatePicker().setMaxDate(newDate2.getTime());
                  // Not cancelable, so the dialog closes only through its buttons.
                  dpd.setCancelable(false);
                  dpd.show();
            }
        });

        /*hide keyboard*/
        View view = BalamruthamActivity.this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) BalamruthamActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        eggs_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eggs_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                supplyqty = eggs_edt_qty.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                Log.v("TAG","-----"+supplyno);
                // The project adapter is null until GetUserInfo succeeds, so a count of 0 means no
                // project list was loaded.
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
                if (spin_district.getSelectedItemPosition()==0) {
                    utilsManager.showAlertDialog("","Please Select District","",null,"",null,"Ok");
                } else if (count == 0 || count>1 && spin_project.getSelectedItemPosition()==0)   {
                    utilsManager.showAlertDialog("","Please Select Project","",null,"",null,"OK");
                } else if (eggs_sector.getSelectedItemPosition()==0)   {
                    utilsManager.showAlertDialog("","Please Select  Sector","",null,"",null,"OK");
                }
                else if (eggs_awc.getSelectedItemPosition()==0)   {
                    utilsManager.showAlertDialog("","Please Select  AWC","",null,"",null,"OK");
                }
                else if(supplyqty.length()==0) {
                    utilsManager.showAlertDialog("", "Please enter Supplied Quantity", "", null, "", null, "OK");
                } else if(!indentqtyno.equals("") && Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty)) {
                    utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");
                } else if (rg_Aadhaar.getCheckedRadioButtonId() == -1) {
                    utilsManager.showAlertDialog("","Please Select Receiver","",null,"",null,"Ok");
                } else {
                    // The batch radio is normally pre-checked by GetAWCInfo from the BatchNo
                    // field. It can be empty when the server sent a value other than 1, 2 or 3.
                    int selectedId = radioSupplyno.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                        return;
                    }
                    radioSupplynoButton = findViewById(selectedId);
                    // The batch number sent on is the checked radio button's text, not its id.
                    supplyno = radioSupplynoButton.getText().toString();

                    Intent intentAadhaar = new Intent(BalamruthamActivity.this, BalamruthamAadhaarSubmit.class);
                    intentAadhaar.putExtra("distid", distid);
                    intentAadhaar.putExtra("proCode", proCode);
                    intentAadhaar.putExtra("sectorcode", sectorcode);
                    intentAadhaar.putExtra("awccode", awccode);
                    intentAadhaar.putExtra("indentqtyno", indentqtyno);
                    intentAadhaar.putExtra("finalResult",supplyqty );
                    intentAadhaar.putExtra("supplyno", supplyno);
                    // Carries "T" or "H", set by the teacher and helper radio listeners.
                    intentAadhaar.putExtra("receiverby", tv_TeacherLabelEggs.getText().toString());
                    intentAadhaar.putExtra("awcName", awccodeName);
                    intentAadhaar.putExtra("aadhaarno", tv_AadhaarNoEggs.getText()+"");
                    intentAadhaar.putExtra("aadhaarname", tv_AadhaarNameEggs.getText().toString());
                    // Only one of teacherName or helperName is added, depending on which receiver
                    // is checked.
                    if (rb_Teacher.isChecked()){
                        intentAadhaar.putExtra("teacherName", tv_AadhaarNameEggs.getText().toString());
                    } else if (rb_Helper.isChecked()){
                        intentAadhaar.putExtra("helperName", tv_AadhaarNameEggs.getText().toString());
                    }

                    startActivity(intentAadhaar);
                    // This activity finishes, so going back from the next screen does not return
                    // to this form.
                    finish();
                }
            }
        });

        // Starts the cascade: the project spinner's listener can only fire once this task has set
        // its adapter.
        new GetUserInfo().execute();

        spin_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                   // Every selection, including the prompt at position 0 when one is present,
                   // stores that entry's project id and reloads sectors for it.
                   proCode = mAllProjectList.get(position).getProjectID();
                   new getSectorAsync().execute();
            }
                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
        });
        eggs_sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the prompt entry, whose code is "0"; sectorcode is still
                // overwritten, but AWCs are only loaded for a real sector.
                String secCode = mAllSectorList.get(position).getSectorCode();
                String s = "secCode="+mAllSectorList.get(position).getSectorCode()+"&projCode="+mAllSectorList.get(position).getProjectCode();
                sectorcode = secCode;
                if (position > 0) {
                    new getMasterAsync().execute();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        eggs_awc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The prompt entry is ignored, so the previous AWC's codes stay in place until a
                // real centre is picked.
                if (position > 0 ) {
                    awccode = mAllAwcList.get(position).getAWCCode();
                    awccodeName = mAllAwcList.get(position).getAWCName();
                    projectcode = mAllAwcList.get(position).getProjectCode();
                    System.out.println("-----AWC Count2: "+ mAllAwcList.size());
                    System.out.println("------awcCode1: "+ awccode);
                    System.out.println("------awcCode2: "+ mAllAwcList.get(0).getAWCCode());
                    // Clears the receiver choice and shown name so a person from the previously
                    // selected AWC is not carried into this centre's submission.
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
                // Same district, project, sector, AWC and quantity checks as the submit button.
                // This path does not require a receiver, but it does require a batch date.
                supplyqty = eggs_edt_qty.getText().toString().trim();
                otp = eggs_edt_otp.getText().toString().trim();
                date = eggs_edt_date.getText().toString().trim();
                int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
                if (spin_district.getSelectedItemPosition()==0) {
                    utilsManager.showAlertDialog("","Please Select District","",null,"",null,"Ok");
                } else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition()==0)   {
                    utilsManager.showAlertDialog("","Please Select Project","",null,"",null,"OK");
                } else if (eggs_sector.getSelectedItemPosition()==0)   {
                    utilsManager.showAlertDialog("","Please Select  Sector","",null,"",null,"OK");
                } else if (eggs_awc.getSelectedItemPosition()==0)   {
                    utilsManager.showAlertDialog("","Please Select  AWC","",null,"",null,"OK");
                }
                else if(supplyqty.length()==0) {
                    utilsManager.showAlertDialog("", "Please Enter  supplied quantity", "", null, "", null, "OK");
                }
                else if(!indentqtyno.equals("") && Integer.parseInt(indentqtyno ) < Integer.parseInt(supplyqty)) {
                    utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");
                } else if(date.length()==0) {
                    utilsManager.showAlertDialog("", "Please Select Batch date", "", null, "", null, "OK");
                }

                else {
                    int selectedId = radioSupplyno.getCheckedRadioButtonId();
                    if (selectedId == -1) {
                        utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
                        return;
                    }
                    radioSupplynoButton = findViewById(selectedId);
                    supplyno = radioSupplynoButton.getText().toString();

                    Log.v("TAG","-----: position: " + spin_project.getSelectedItemPosition() );
                    // Display names are looked up by spinner position in the loaded lists, which
                    // works because each list's index matches its spinner position.
                    String projName = mAllProjectList.get(spin_project.getSelectedItemPosition()).getProjectName();
                    Log.v("TAG","-----: projName: "+ projName );

                    Log.v("TAG","-----: position: " + eggs_awc.getSelectedItemPosition() );
                    String secName = mAllSectorList.get(eggs_sector.getSelectedItemPosition()).getSectorName();
                    Log.v("TAG","-----:  secName: "+ secName );

                    String awcName = mAllAwcList.get(eggs_awc.getSelectedItemPosition()).getAWCName();
                    Log.v("TAG","-----:  awcName: "+ awcName );

                    // Unlike the submit path, this activity is not finished, so going back returns
                    // to the filled-in form.
                    Intent i = new Intent(BalamruthamActivity.this, ContractorDetails.class);
                    i.putExtra("indentnumber", eggs_indentno.getText().toString().trim());
                    i.putExtra("indentqtyno", indentqtyno);
                    i.putExtra("supplyqty", eggs_edt_qty.getText().toString().trim());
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

        rb_Teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only the newly checked button acts; clearCheck and switching receivers also call
                // these listeners with isChecked false, and those calls are ignored.
                if (isChecked) {
                    // After GetAWCInfo these values come from optString and are at least empty
                    // strings; null only means no AWC info has been loaded yet.
                    if (teacherName != null) {
                        tv_AadhaarNameEggs.setText(teacherName +" - "+teacherMobileNo);
                    }else {
                        tv_AadhaarNoEggs.setText("");
                    }
                    tv_AadhaarNoEggs.setText(teacherAadhaarNo);
                    // "T" marks the teacher as receiver; submit forwards it as receiverby.
                    tv_TeacherLabelEggs.setText("T");
                }
            }
        });

        rb_Helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (helperName != null) {
                        tv_AadhaarNameEggs.setText(helperName +" - "+helperMobileNo);
                    }else
                    {
                        tv_AadhaarNoEggs.setText("");
                    }
                    tv_AadhaarNoEggs.setText(helperAaadhaarNo);
                    // "H" marks the helper as receiver; submit forwards it as receiverby.
                    tv_TeacherLabelEggs.setText("H");
                }
            }
        });
        tv_AadhaarNameEggs.setText("");
    }

    /**
     * GPSTracker reads the position once here; the coordinates are kept as strings built by
     * concatenating the doubles.
     */
    private void getLatAndLng() {
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude() + "";
            longitude = gps.getLongitude() + "";
        } else {
            gps.showSettingsAlert();
        }
    }

    // updates the date we display in the TextView
    private void updateDisplay() {
        String dayOfMonthStr;
        if (pDay < 10) {
            dayOfMonthStr = "0" + pDay;
        } else {
            dayOfMonthStr = pDay + "";
        }
        int tempMonth = pMonth + 1;
        String monthOfYearStr;
        // pMonth is zero-based, so pMonth < 9 means the displayed month 1 to 9 needs a leading
        // zero.
        if (pMonth < 9) {
            monthOfYearStr = "0" + tempMonth;
        } else {
            monthOfYearStr = tempMonth + "";
        }
        eggs_edt_date.setText(dayOfMonthStr + "/" + monthOfYearStr + "/" + pYear);
    }

    /**
     * Loads sectors for the current distid and proCode after a project is chosen, and fills and
     * reveals the sector spinner.
     */
    class getSectorAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the request, so the old sector list is replaced before
            // the background thread adds to it.
            mAllSectorList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            String req = "distCode=" + distid + "&projCode=" + proCode + "&stateCode=01";
            System.out.println("-----Masters/GetSectors? :Req " + req);
            String res = HttpConnection.callGetService("https://services.example/WDCWServices/api/Masters/GetSectors?"+req);
            // The prompt entry goes in first so that sector position 0 always means "nothing
            // chosen", which both submit checks rely on.
            Sector headsec = new Sector();
            headsec.setSectorID("0");
            headsec.setSectorCode("0");
            headsec.setSectorName("సెక్టార్ పేరు ఎంచుకోండి");
            headsec.setProjectCode("Select Project Code");
            mAllSectorList.add(headsec);
            try {
                // If the response is null or not a JSON array, the exception is swallowed and the
                // list keeps only the prompt entry.
                JSONArray jsonResponse = new JSONArray(res);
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
            return res;
        }

        @Override
        protected void onPostExecute(String res) {
            System.out.println("-----Masters/GetSectors?:Res " +res);
            // A null response leaves the sector spinner as it was; otherwise the new list is shown
            // even if it holds only the prompt.
            if (res != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllSectorList.size());
                SectorListBaseAdapter mSectorListBaseAdapter = new SectorListBaseAdapter(BalamruthamActivity.this, mAllSectorList);
                eggs_sector.setAdapter(mSectorListBaseAdapter);
                mSectorListBaseAdapter.notifyDataSetChanged();
                eggs_sector.setVisibility(View.VISIBLE);
                super.onPostExecute(res);

            }
        }
    }

    /**
     * Fetches indent and receiver details for the selected AWC and pre-fills the indent number,
     * indent quantity, batch radio and teacher/helper data.
     */
    class GetAWCInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            mProgressDialog = new ProgressDialog(BalamruthamActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
        }
        @Override
        protected String doInBackground(String... params) {
            String response1 = null;
            contractorcode = AppSharePreferenceManager.getStringData(BalamruthamActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            try {
                System.out.println("----- welcome123");
                // Uses distid, proCode and awccode, so a district, project and AWC must already be
                // selected before this task runs.
                String request = "distCode="+distid+"&projCode="+proCode+"&aWCCode=" + awccode+"&commCode=BA";
                System.out.println("------Mapping/GetAWCInfo? Req: " + request);
                response1 = HttpConnection.callGetService("https://services.example/WDCWServices/api/Mapping/GetAWCInfoAadhaarBased?"+request);
            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);
            }
            return response1;
        }
        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("-----Mapping/GetAWCInfo? :Res " + response);
            // Both a missing response and the literal text "null" mean the server has no indent
            // for this centre.
            if (response == null) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            }
            else if (response.equalsIgnoreCase("null"))   {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            } else if (response.equalsIgnoreCase(null))   {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            } else
                {
                JSONObject jsonResponse = null;
                try {

                    jsonResponse = new JSONObject(response);
                    eggs_indentno.setText(jsonResponse.optString("IndentNo"));
                    // indentqtyno feeds the supplied-quantity check in both submit paths;
                    // optString yields "" when CommQty is absent, and that skips the check.
                    indentqtyno = jsonResponse.optString("CommQty");
                    teacherName =  jsonResponse.optString("TeacherName");
                    teacherAadhaarNo = jsonResponse.optString("AWWAaadhaarNo");
                    teacherMobileNo = jsonResponse.optString("TeacherMobileNo");

                    helperName = jsonResponse.optString("HelperName");
                    helperAaadhaarNo = jsonResponse.optString("AWHAaadhaarNo");
                    helperMobileNo = jsonResponse.optString("HelperMobileNo");

                    eggs_indentqty_edt.setText(indentqtyno);
                    // getString throws when BatchNo is missing; the catch then skips the
                    // preference save below. Values other than 1, 2 or 3 leave the batch radios
                    // unchanged.
                    if (jsonResponse.getString("BatchNo").equals("1")) {
                        ((RadioButton) findViewById(R.id.radioOne)).setChecked(true);
                    }
                    if (jsonResponse.getString("BatchNo").equals("2")) {
                        ((RadioButton) findViewById(R.id.radioTwo)).setChecked(true);
                    }
                    if (jsonResponse.getString("BatchNo").equals("3")) {
                        ((RadioButton) findViewById(R.id.radioThree)).setChecked(true);
                    }
                    AppSharePreferenceManager.saveStringData(BalamruthamActivity.this, AppSharePreferenceManager.KEY_INDENTQUANTITY, indentqtyno);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Dismissed on every path, including errors, so the blocking dialog never stays on
            // screen.
            mProgressDialog.dismiss();
        }
    }

    /**
     * Loads AWCs for the chosen sector and project, puts a prompt entry first, and fills and
     * reveals the AWC spinner.
     */
    class getMasterAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset before the request so centres from a previously chosen sector are not mixed
            // into the new list.
            mAllAwcList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params) {
            String reques = "secCode=" + sectorcode + "&projCode=" + proCode + "&stateCode=01";
            String res = HttpConnection.callGetService("https://services.example/WDCWServices/api/Masters/GetAWCs?"+reques);
            System.out.println("-----Masters/GetAWCs? :Req " +reques);
            AWC headawc = new AWC();
            headawc.setAWCID("0");
            headawc.setAWCCode("0");
            headawc.setAWCName("అంగన్వాడీ కేంద్రం పేరు ఎంచుకోండి");
            headawc.setProjectCode("0");
            mAllAwcList.add(headawc);

            try {
                // A response that is not a JSON array leaves only the prompt entry, so no real
                // centre can be chosen.
                JSONArray jsonResponse = new JSONArray(res);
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
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("-----Masters/GetAWCs? :Res " +s);
            if (s != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllAwcList.size());
                AwcListBaseAdapter mAwcListBaseAdapter = new AwcListBaseAdapter(BalamruthamActivity.this, mAllAwcList);
                eggs_awc.setAdapter(mAwcListBaseAdapter);
                mAwcListBaseAdapter.notifyDataSetChanged();
                eggs_awc.setVisibility(View.VISIBLE);

            }
            super.onPostExecute(s);
        }
    }


    /**
     * Looks up the logged-in mobile number to get the district and the projects mapped to the
     * user, then fills the project spinner.
     */
    class GetUserInfo extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(BalamruthamActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();
            // Cleared on the UI thread before the request; onPostExecute fills it after the
            // response arrives.
            mAllProjectList = new ArrayList<>();
        }
        @Override
        protected String doInBackground(String... params) {
            String response1 = null;
            contractorcode = AppSharePreferenceManager.getStringData(BalamruthamActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            try {
                System.out.println("----- welcome123");
                String request;
                request = "mobileNumber=" +tswdcw_login_num +"&commType=BA";
                System.out.println("------Mapping/GetUserInfo?" +request);
                response1 = HttpConnection.callGetService("https://services.example/WDCWServices/api/Mapping/GetUserInfo?"+request);
            } catch (Exception e) {
                Log.v("TAG", "EXe=" + e);

            }
            return response1;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            System.out.println("------Mapping/GetUserInfo?" +response);
            Log.v("TAG", "REs" + response);
            if (response != null) {
                JSONObject comJsonObject = null;
                try {
                    comJsonObject = new JSONObject(response);
                    comJsonObject.optString("contname");
                    comJsonObject.optString("contcode");
                    // distid is used as distCode in every later lookup, so the sector and AWC
                    // queries depend on this response.
                    distid = comJsonObject.optString("distid");
                    distname = comJsonObject.optString("distname");
                    district_name_tv.setText(distname);
                    // getJSONArray throws if contprojmapping is missing; the catch then leaves the
                    // project spinner hidden with no adapter, and both submit checks report
                    // "Please Select Project".
                    JSONArray contprojmappingArray = comJsonObject.getJSONArray("contprojmapping");

                    AppSharePreferenceManager.saveStringData(BalamruthamActivity.this, AppSharePreferenceManager.KEY_DISTRICTS, distname);
                    // A prompt is added unless exactly one project is mapped. Three projects give
                    // four entries and require a choice; one project gives a single entry that the
                    // spinner selects by itself, so sectors load right away.
                    if (contprojmappingArray.length() != 1) {
                        Project project = new Project();
                        project.setProjectID("id");
                        project.setProjectName("Select Project");
                        mAllProjectList.add(project);
                    }
                    for (int i = 0; i < contprojmappingArray.length(); i++) {
                        JSONObject jsonObject = contprojmappingArray.getJSONObject(i);
                        Project tempProject = new Project();
                        // Overwrites the project field with each name in turn, so after the loop
                        // it holds the last project's name.
                        project = jsonObject.optString("projectname");
                        tempProject.setProjectID(jsonObject.optString("projectid"));
                        tempProject.setProjectName(jsonObject.optString("projectname"));
                        mAllProjectList.add(tempProject);
                    }
                    ProjectListBaseAdapter mProjectListBaseAdapter = new ProjectListBaseAdapter(BalamruthamActivity.this, mAllProjectList);
                    spin_project.setAdapter(mProjectListBaseAdapter);
                    mProjectListBaseAdapter.notifyDataSetChanged();
                    spin_project.setVisibility(View.VISIBLE);
                    System.out.println("-----Proj Count1: " + mAllProjectList.size());
                } catch (Exception ex) {
                    Log.v("TAG", "EX" + ex);
                }
            }
            // This task's own dialog field is dismissed whether or not the response could be
            // parsed.
            mProgressDialog.dismiss();
        }
    }
}
