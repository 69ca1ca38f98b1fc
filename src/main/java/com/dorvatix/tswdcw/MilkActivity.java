/*
 * Drives the milk supply entry screen. It loads the logged-in supplier's district and projects,
 * then leads the user through a project, sector and AWC cascade. It turns the packet counts typed
 * into three fields into supply units, and hands the record to MilkAadhaarSubmit or to
 * ContractorDetails. Each spinner selection starts an AsyncTask whose onPostExecute fills the next
 * spinner, and the shared fields distid, proCode, sectorcode, awccode, indentqtyno and
 * finalResult1 to finalResult3 carry each choice forward, so the steps only work in that order. A
 * second path captures a fingerprint through the RD service intent, pulls device and key fields
 * out of the returned PID XML, and posts them with the supply figures through Retrofit.
 */
package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.Toast;

import com.dorvatix.tswdcw.mantra.Opts;
import com.dorvatix.tswdcw.mantra.PidData;
import com.dorvatix.tswdcw.mantra.PidOptions;
import com.dorvatix.tswdcw.mantra.WebService;
import com.dorvatix.tswdcw.mantra.aadharformat.FailedActivity;
import com.dorvatix.tswdcw.mantra.aadharformat.SuccessActivity;
import com.dorvatix.tswdcw.retrofit.Api;
import com.dorvatix.tswdcw.retrofit.MilkRequestBean;
import com.dorvatix.tswdcw.retrofit.MilkResponseBean;
import com.dorvatix.tswdcw.retrofit.SubCommoditiesResponseBean;
import com.dorvatix.tswdcw.retrofit.SubCommodityRequestBean;
import com.dorvatix.tswdcw.utils.GPSTracker;

import java.io.InputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import utils.AWC;
import utils.AppSharePreferenceManager;
import utils.AwcListBaseAdapter;
import utils.Districts;
import utils.Project;
import utils.ProjectListBaseAdapter;
import utils.Sector;
import utils.SectorListBaseAdapter;

/**
 * Extends the platform Activity directly, and all the work starts in onCreate and in the listeners
 * registered there. The inner AsyncTask classes are non-static, so they read and write this
 * activity's fields, and their onPostExecute methods run on the UI thread where they may touch
 * views.
 */
public class MilkActivity extends Activity {
    private TextView txt_version;
    /**
     * Text state shared between listeners and tasks. distid and distname come from GetUserInfo,
     * proCode from the project spinner and indentqtyno from GetAWCInfo, while supplyqty and date
     * are read again from the form on each button press. Each starts as an empty string rather
     * than null, so the length checks in the submit handlers work before any response has arrived.
     */
    String distname = "", distid = "", proCode = "", project = "", indentqtyno = "", supplyno = "", supplyqty = "", otp = "", date = "", indentno = "", indentqty = "", indentnumber = "", batchno = "", tswdcw_login_num = "";
    String sector, awc, dist, proj, userid;
    private String contractorcode, districtcode;
    int distCodePstn = 0, ProjectCodePstn = 0, SectorCodePstn = 0, AWCCodePstn = 0;
    Spinner spin_district, spin_project, eggs_sector, eggs_awc, eggs_year, eggs_indentnumber, eggs_month;
    ImageView leftarrow_imag, bills_reminders;
    TextView  eggs_indentno;
    EditText eggs_edt_batchno, eggs_edt_qty, eggs_edt_date, eggs_edt_otp, eggs_indentqty_edt, eggs_indentquantity, edt_text;
    TextView district_name_tv,eggs_contractor_name_tv_label,eggs_contractor_name_tv_value;
    Button eggs_submit,eggs_unable_submit;
    /**
     * Index 0 is a prompt entry, so for the real months the spinner position equals the calendar
     * month number; for example, position 3 is March.
     */
    String[] month = { "Select month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December" };
    String MonthName = "", YearName = "", years = "";
    private String awccode, awccodeName, sectorcode, projectcode;
    int MonthPosition = 0, YearPosition = 0;
    ProgressDialog mProgressDialog;
    LinearLayout ll;
    private String commoditycode = "EG";
    /**
     * Sent as the stateCode query value by getMasterAsync. getSectorAsync writes the same value
     * into its query as a literal.
     */
    private String stateCode = "01";
    ConnectivityManager conMgr;
    SharedPreferences.Editor toEdit;
    /**
     * Created while the field initialisers run, so it holds this activity as its context from
     * before onCreate onward.
     */
    UtilsManager utilsManager = new UtilsManager(MilkActivity.this);
    /**
     * The sector and AWC lists always start with a header entry. The project list does too unless
     * there is exactly one project. This keeps spinner position and list index the same, which the
     * selection listeners and the unable-submit handler rely on when they index these lists.
     */
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;
    List<Districts> mAllDistrictList;
    private String CommCode;
    private String[] column1;
    String resultpidata;
    private Button loginButton;
    private RadioGroup rg_Aadhaar,radioSupplyno;
    private RadioButton rb_aadhaarButton,rb_Teacher,rb_Helper,radioSupplynoButton;
    private String aadhaarValue;
    private TextView tv_AadhaarName, tv_AadhaarNo, title,tv_TeacherLabel,milkTypeName;
    /**
     * Receiver details filled by GetAWCInfo and shown by the teacher and helper radio listeners.
     * The ...AadhaarNo values are the ones shown on screen and sent as the request id, while
     * AWWAadharLast_4 and AWHAaadhaarLast_4 are what the submit handler forwards to
     * MilkAadhaarSubmit.
     */
    private String teacherName,helperName,teacherAadhaarNo,helperAaadhaarNo,teacherMobileNo,helperMobileNo,quantitySecond,quantityThird,monthyear;
    private Double milkQuality1,milkQuality2,milkQuality3;
    private String AWWAadharLast_4,AWHAaadhaarLast_4;
    private LinearLayout docs_layout;
    public TextView tv_TeacherNameDialog;
    private EditText et_MilkQuality;
    EditText et_Milk_Nandini1000,et_Milk_Nandini200,et_Milk_Vijaya200;
    TextView tv_Milk_Nandini1000,tv_Milk_Nandini200,tv_Milk_Vijaya200;
    public ArrayList<SubCommoditiesResponseBean.Subcommoditiesmenudata> commoditiesList = new ArrayList<>();
    /**
     * Device and key values pulled out of the PID XML by setText, plus the latitude and longitude
     * captured once in onCreate. submiteAadhaarDetails copies all of them into the
     * MilkRequestBean.
     */
    private String subcommid,subcommname,units,mantraMi,mantraRdsId,mantraRdsVer,mantraDpId,mantraDC,mantraMc,latitude,longitude,skeyCi;
    private Double value;
    /**
     * The three ...Value ints hold the raw packet counts last parsed from the three milk fields.
     * finalResult1 to finalResult3 are the unit counts derived from them and finalResult is their
     * sum. Any of the three text watchers recomputes all of them.
     */
    private  int finalResult,finalResult1,finalResult2,finalResult3,nandini1000Value=0,nandini200Value=0,vijaya200Value=0;
    private String sysid;
    View.OnFocusChangeListener listener;
    Opts opts = new Opts();
    boolean connected = false;
    public String displayyesno="";
    /**
     * Filled from the RD service result in onActivityResult, using the Simple XML Persister that
     * onCreate stores in serializer.
     */
    public PidData pidData = null;
    public Serializer serializer = null;
    private String aadharnumber="123412341234";
    AlertDialog alertDialogCustom =null;
    /**
     * Data, Hmac and Skey text of the last parsed PID XML. mantreData doubles as the success flag,
     * because setText sets it to null when parsing fails.
     */
    private String mantreData,mantreHmac,mantreSkey,result;
    /**
     * Date last chosen in the picker, seeded with today in onCreate. The month is zero-based, as
     * in Calendar.
     */
    private  int pYear, pMonth, pDay;
    /**
     * Builds the whole screen: binds the views, hides the cascade spinners until their data
     * arrives, installs every listener and starts GetUserInfo. GetUserInfo is started before the
     * listeners are added, but its onPostExecute is queued on the UI thread and cannot run until
     * onCreate returns. So the project listener is always in place before the project adapter is
     * set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features can only be requested before content is set, so this call and the
        // fullscreen flag come ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_milk);
        // Pans the window rather than resizing it when the keyboard opens, so the long form keeps
        // its layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        serializer = new Persister();
        txt_version = findViewById(R.id.txt_version);

        // The version label is a fixed string here and is not read from the installed package.
        String versionName = "2.7";
        txt_version.setText("Ver." + versionName);

        eggs_contractor_name_tv_value = findViewById(R.id.eggs_contractor_name_tv_value);
        district_name_tv = findViewById(R.id.district_name_tv);
        eggs_indentno= findViewById(R.id.eggs_indentno);

        spin_district = findViewById(R.id.spin_district);

        spin_project = findViewById(R.id.spin_project);
       // The project, sector and AWC spinners stay hidden until the task that fills each one
       // finishes and makes it visible. The indent quantity field is display-only and is written
       // by GetAWCInfo.
       spin_project.setVisibility(View.GONE);
        eggs_sector = findViewById(R.id.eggs_sector);
        eggs_sector.setVisibility(View.GONE);

        eggs_awc = findViewById(R.id.eggs_awc);
        eggs_awc.setVisibility(View.GONE);
        eggs_indentqty_edt = findViewById(R.id.eggs_indentqty_edt);
        eggs_indentqty_edt.setEnabled(false);


        // The month adapter uses the fixed month array, with its prompt at position 0.
        eggs_month = findViewById(R.id.eggs_month);
        ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(MilkActivity.this,
                R.layout.spinner_item, month);
        eggs_month.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

        eggs_year = findViewById(R.id.eggs_year);

        tv_AadhaarName = findViewById(R.id.tv_AadhaarName);
        tv_AadhaarNo = findViewById(R.id.tv_AadhaarNo);
        tv_TeacherLabel = findViewById(R.id.tv_TeacherLabel);
        tv_Milk_Nandini1000 = findViewById(R.id.tv_Milk_Nandini1000);
        tv_Milk_Nandini200 = findViewById(R.id.tv_Milk_Nandini200);
        tv_Milk_Vijaya200 = findViewById(R.id.tv_Milk_Vijaya200);
        et_Milk_Nandini1000 = findViewById(R.id.et_Milk_Nandini1000);
        et_Milk_Nandini200 = findViewById(R.id.et_Milk_Nandini200);
        et_Milk_Vijaya200 = findViewById(R.id.et_Milk_Vijaya200);
        docs_layout = findViewById(R.id.docs_layout);
        docs_layout.setOrientation(LinearLayout.VERTICAL);

        // The year choices run from the loop's first year up to the current year inclusive, so the
        // list gains one entry each new year. This local list shadows the String field of the same
        // name.
        ArrayList<String> years = new ArrayList<String>();
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 2017; i <= thisYear; i++) {
            years.add(Integer.toString(i));
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(MilkActivity.this,
                android.R.layout.simple_spinner_item, years);
        eggs_year.setAdapter(adapter);

        eggs_edt_qty = findViewById(R.id.eggs_edt_qty);
        eggs_edt_otp = findViewById(R.id.eggs_edt_otp);

        eggs_edt_date = findViewById(R.id.eggs_edt_date);
        eggs_submit = findViewById(R.id.eggs_submit);
        leftarrow_imag = findViewById(R.id.leftarrow_imag);
        radioSupplyno=findViewById(R.id.radioSupplyno);
        rg_Aadhaar = findViewById(R.id.rg_Aadhaar);
        rb_Teacher = findViewById(R.id.rb_Teacher);
        rb_Helper = findViewById(R.id.rb_Helper);
        eggs_unable_submit = findViewById(R.id.eggs_unable_submit);
        bills_reminders = findViewById(R.id.bills_reminders);
        ll = findViewById(R.id.ll);

        // Both values come from shared preferences written by another screen. tswdcw_login_num
        // becomes the mobileNumber query of GetUserInfo and the loginnumber of both submissions.
        // The contractor name is shown only when it is present.
        String name = AppSharePreferenceManager.getStringData(MilkActivity.this, AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(MilkActivity.this, AppSharePreferenceManager.tswdcw_login_num);
        if (name != null) {
           eggs_contractor_name_tv_value.setText("కాంట్రాక్టర్ /సరఫరాదారు :"+name);

        }
        // Location is read only once, here. If it cannot be obtained, the settings prompt is shown
        // and latitude and longitude stay null, and that null is what the Aadhaar request later
        // carries.
        GPSTracker gps = new GPSTracker(MilkActivity.this);

        if (!gps.canGetLocation()) {

            gps.showSettingsAlert();

        } else {
            latitude ="" + gps.getLatitude();
            longitude = "" + gps.getLongitude();
        }

            leftarrow_imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }

            });

            // Each of the three milk watchers reads all three fields, not only its own, so the
            // total always reflects the latest text in every field, whichever one changed. The
            // 1000 field counts one unit per packet.
            et_Milk_Nandini1000.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // An empty field counts as zero packets.
                    if (s.length() != 0 && et_Milk_Nandini1000.getText().toString() != "") {
                        nandini1000Value = Integer.parseInt(et_Milk_Nandini1000.getText().toString());
                    } else {
                        nandini1000Value = 0;
                    }

                    if (!et_Milk_Nandini200.getText().toString().equalsIgnoreCase("")) {
                        nandini200Value = Integer.parseInt(et_Milk_Nandini200.getText().toString());
                    } else {
                        nandini200Value = 0;
                    }

                    if (!et_Milk_Vijaya200.getText().toString().equalsIgnoreCase("")) {
                        vijaya200Value = Integer.parseInt(et_Milk_Vijaya200.getText().toString());
                    } else {
                        vijaya200Value = 0;
                    }

                    // 200 ml packets count as one unit per five packets
                    finalResult1 = nandini1000Value / 1;
                    // Integer division drops the remainder; for example, 12 packets give 2 units
                    // here. The fraction test below is what rejects such counts.
                    finalResult2 = nandini200Value / 5;
                    finalResult3 = vijaya200Value / 5;

                    // the fraction digits are "0" only when the 200 ml counts are multiples of five
                    int Lastindex = String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).lastIndexOf(".");
                    quantitySecond = String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).substring(Lastindex + 1, String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).length());

                    int Lastindextwo = String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).lastIndexOf(".");
                    quantityThird = String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).substring(Lastindextwo + 1, String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).length());

                    // Only whole units update the total. Counts of 3, 10 and 5 give 3 + 2 + 1 = 6.
                    // A 200 count of 7 gives 1.4 with fraction digits "4", so the total is left as
                    // it was and a toast is shown instead.
                    if (quantitySecond.equalsIgnoreCase("0") && quantityThird.equalsIgnoreCase("0")) {
                        finalResult = finalResult1 + finalResult2 + finalResult3;
                        eggs_edt_qty.setText(String.valueOf(finalResult));
                    } else {
                        utilsManager.customToastMessage(MilkActivity.this, "Invalid Milk Quantity");
                    }

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Same computation as the first watcher. Here a count that is not a multiple of five
            // leaves the total unchanged without any toast, but the submit handler still rejects
            // it through quantitySecond and quantityThird.
            et_Milk_Nandini200.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0 && et_Milk_Nandini200.getText().toString() != "") {
                        nandini200Value = Integer.parseInt(et_Milk_Nandini200.getText().toString());
                    } else {
                        nandini200Value = 0;
                    }

                    if (!et_Milk_Nandini1000.getText().toString().equalsIgnoreCase("")) {
                        nandini1000Value = Integer.parseInt(et_Milk_Nandini1000.getText().toString());
                    } else {
                        nandini1000Value = 0;
                    }

                    if (!et_Milk_Vijaya200.getText().toString().equalsIgnoreCase("")) {
                        vijaya200Value = Integer.parseInt(et_Milk_Vijaya200.getText().toString());
                    } else {
                        vijaya200Value = 0;
                    }

                    finalResult1 = nandini1000Value / 1;
                    finalResult2 = nandini200Value / 5;
                    finalResult3 = vijaya200Value / 5;

                    int Lastindex = String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).lastIndexOf(".");
                    quantitySecond = String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).substring(Lastindex + 1, String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).length());

                    int Lastindextwo = String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).lastIndexOf(".");
                    quantityThird = String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).substring(Lastindextwo + 1, String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).length());

                    if (quantitySecond.equalsIgnoreCase("0") && quantityThird.equalsIgnoreCase("0")) {
                        finalResult = finalResult1 + finalResult2 + finalResult3;
                        eggs_edt_qty.setText(String.valueOf(finalResult));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                }
            });


            // Third copy of the computation, driven by the Vijaya200 field. As in the second
            // watcher, an uneven count leaves the total untouched and shows nothing.
            et_Milk_Vijaya200.addTextChangedListener(new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.length() != 0 && et_Milk_Vijaya200.getText().toString() != "") {
                        vijaya200Value = Integer.parseInt(et_Milk_Vijaya200.getText().toString());
                    } else {
                        vijaya200Value = 0;
                    }

                    if (!et_Milk_Nandini200.getText().toString().equalsIgnoreCase("")) {
                        nandini200Value = Integer.parseInt(et_Milk_Nandini200.getText().toString());
                    } else {
                        nandini200Value = 0;
                    }

                    if (!et_Milk_Nandini1000.getText().toString().equalsIgnoreCase("")) {
                        nandini1000Value = Integer.parseInt(et_Milk_Nandini1000.getText().toString());
                    } else {
                        nandini1000Value = 0;
                    }

                    finalResult1 = nandini1000Value / 1;
                    finalResult2 = nandini200Value / 5;
                    finalResult3 = vijaya200Value / 5;

                    int Lastindex = String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).lastIndexOf(".");
                    quantitySecond = String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).substring(Lastindex + 1, String.valueOf(Double.parseDouble(String.valueOf(nandini200Value)) / 5.0).length());

                    int Lastindextwo = String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).lastIndexOf(".");
                    quantityThird = String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).substring(Lastindextwo + 1, String.valueOf(Double.parseDouble(String.valueOf(vijaya200Value)) / 5.0).length());

                    if (quantitySecond.equalsIgnoreCase("0") && quantityThird.equalsIgnoreCase("0")) {
                        finalResult = finalResult1 + finalResult2 + finalResult3;
                        eggs_edt_qty.setText(String.valueOf(finalResult));
                    }
                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                public void afterTextChanged(Editable s) {
                }
            });

            // Asks for confirmation before logging out. Yes starts Login with NEW_TASK and
            // CLEAR_TASK, so the whole back stack, this screen included, is discarded. No only
            // closes the dialog.
            bills_reminders.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.bills_reminders) {


                        AlertDialog.Builder alert = new AlertDialog.Builder(MilkActivity.this);

                        alert.setMessage("Do you want to Logout?");

                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent = new Intent(MilkActivity.this, Login.class);
                                // set the new task and clear flags
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(mIntent);
                            }
                        });

                        alert.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Canceled.

                            }
                        });

                        alert.create();
                        alert.show();
                    }
                }
            });


            // cal is captured once, when the screen is built. It seeds the picker and also sets
            // its maximum date, so no day after the screen was opened can be chosen.
            final Calendar cal = Calendar.getInstance();
            pYear = cal.get(Calendar.YEAR);
            pMonth = cal.get(Calendar.MONTH);
            pDay = cal.get(Calendar.DAY_OF_MONTH);
            //Date Picker
            eggs_edt_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker opens on the last chosen date held in pYear, pMonth and pDay.
                    // onDateSet stores the new choice first, so the next opening starts from it,
                    // and then updateDisplay writes it into the date field.
                    final DatePickerDialog dpd = new DatePickerDialog(MilkActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            pYear = year;
                            pMonth = monthOfYear;
                            pDay = dayOfMonth;
                            updateDisplay();
                        }
                    }, pYear, pMonth, pDay);
                    Date newDate2 = cal.getTime();
                    dpd.getDatePicker().setMaxDate(newDate2.getTime());
                    // Stops back presses and outside taps from closing the picker; only its own
                    // buttons close it.
                    dpd.setCancelable(false);
                    dpd.show();
                }
            });

            // Hides the keyboard if some view already has focus when the screen is built.
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
            eggs_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position,
                                           long id) {

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }

            });


            // Checks the rules in a fixed order and shows only the first one that fails. When all
            // pass, it forwards the collected codes, unit counts and receiver to MilkAadhaarSubmit
            // and finishes this screen, so Back does not return to this form.
            eggs_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    supplyqty = eggs_edt_qty.getText().toString().trim();
                    date = eggs_edt_date.getText().toString().trim();
                    Log.v("TAG", "-----"+ supplyno);

                    // With no adapter, GetUserInfo has not finished yet, and the project check
                    // below fails as if nothing had been chosen.
                    final int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();

                    if(spin_district.getSelectedItemPosition()==0){
                        utilsManager.showAlertDialog("", "Please Select District", "", null, "", null, "Ok");
                    }else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0) {
                        utilsManager.showAlertDialog("", "Please Select Project", "", null, "", null, "OK");
                    } else if (eggs_sector.getSelectedItemPosition() == 0) {
                        utilsManager.showAlertDialog("", "Please Select  Sector", "", null, "", null, "OK");
                    } else if (eggs_awc.getSelectedItemPosition() == 0) {
                        utilsManager.showAlertDialog("", "Please Select  AWC", "", null, "", null, "OK");
                    } else if (supplyqty.length() == 0 || supplyqty.equalsIgnoreCase("0")) {
                        utilsManager.showAlertDialog("", "Please enter Supplied Quantity", "", null, "", null, "OK");
                    }else if (indentqtyno.length() != 0 && Integer.parseInt(indentqtyno) < Double.parseDouble(supplyqty)) {
                        utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");

                    }else if (rg_Aadhaar.getCheckedRadioButtonId() == -1) {
                        utilsManager.showAlertDialog("", "Please Select Receiver", "", null, "", null, "Ok");
                    }

                    else if (!quantitySecond.equalsIgnoreCase("0") || !quantityThird.equalsIgnoreCase("0")) {
                        utilsManager.showAlertDialog("", "Invalid Milk Quantity", "", null, "", null, "Ok");
                    }

                    else {

                    Intent intentAadhaar = new Intent(MilkActivity.this, MilkAadhaarSubmit.class);
                    intentAadhaar.putExtra("distid", distid);
                    intentAadhaar.putExtra("proCode", proCode);
                    intentAadhaar.putExtra("sectorcode", sectorcode);
                    intentAadhaar.putExtra("awccode", awccode);
                    intentAadhaar.putExtra("indentqtyno", indentqtyno);
                    // The unit counts travel as strings. finalResult1 to finalResult3 follow the
                    // field order: 1000 first, then the two 200 fields.
                    intentAadhaar.putExtra("finalResult", ""+finalResult);
                    intentAadhaar.putExtra("finalResult1", ""+finalResult1);
                    intentAadhaar.putExtra("finalResult2", ""+finalResult2);
                    intentAadhaar.putExtra("finalResult3", ""+finalResult3);
                    // The receiver label is T or H, as set by the radio listeners.
                    intentAadhaar.putExtra("receiverby", tv_TeacherLabel.getText().toString());
                        intentAadhaar.putExtra("awcName", awccodeName);
                        intentAadhaar.putExtra("aadhaarno", tv_AadhaarNo.getText()+"");
                        intentAadhaar.putExtra("aadhaarname", tv_AadhaarName.getText().toString());

                    // Both receiver choices put the last four digits under the teacherAadhaarNo
                    // key; only the name key differs between teacher and helper.
                    if (rb_Teacher.isChecked()) {
                        intentAadhaar.putExtra("teacherName", tv_AadhaarName.getText().toString());
                        intentAadhaar.putExtra("teacherAadhaarNo",AWWAadharLast_4);
                    } else if (rb_Helper.isChecked()) {
                        intentAadhaar.putExtra("helperName", tv_AadhaarName.getText().toString());
                        intentAadhaar.putExtra("teacherAadhaarNo",AWHAaadhaarLast_4);
                    }
                    startActivity(intentAadhaar);
                    finish();

                    }
                }
            });

            // Starts the cascade. GetUserInfo loads the district and projects, and once the
            // project adapter is set, the project listener below handles its selections.
            new GetUserInfo().execute();

            // Runs for every position, the header included, so proCode can hold the header's ID
            // string until a real project is chosen. Each selection starts a fresh sector load,
            // which replaces the sector list.
            spin_project.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

                    proCode = mAllProjectList.get(position).getProjectID();

                    new getSectorAsync().execute();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Records the sector code at any position, but loads AWCs only for a real sector,
            // because position 0 is the header whose code is "0".
            eggs_sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                    String secCode = mAllSectorList.get(position).getSectorCode();
                    String s = "secCode=" + mAllSectorList.get(position).getSectorCode()
                            + "&projCode=" +  mAllSectorList.get(position).getProjectCode();

                    sectorcode=secCode;
                    if(position>0) {
                        new getMasterAsync().execute();
                    }



                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });


            // A real AWC choice clears the receiver and the three milk fields before GetAWCInfo
            // loads the indent and receiver details, so quantities and receiver must be entered
            // again for each centre. When the watchers run on the emptied fields, they compute a
            // total of 0.
            eggs_awc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                @Override
                public void onItemSelected(AdapterView<?> parent, final View view, int position, long id) {

                    if(position>0) {
                        // Codes are taken only above position 0, so the header's code "0" never
                        // becomes awccode.
                        awccode = mAllAwcList.get(position).getAWCCode();
                        awccodeName = mAllAwcList.get(position).getAWCName();
                        projectcode = mAllAwcList.get(position).getProjectCode();
                        System.out.println("-----AWC Count2: " + mAllAwcList.size());
                        System.out.println("------awcCode1: " + awccode);
                        System.out.println("------awcCode2: " + mAllAwcList.get(0).getAWCCode());

                        rg_Aadhaar.clearCheck();
                        tv_AadhaarName.setText("");

                        et_Milk_Nandini1000.setText("");
                        et_Milk_Nandini200.setText("");
                        et_Milk_Vijaya200.setText("");

                        new GetAWCInfo().execute();
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // Second submit path. It applies the same location and quantity checks plus a batch
            // date check, then opens ContractorDetails with names and codes. Unlike the Aadhaar
            // path, it keeps this screen open, always sends supply number 1, and checks neither
            // the receiver nor the five-packet rule.
            eggs_unable_submit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    supplyqty = eggs_edt_qty.getText().toString().trim();
                    date = eggs_edt_date.getText().toString().trim();
                    final int count = spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
                    if(spin_district.getSelectedItemPosition()==0){
                        utilsManager.showAlertDialog("", "Please Select District", "", null, "", null, "Ok");
                    }else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0) {
                        utilsManager.showAlertDialog("", "Please Select Project", "", null, "", null, "OK");
                    } else if (eggs_sector.getSelectedItemPosition() == 0) {
                        utilsManager.showAlertDialog("", "Please Select  Sector", "", null, "", null, "OK");
                    } else if (eggs_awc.getSelectedItemPosition() == 0) {
                        utilsManager.showAlertDialog("", "Please Select  AWC", "", null, "", null, "OK");
                    }else if (supplyqty.length() == 0) {
                        utilsManager.showAlertDialog("", "Please Enter  supplied quantity", "", null, "", null, "OK");
                    }
                    else if ((indentqtyno.length() != 0 && Integer.parseInt(indentqtyno) < Integer.parseInt(supplyqty))) {
                        utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.", "", null, "", null, "OK");
                    }
                    else if (date.length() == 0) {
                        utilsManager.showAlertDialog("", "Please Select Batch date", "", null, "", null, "OK");
                    }

                    else {

                        String projName = "";

                        Log.v("TAG", "-----: position: " + spin_project.getSelectedItemPosition());

                        // Names are read by spinner position. This works because each list holds
                        // the same entries, header included, that its spinner adapter shows.
                        projName = mAllProjectList.get(spin_project.getSelectedItemPosition()).getProjectName();


                        Log.v("TAG", "-----: projName: " + projName);

                        Log.v("TAG", "-----: position: " + eggs_awc.getSelectedItemPosition());
                        String secName = mAllSectorList.get(eggs_sector.getSelectedItemPosition()).getSectorName();
                        Log.v("TAG", "-----:  secName: " + secName);


                        String awcName = mAllAwcList.get(eggs_awc.getSelectedItemPosition()).getAWCName();
                        Log.v("TAG", "-----:  awcName: " + awcName);

                        Intent i = new Intent(MilkActivity.this, ContractorDetails.class);
                        i.putExtra("indentnumber", eggs_indentno.getText().toString().trim());
                        i.putExtra("indentqtyno", indentqtyno);
                        i.putExtra("supplyqty", eggs_edt_qty.getText().toString().trim());
                        i.putExtra("supplyno", "1");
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

            // Choosing the teacher shows the name with the mobile number, the full teacher Aadhaar
            // number, and the label T that is later sent as the receiver. The name text is
            // replaced only when GetAWCInfo supplied one.
            rb_Teacher.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (teacherName != null) {
                            tv_AadhaarName.setText(teacherName + " - " + teacherMobileNo);
                        } else {
                            tv_AadhaarNo.setText("");
                        }
                        tv_AadhaarNo.setText(teacherAadhaarNo);
                        tv_TeacherLabel.setText("T");
                    }
                }
            });

            // Mirror of the teacher listener: the helper's name and mobile number, the full helper
            // Aadhaar number, and the label H.
            rb_Helper.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        if (helperName != null) {
                            tv_AadhaarName.setText(helperName + " - " + helperMobileNo);
                        } else {
                            tv_AadhaarNo.setText("");
                        }
                        tv_AadhaarNo.setText(helperAaadhaarNo);
                        tv_TeacherLabel.setText("H");
                    }


                }
            });

                    // The receiver name starts blank until a radio button is chosen.
                    tv_AadhaarName.setText("");


    }

    /**
     * Shows a dialog built from alert_dialog_details. Its register and login buttons both open
     * WithoutAadhaarActivity and close this screen. Reset empties the user name, password and
     * phone fields. The dialog is kept in alertDialogCustom.
     */
    private void alertDialogBox(TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle("Custom View Alert Dialog");
        final View loginFormView = getLayoutInflater().inflate(R.layout.alert_dialog_details, null);
        builder.setView(loginFormView);
        Button registerButton = loginFormView.findViewById(R.id.loginFormRegisterButton);
        registerButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    Intent i = new Intent(MilkActivity.this, WithoutAadhaarActivity.class);
                    startActivity(i);
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        loginButton = loginFormView.findViewById(R.id.loginFormLoginButton);
        loginButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    Intent i = new Intent(MilkActivity.this, WithoutAadhaarActivity.class);
                    startActivity(i);
                    finish();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        final Button resetButton = loginFormView.findViewById(R.id.loginFormResetButton);
        resetButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                try {

                    final EditText loginUserName = loginFormView.findViewById(R.id.loginFormUserName);
                    final EditText loginPassword = loginFormView.findViewById(R.id.loginFormPassword);
                    final EditText loginPhoneNumber = loginFormView.findViewById(R.id.loginFormPhoneNumber);

                    loginUserName.setText("");

                    loginPassword.setText("");

                    loginPhoneNumber.setText("");


                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        builder.setCancelable(true);
        alertDialogCustom = builder.create();
        alertDialogCustom.show();
    }

    /**
     * Writes the chosen date as day/month/year with two-digit day and month. Day 5 with zero-based
     * month 2 becomes 05/03 followed by the year. The month test is pMonth < 9 because pMonth is
     * zero-based, so index 9, the tenth month, is the first that needs no padding.
     */
    private void updateDisplay() {
        String dayOfMonthStr;
        if (pDay< 10) {
            dayOfMonthStr = "0" + pDay;
        } else {
            dayOfMonthStr = pDay + "";
        }
        int tempMonth = pMonth+1;
        String monthOfYearStr;
        if (pMonth < 9) {
            monthOfYearStr = "0" + (tempMonth);
        } else {
            monthOfYearStr = "" + (tempMonth);
        }
        eggs_edt_date.setText((dayOfMonthStr) + "/" + (monthOfYearStr) + "/" +  pYear);
    }

    /**
     * Forces the keyboard visible, but only when the view actually accepted focus.
     */
    private void requestFocus(View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    /**
     * Runs displayCommoditiesData on the UI thread. The Thread object is used only as a Runnable
     * and is never started. When this is called from the UI thread, the body runs at once.
     */
    private void commoditiesThread() {
        runOnUiThread(new Thread(new Runnable() {
            public void run() {
                displayCommoditiesData();
            }
        }));

    }

    /**
     * Inflates one commodity row, labels it with milkName and appends it to docs_layout.
     * milkTypeName and et_MilkQuality are reassigned on each call, so afterwards they point at the
     * newest row only.
     */
    public void dynamicAdd(String milkName, Double value) {
        LinearLayout newView = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_commodities_items, null);
        milkTypeName = newView.findViewById(R.id.tv_Milk_Nandini1000);
        et_MilkQuality = newView.findViewById(R.id.et_Milk_Nandini1000);

        milkTypeName.setText(milkName);

        docs_layout.addView(newView);
    }

    /**
     * Fetches the sub-commodity list for commodity id 6 through Retrofit and rebuilds docs_layout
     * from it. Retrofit delivers these callbacks on the Android main thread, which is what allows
     * the view changes. The progress dialog is removed in every callback path.
     */
    private void displayCommoditiesData() {
        utilsManager.showProgressDialog("", "Please wait...");
        OkHttpClient client = new OkHttpClient.Builder().build();
        Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service-host.example/api/").client(client).addConverterFactory(GsonConverterFactory.create()).build();
        SubCommodityRequestBean subCommodityRequestBean = new SubCommodityRequestBean();
        subCommodityRequestBean.commodityid = "6";
        Api api = retrofit.create(Api.class);
        Call<SubCommoditiesResponseBean> call = api.getCommodityData(subCommodityRequestBean);
        call.enqueue(new Callback<SubCommoditiesResponseBean>() {
            @Override
            public void onResponse(Call<SubCommoditiesResponseBean> call, Response<SubCommoditiesResponseBean> response) {
                if (response.code() == 200) {

                    SubCommoditiesResponseBean subCommoditiesResponse = response.body();
                    // Both the list and the layout are cleared before the loop, so a repeated call
                    // replaces the rows rather than duplicating them.
                    commoditiesList.clear();
                    docs_layout.removeAllViews();

                    // Only status "000" builds rows. Any other status shows the server's message
                    // as a toast, and the screen is left with no rows.
                    if (subCommoditiesResponse.status.equalsIgnoreCase("000")) {
                        if (subCommoditiesResponse.subcommoditiesmenudata.size() > 0) {
                            for (int i = 0; i < subCommoditiesResponse.subcommoditiesmenudata.size(); i++) {
                                subcommid = subCommoditiesResponse.subcommoditiesmenudata.get(i).subcommid;
                                subcommname = subCommoditiesResponse.subcommoditiesmenudata.get(i).subcommname;
                                units = subCommoditiesResponse.subcommoditiesmenudata.get(i).units;
                                value = Double.valueOf(subCommoditiesResponse.subcommoditiesmenudata.get(i).value);

                                commoditiesList.add(subCommoditiesResponse.subcommoditiesmenudata.get(i));
                                dynamicAdd(subcommname, value);

                            }
                        }
                    } else {
                        Toast.makeText(MilkActivity.this, subCommoditiesResponse.message, Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(MilkActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
                utilsManager.removeProgressDialog();
            }

            @Override
            public void onFailure(Call<SubCommoditiesResponseBean> call, Throwable t) {
                Toast.makeText(MilkActivity.this, t.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                utilsManager.removeProgressDialog();
            }
        });
    }

    /**
     * Attaches a watcher to the total field itself that adds the raw 1000 and 200 packet counts
     * directly, without the five-packet conversion the onCreate watchers apply.
     */
    public void calculate(){

        eggs_edt_qty.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int nandini1000Value = Integer.parseInt(et_Milk_Nandini1000.getText().toString());
                int nandini200Value = Integer.parseInt(et_Milk_Nandini200.getText().toString());

                finalResult = nandini1000Value + nandini200Value;

                eggs_edt_qty.setText(finalResult);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void afterTextChanged(Editable s) {
            }
        });

    }

    /**
     * Asks an installed RD service to capture one fingerprint by sending the PID options XML with
     * the capture action. The result comes back to onActivityResult under request code 1. If the
     * options could not be built, nothing is launched, and a failure to start the intent is only
     * logged.
     */
    private void captureFingerPrint() {
        try {

            String pidOptions = getPIDOptions();
            Log.d("QQQQQQ", pidOptions);

            if (pidOptions != null) {
                Log.e("PidOptions", pidOptions);
                Intent intent = new Intent();
                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                intent.putExtra("PID_OPTIONS", pidOptions);
                startActivityForResult(intent, 1);
            }
        } catch (Exception ex) {
            Log.e("Error", ex.toString());

        }
    }

    /**
     * Serializes a PidOptions element with ver 1.0 around the shared opts into an XML string using
     * Simple XML. The options request one finger and set iCount and pCount to zero. If
     * serialization throws, this returns null, which makes captureFingerPrint skip the launch.
     */
    private String getPIDOptions() {
        try {
            int fingerCount = 1;
            String fingerType = "0";
            String fingerFormat = "0";
            String pidVer = "2.0";
            String timeOut = "10000";
            String posh = "UNKNOWN";

            opts.fCount = String.valueOf(fingerCount);
            opts.fType = fingerType;
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = fingerFormat;
            opts.pidVer = pidVer;
            opts.timeout = timeOut;
            opts.posh = posh;
            // env is written as given; the timeout is passed as the string shown.
            opts.env = "PP";

            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception ex) {
            Log.e("Error", ex.toString());
        }
        return null;
    }

    /**
     * Handles only request code 1 with RESULT_OK and non-null data. The PID_DATA string is first
     * deserialized into pidData and then passed raw to setText, which extracts the fields for the
     * submission. A result that fails to deserialize is logged and never reaches setText, because
     * the read comes first.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            String result = data.getStringExtra("PID_DATA");
                            Log.i("data", "data"+data);
                            if (result != null) {
                                pidData = serializer.read(PidData.class, result);
                                Log.i("pidData", "pidData"+ pidData);
                                resultpidata = result;
                                setText(result);
                            }
                        } catch (Exception ex) {
                            Log.e("Error", "Error while deserialze pid data", ex);

                        }
                    }
                }
                break;
        }
    }

    /**
     * Loads response_mantra.xml from assets, turns the parsed document back into a string with an
     * identity Transformer, and feeds it to setText. A stored PID response therefore takes the
     * same parse and submit path as a live capture.
     */
    public void getXmlData() {
        try {
            InputStream is = getAssets().open("response_mantra.xml");

            DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
            DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
            Document doc = dBuilder.parse(is);

            DOMSource domSource = new DOMSource(doc);
            StringWriter writer = new StringWriter();
            StreamResult result = new StreamResult(writer);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.transform(domSource, result);
            System.out.println("XML IN String format is: \n" + writer.toString());
            setText(writer.toString());

        } catch (Exception
                ex)

        {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the text of the first element named tag under element, read as the node value of
     * that element's first child. It needs both the element and its child to exist.
     */
    private static String getValue(String tag, Element element) {
        NodeList nodeList = element.getElementsByTagName(tag).item(0).getChildNodes();
        Node node = (Node) nodeList.item(0);
        return node.getNodeValue();
    }

    /**
     * Parses a PID XML string into the fields that submiteAadhaarDetails sends, then submits or
     * reports that the device is not connected. When this is called on the UI thread, as from
     * onActivityResult, runOnUiThread runs the parse at once, so mantreData is already settled
     * when the check below runs.
     */
    private void setText(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // parse the PID data XML returned by the RD service
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();


                    InputSource src = new InputSource();
                    src.setCharacterStream(new StringReader(message));

                    Document doc = builder.parse(src);

                    // A missing Data, Hmac or Skey element makes item(0) return null, and the
                    // getTextContent call then throws into the catch below.
                    mantreData =doc.getElementsByTagName("Data").item(0).getTextContent();
                    mantreHmac =doc.getElementsByTagName("Hmac").item(0).getTextContent();
                    mantreSkey =doc.getElementsByTagName("Skey").item(0).getTextContent();

                    XPathFactory xPathfactory = XPathFactory.newInstance();
                    XPath xpath = xPathfactory.newXPath();
                    // Each expression selects the DeviceInfo elements that carry the named
                    // attribute and reads it from the first match. A DeviceInfo without dc, for
                    // example, gives an empty list and a null item, and the parse fails over to
                    // the catch.
                    XPathExpression exprDC = xpath.compile("//PidData/DeviceInfo[@dc]");
                    NodeList nl = (NodeList) exprDC.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem = nl.item(0);
                    mantraDC = currentItem.getAttributes().getNamedItem("dc").getNodeValue();

                    XPathExpression exprDpId = xpath.compile("//PidData/DeviceInfo[@dpId]");
                    NodeList n2 = (NodeList) exprDpId.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem1 = n2.item(0);
                    mantraDpId = currentItem1.getAttributes().getNamedItem("dpId").getNodeValue();

                    XPathExpression exprMc = xpath.compile("//PidData/DeviceInfo[@mc]");
                    NodeList n3 = (NodeList) exprMc.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem2 = n3.item(0);
                    mantraMc = currentItem2.getAttributes().getNamedItem("mc").getNodeValue();


                    XPathExpression exprmMi = xpath.compile("//PidData/DeviceInfo[@mi]");
                    NodeList n4 = (NodeList) exprmMi.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem3= n4.item(0);
                    mantraMi = currentItem3.getAttributes().getNamedItem("mi").getNodeValue();

                    XPathExpression exprRdsId = xpath.compile("//PidData/DeviceInfo[@rdsId]");
                    NodeList n5 = (NodeList) exprRdsId.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem4= n5.item(0);
                    mantraRdsId = currentItem4.getAttributes().getNamedItem("rdsId").getNodeValue();

                    XPathExpression exprRdsVer = xpath.compile("//PidData/DeviceInfo[@rdsVer]");
                    NodeList n6 = (NodeList) exprRdsVer.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem5= n6.item(0);
                    mantraRdsVer = currentItem5.getAttributes().getNamedItem("rdsVer").getNodeValue();

                    // ci is read from the Skey element's attribute, not from DeviceInfo.
                    XPathExpression exprCI = xpath.compile("//PidData/Skey[@ci]");
                    NodeList ci = (NodeList) exprCI.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem6= ci.item(0);
                    skeyCi = currentItem6.getAttributes().getNamedItem("ci").getNodeValue();


                    // sysid is the value of the additional_info Param named "sysid", wherever it stands
                    Node sysidParam = (Node) xpath.evaluate("//additional_info/Param[@name='sysid']", doc, XPathConstants.NODE);
                    // A missing sysid does not stop the submission: it stays null, a short toast
                    // flags it, and the null is still sent as udc.
                    if (sysidParam != null) {
                        sysid = sysidParam.getAttributes().getNamedItem("value").getNodeValue();
                    } else {
                        sysid = null;
                        Toast.makeText(MilkActivity.this,"sysid", Toast.LENGTH_LONG).show();
                    }
                    Log.e("dc", "" +mantraDC);
                    Log.e("dpId", "" +mantraDpId);
                    Log.e("mi", "" +mantraMi);
                    Log.e("mc", "" +mantraMc);
                    Log.e("rdsId", "" +mantraRdsId);
                    Log.e("rdsVer", "" +mantraRdsVer);
                    Log.e("skeyCi", "" +skeyCi);
                    Log.e("sysid", "" +sysid);


                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing mantreData here sends the check below to the Device Not Connected
                    // branch, even when Data itself was read before the failure.
                    mantreData = null;
                }
            }

        });
        // A null mantreData means the parse threw, so no request is built and the user is told the
        // device is not connected.
        if (mantreData==null){
            utilsManager.showAlertDialog("", "Device Not Connected","",null,"",null,"OK");
            utilsManager.customToastMessage(MilkActivity.this, "Device Not Connected");
        }
        else {
            submiteAadhaarDetails();
        }
        // Shown on both branches; the text ends in null when no sysid was found.
        Toast.makeText(MilkActivity.this,"sysid"+ sysid, Toast.LENGTH_LONG).show();


    }


    /**
     * Builds a MilkRequestBean from the parsed PID fields, the chosen location codes, the receiver
     * label and the unit counts, and posts it with Retrofit. Blank strings fill the fields this
     * screen does not collect. Status "000" opens SuccessActivity with KYC_MSG Success. Any other
     * status shows the server message through utilsManager, and both callbacks remove the progress
     * dialog.
     */
    private void submiteAadhaarDetails() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

                    utilsManager.showProgressDialog("", "Please wait...");
                    OkHttpClient client = new OkHttpClient.Builder().build();
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service-host.example/api/").client(client).addConverterFactory(GsonConverterFactory.create()).build();
                    Api api = retrofit.create(Api.class);
                    MilkRequestBean milkRequestBean = new MilkRequestBean();

                    // The full Aadhaar number shown for the chosen receiver is sent as id.
                    milkRequestBean.id = "" + tv_AadhaarNo.getText();
                    milkRequestBean.maccode = "";
                    milkRequestBean.udc = sysid;
                    milkRequestBean.ip = "";
                    milkRequestBean.crt = "";
                    milkRequestBean.skey = mantreSkey;
                    milkRequestBean.pid = mantreData;
                    milkRequestBean.hmac = mantreHmac;
                    milkRequestBean.ci = skeyCi;
                    milkRequestBean.bt = "";
                    milkRequestBean.pincode = "500033";
                    milkRequestBean.attemptCount = "";

                    milkRequestBean.rdsid = mantraRdsId;
                    milkRequestBean.rdsver = mantraRdsVer;
                    milkRequestBean.dpid = mantraDpId;
                    milkRequestBean.dc = mantraDC;
                    milkRequestBean.mi = mantraMi;
                    milkRequestBean.mc = mantraMc;
                    milkRequestBean.consentdesc = "";
                    milkRequestBean.longitude = longitude;
                    milkRequestBean.latitude = latitude;
                    milkRequestBean.receivedby = tv_TeacherLabel.getText().toString();

                    milkRequestBean.districtcode = distid;
                    milkRequestBean.projectcode = proCode;
                    milkRequestBean.sectorcode = sectorcode;
                    milkRequestBean.awccode = awccode;
                    milkRequestBean.contractorcode = contractorcode;
                    milkRequestBean.monthyear = "";
                    // indentquantity is the CommQty from GetAWCInfo, and supplyquantity is the
                    // watcher total.
                    milkRequestBean.indentquantity = indentqtyno;
                    milkRequestBean.supplyquantity = ""+finalResult;
                    milkRequestBean.supplyno = "1";

                    milkRequestBean.supplydate = "";
                    milkRequestBean.otp = "";
                    milkRequestBean.loginnumber = tswdcw_login_num;

                    milkRequestBean.commoditycode = "ML";
                    // subcommid and subcommsupplyqty are paired by position. With counts 3, 10 and
                    // 5, the quantities become 3,2,1 for sub-commodities 1, 2 and 3, and
                    // supplyquantity carries their sum, 6.
                    milkRequestBean.subcommid = "1,2,3";
                    milkRequestBean.subcommsupplyqty = finalResult1+","+finalResult2+","+finalResult3;

                    Call<MilkResponseBean> call = api.getMilkData(milkRequestBean);
                    call.enqueue(new Callback<MilkResponseBean>() {
                        @Override
                        public void onResponse(Call<MilkResponseBean> call, Response<MilkResponseBean> response) {
                            if (response.code() == 200) {
                                Toast.makeText(MilkActivity.this, "Response Code ########", Toast.LENGTH_LONG).show();
                                MilkResponseBean supplyResponse = response.body();
                                // Only status "000" counts as delivered; any other status is
                                // reported with the message the server returned.
                                if (supplyResponse.status.equalsIgnoreCase("000")) {
                                    utilsManager.customToastMessage(MilkActivity.this, supplyResponse.message+"to : "+tv_AadhaarName.getText());
                                    Intent i = new Intent(MilkActivity.this, SuccessActivity.class);
                                    i.putExtra("KYC_MSG", "Success");
                                    startActivity(i);
                                } else {
                                    utilsManager.customToastMessage(MilkActivity.this, supplyResponse.message+tv_AadhaarName.getText());
                                    utilsManager.alertAhowDialog(supplyResponse.message);
                                }
                            } else {

                                Toast.makeText(MilkActivity.this, response.message() + "Time Out Response From Server", Toast.LENGTH_LONG).show();

                            }
                            utilsManager.removeProgressDialog();
                        }

                        @Override
                        public void onFailure(Call<MilkResponseBean> call, Throwable t) {
                            Toast.makeText(MilkActivity.this, t.getLocalizedMessage() + "Time Out Response From Server Failure", Toast.LENGTH_LONG).show();
                            utilsManager.removeProgressDialog();
                        }
                    });

                } catch (Exception e) {
                    e.getMessage();

                }
            }
        });
    }


    /**
     * Shows the server's failure message under a fixed title, and OK closes this screen. This is
     * separate from utilsManager.alertAhowDialog, which is what the submit callback calls.
     */
    public void alertAhowDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(MilkActivity.this).create();
        alertDialog.setTitle("Failed At Aadhaar Service");
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_wrong);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Starts GetIndentSave, which posts the milk indent save using the shared fields as they are
     * now.
     */
    private void updateData() {
        new MilkActivity.GetIndentSave().execute();
    }

    /**
     * Runs the bio-authentication web call off the UI thread, driven by six positional string
     * parameters. navigate is posted to the UI thread before the call, so its SuccessActivity
     * start does not wait for the call's result. Afterwards, onPostExecute dismisses the loading
     * dialog and parses displayyesno.
     */
    class RequestTask extends AsyncTask<String, String, String> {
        private ProgressDialog pdLoading = new ProgressDialog(MilkActivity.this);
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdLoading.setMessage("Loading...");
            pdLoading.setTitle("Finger Print Verify:");
            pdLoading.show();
        }


        @Override
        protected String doInBackground(String... params) {
            // Parameter order: client id, environment, PID response, Aadhaar number, consent,
            // method name. execute must be given all six values, in this order.
            String clientid = params[0];
            String envv = params[1];
            String resultresponse = params[2];
            String aadharnumber = params[3];
            String consent = params[4];
            String METHOD_NAMEBioauth = params[5];


            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    navigate();
                }
            });
            WebService.invokeBioAuth(clientid,envv,resultresponse,aadharnumber,consent,METHOD_NAMEBioauth);

            // Returns the activity's displayyesno field as it stands after the call, not a value
            // taken from invokeBioAuth.
            return displayyesno;
        }

        private void navigate() {
            Intent i = new Intent(MilkActivity.this, SuccessActivity.class);
            i.putExtra("KYC_MSG", "Success");
            startActivity(i);
            utilsManager.customToastMessage(MilkActivity.this, "Successfully Delivered to: "+tv_AadhaarName.getText());
        }

        @Override
        protected void onPostExecute(String result) {

            super.onPostExecute(result);

            pdLoading.dismiss();

            responseparse();
        }
        /**
         * Expects a JSON object whose Succeeded or Failed member is itself an object. That
         * member's JSON text goes to SuccessActivity or FailedActivity as KYC_MSG, and this screen
         * finishes. A body with neither key does nothing, and invalid JSON is only logged.
         */
        private void responseparse() {

            if (displayyesno != null) {
                try {
                    JSONObject mainobj = new JSONObject(displayyesno);
                    if (mainobj.has("Succeeded")) {

                        JSONObject sucess = mainobj.getJSONObject("Succeeded");
                        String sussmsg = String.valueOf(sucess);
                        Log.d("BBBBBB",sussmsg);
                        Intent i = new Intent(MilkActivity.this, SuccessActivity.class);
                        i.putExtra("KYC_MSG", sussmsg);
                        startActivity(i);
                        finish();

                    } else if(mainobj.has("Failed")){
                        JSONObject failed = mainobj.getJSONObject("Failed");

                        Toast.makeText(MilkActivity.this,"Data Not Stored In The Ram Server",Toast.LENGTH_SHORT).show();
                        String failedmsg = String.valueOf(failed);
                        Log.d("BBBBBB",failedmsg);
                        Intent i = new Intent(MilkActivity.this, FailedActivity.class);
                        i.putExtra("KYC_MSG", failedmsg);
                        startActivity(i);
                        finish();


                    }

                } catch (JSONException e) {
                    Log.d("BBBBBB",e.getMessage());
                    e.printStackTrace();


                }
            }
        }
    }

    /**
     * Loads the sectors for the current distid and proCode. onPreExecute replaces the list on the
     * UI thread before the background work begins, so a previous project's sectors never mix in.
     */
    class getSectorAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mAllSectorList = new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // The query has the form distCode=...&projCode=...&stateCode=01, using whatever distid
            // and proCode hold when the task starts.
            String request = "distCode="+ distid
                    +"&projCode=" + proCode
                    + "&stateCode=01";

            System.out.println("-----Masters/GetSectors? :Req "+ request);

            String res = HttpConnection.callGetService("https://service-host.example/api/Masters/GetSectors?" + request);

            // The header goes in before the parse, so index 0 is always the prompt, even when the
            // request fails.
            Sector headsec=new Sector();

            headsec.setSectorID("0");
            headsec.setSectorCode("0");

            headsec.setSectorName("సెక్టార్ పేరు ఎంచుకోండి");
            headsec.setProjectCode("Select Project Code");

            mAllSectorList.add(headsec);

            try
            {
                // A null or non-array body throws here, and the empty catch leaves the list
                // holding only the header.
                JSONArray jsonResponse = new JSONArray(res);


                for (int i = 0; i < jsonResponse.length(); i++)
                {
                    JSONObject jsonObject = jsonResponse.getJSONObject(i);

                    Sector sector = new Sector();
                    sector.setSectorID(jsonObject.optString("SectorID"));
                    sector.setSectorCode(jsonObject.optString("SectorCode"));
                    sector.setSectorName(jsonObject.optString("SectorName"));
                    sector.setDistrictCode(jsonObject.optString("DistrictCode"));
                    sector.setProjectCode(jsonObject.optString("ProjectCode"));

                    mAllSectorList.add(sector);
                }
            }
            catch (Exception e)
            {
            }
            return res;
        }

        @Override
        protected void onPostExecute(String res)
        {

            System.out.println("-----Masters/GetSectors?:Res "+ res);
            // The adapter is installed and the spinner shown only when a body came back. A null
            // body leaves the old adapter on screen, still pointing at the replaced list.
            if (res != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllSectorList.size());
                SectorListBaseAdapter mSectorListBaseAdapter = new SectorListBaseAdapter(MilkActivity.this, mAllSectorList);
                eggs_sector.setAdapter(mSectorListBaseAdapter);
                mSectorListBaseAdapter.notifyDataSetChanged();
                eggs_sector.setVisibility(View.VISIBLE);
                super.onPostExecute(res);
            }
        }
    }

    /**
     * Fetches the indent and receiver details for the chosen AWC with commCode ML. It uses the
     * activity's mProgressDialog field, which GetUserInfo and GetIndentSave shadow with their own.
     */
    class GetAWCInfo extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MilkActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.show();


        }

        @Override
        protected String doInBackground(String... params){
                // contractorcode is read again from preferences on the background thread before
                // each request.
                contractorcode = AppSharePreferenceManager.getStringData(MilkActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

                String s1 = null;
                try {
                    System.out.println("----- welcome123");


                    String request = "distCode=" + distid + "&projCode=" + proCode+ "&aWCCode=" + awccode +"&commCode=ML";
                    System.out.println("------Mapping/GetAWCInfo? Req: " + request);
                    s1 = HttpConnection.callGetService("https://service-host.example/api/Mapping/GetAWCInfoAadhaarBased?" + request);
                } catch (Exception ex) {
                    Log.v("TAG", "EXe=" + ex);
                }

                return s1;
            }


        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            System.out.println("-----Mapping/GetAWCInfoAadhaarBased? :Res " + response);

            // A null body, or the literal text null, means no indent exists for this centre and
            // raises the Indent not generated alert.
            if (response == null) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            }

            else if (response.equalsIgnoreCase("null")) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            }

            else if (response.equalsIgnoreCase(null)) {
                utilsManager.showAlertDialog("", "Indent  not generated", "", null, "", null, "OK");
            }

            else  {
                try {
                    // optString returns an empty string for a missing key, so an absent CommQty
                    // leaves indentqtyno empty and turns off the indent comparison in both submit
                    // checks.
                    JSONObject jsonResponse = new JSONObject(response);

                    eggs_indentno.setText(jsonResponse.optString("IndentNo"));
                    indentqtyno = jsonResponse.optString("CommQty");
                    CommCode=jsonResponse.optString("CommCode");
                    teacherName = jsonResponse.optString("TeacherName");
                    teacherAadhaarNo = jsonResponse.optString("AWWAaadhaarNo");
                    teacherMobileNo = jsonResponse.optString("TeacherMobileNo");
                    helperName = jsonResponse.optString("HelperName");
                    helperAaadhaarNo = jsonResponse.optString("AWHAaadhaarNo");
                    helperMobileNo = jsonResponse.optString("HelperMobileNo");
                    AWWAadharLast_4= jsonResponse.optString("AWWAadharLast_4");
                    AWHAaadhaarLast_4= jsonResponse.optString("AWHAaadhaarLast_4");


                    eggs_indentqty_edt.setText(indentqtyno);

                    // The indent quantity is also saved to preferences so that other screens can
                    // read it.
                    AppSharePreferenceManager.saveStringData(MilkActivity.this, AppSharePreferenceManager.KEY_INDENTQUANTITY, indentqtyno);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Dismissed on every path, including a JSON parse failure.
            mProgressDialog.dismiss();

        }
    }

    /**
     * Loads the AWCs for the chosen sector and project. Like getSectorAsync, it replaces the list
     * in onPreExecute, puts a header with code 0 at index 0 before parsing, and leaves only that
     * header when the body is not a JSON array.
     */
    class getMasterAsync extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mAllAwcList= new ArrayList<>();
        }

        @Override
        protected String doInBackground(String... params)
        {

            // The query has the form secCode=...&projCode=...&stateCode=..., taken from
            // sectorcode, proCode and the stateCode field.
            String reques = "secCode=" + sectorcode
                    + "&projCode=" + proCode
                    + "&stateCode=" + stateCode;

            String res = HttpConnection.callGetService("https://service-host.example/api/Masters/GetAWCs?" + reques);

            System.out.println("-----Masters/GetAWCs? :Req " + reques);
            AWC headawc=new AWC();

            headawc.setAWCID("0");
            headawc.setAWCCode("0");
            headawc.setAWCName("అంగన్వాడీ కేంద్రం పేరు ఎంచుకోండి");
            headawc.setProjectCode("0");

            mAllAwcList.add(headawc);


            try
            {
                JSONArray jsonResponse1 = new JSONArray(res);

                for (int i = 0; i < jsonResponse1.length(); i++)
                {
                    JSONObject jsonObject1 = jsonResponse1.getJSONObject(i);
                    AWC awc = new AWC();
                    awc.setAWCID(jsonObject1.optString("AWCID"));
                    awc.setAWCCode(jsonObject1.optString("AWCCode"));
                    awc.setAWCName(jsonObject1.optString("AWCName"));
                    awc.setSectorCode(jsonObject1.optString("SectorCode"));
                    awc.setProjectCode(jsonObject1.optString("ProjectCode"));
                    mAllAwcList.add(awc);
                }
            }
            catch (Exception e)
            {
            }
            return res;
        }

        @Override
        protected void onPostExecute(String s) {
            System.out.println("-----Masters/GetAWCs? :Res "+ s);
            // The AWC spinner gets its adapter and becomes visible only when a body came back.
            if (s != null) {
                Log.v("TAG", "TAG RESPONSE== " + mAllAwcList.size());
                AwcListBaseAdapter mAwcListBaseAdapter = new AwcListBaseAdapter(MilkActivity.this, mAllAwcList);
                eggs_awc.setAdapter(mAwcListBaseAdapter);
                mAwcListBaseAdapter.notifyDataSetChanged();
                eggs_awc.setVisibility(View.VISIBLE);
            }
            super.onPostExecute(s);

        }
    }

    /**
     * Loads the logged-in supplier's district and projects by mobile number with commType ML, then
     * fills the project spinner. Its own progress dialog cannot be cancelled and is dismissed
     * whether or not the body parses.
     */
    class GetUserInfo extends AsyncTask<String, Void, String> {
        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MilkActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            mAllProjectList = new ArrayList<>();

        }

        @Override
        protected String doInBackground(String... params) {
            contractorcode = AppSharePreferenceManager.getStringData(MilkActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            String s1 = null;
            try {
                System.out.println("----- welcome123");
                // The query has the form mobileNumber=...&commType=ML, with the login number read
                // in onCreate.
                String request = "mobileNumber=" + tswdcw_login_num + "&commType=ML";

                System.out.println("------Mapping/GetUserInfo?" + request);
                s1 = HttpConnection.callGetService("https://service-host.example/api/Mapping/GetUserInfo?" + request);
            } catch (Exception ex) {
                Log.v("TAG", "EXe=" + ex);
            }
            return s1;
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
                    // distid set here is the district code used by every later query and by both
                    // submissions.
                    distid= comJsonObject.optString("distid");
                    distname = comJsonObject.optString("distname");


                    district_name_tv.setText(distname);

                    // getJSONArray throws when contprojmapping is missing, and the catch below
                    // then leaves the project spinner hidden.
                    JSONArray contprojmappingArray = comJsonObject.getJSONArray("contprojmapping");

                    AppSharePreferenceManager.saveStringData(MilkActivity.this, AppSharePreferenceManager.KEY_DISTRICTS, distname);

                    // a header entry is added only when there is more than one project to choose from
                    if(contprojmappingArray.length()!=1) {
                        Project project = new Project();
                        project.setProjectID("id");
                        project.setProjectName("Select Project");
                        mAllProjectList.add(project);
                    }
                    // project is overwritten on each pass, so it ends up holding the last
                    // project's name.
                    for (int i = 0; i < contprojmappingArray.length(); i++) {
                        JSONObject jsonObject = contprojmappingArray.getJSONObject(i);

                        Project tempProject = new Project();
                        project= jsonObject.optString("projectname");

                        tempProject.setProjectID(jsonObject.optString("projectid"));
                        tempProject.setProjectName(jsonObject.optString("projectname"));
                        mAllProjectList.add(tempProject);
                    }
                    ProjectListBaseAdapter mProjectListBaseAdapter = new ProjectListBaseAdapter(MilkActivity.this, mAllProjectList);
                    // Setting the adapter hands control to the project listener registered in
                    // onCreate, which starts the sector load.
                    spin_project.setAdapter(mProjectListBaseAdapter);
                    mProjectListBaseAdapter.notifyDataSetChanged();
                    spin_project.setVisibility(View.VISIBLE);


                    System.out.println("-----Proj Count1: " + mAllProjectList.size());
                } catch (Exception ex) {
                    Log.v("TAG", "EX" + ex);
                }
            }
            mProgressDialog.dismiss();
        }

    }



    /**
     * Posts the supply record as form parameters and reports the result. A reply with a status key
     * shows its message as the title, with a prompt for Aadhaar authentication. A reply without
     * one shows its Message value, and a null reply shows Unable to Process the data.
     */
    class GetIndentSave extends AsyncTask<String, Void, String> {

        ProgressDialog mProgressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProgressDialog = new ProgressDialog(MilkActivity.this);
            mProgressDialog.setMessage("Please wait..");
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }

        @Override
        protected String doInBackground(String... params){
            contractorcode = AppSharePreferenceManager.getStringData(MilkActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);


            // The parameters mirror the Retrofit request in submiteAadhaarDetails: the same
            // location codes, supply number 1, commodity ML, and sub-commodities 1,2,3 paired with
            // the three unit counts.
            HashMap<String,String> parameters = new HashMap<>();


            parameters.put("districtcode", distid);
            parameters.put("projectcode", proCode);
            parameters.put("sectorcode", sectorcode);
            parameters.put("awccode", awccode);
            parameters.put("contractorcode", contractorcode);
            parameters.put("monthyear","");
            parameters.put("indentquantity",indentqtyno);
            parameters.put("supplyquantity",""+String.valueOf(finalResult));
            parameters.put("supplyno","1");
            // date is the value read from the date field at the last button press.
            parameters.put("supplydate",date);
            parameters.put("loginnumber",tswdcw_login_num);
            parameters.put("otp",otp);
            parameters.put("commoditycode","ML");
            parameters.put("subcommid","1,2,3");
            parameters.put("subcommsupplyqty",finalResult1+","+finalResult2+","+finalResult3);

            System.out.println("------Indent/IndentSave:Request" + parameters);

            String s1 = null;

            try
            {
                s1 = HttpConnection.excutePost("https://service-host.example/api/Indent/MilkIndentSaveByAaadhaar", parameters);
            }
            catch (Exception ex)
            {
            }
            return s1;

        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);

            System.out.println("-----welcome");
            System.out.println("------Indent/IndentSave:Response" + response);

            super.onPostExecute(response);
            mProgressDialog.setCancelable(false);
            if (response != null)
            {
                // The dialog is dismissed before parsing, so a parse failure leaves nothing on
                // screen apart from the log entry.
                mProgressDialog.dismiss();
                try {
                    JSONObject json = new JSONObject(response);
                    if(json.has("status")){
                        AlertDialog alertDialog = new AlertDialog.Builder(MilkActivity.this).create();
                        alertDialog.setTitle(json.optString("message"));
                        alertDialog.setMessage("Please Give Aadhaar Authentication Below");
                        alertDialog.setIcon(R.drawable.ic_right);
                        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                Toast.makeText(getApplicationContext(), "You clicked on OK", Toast.LENGTH_SHORT).show();
                            }
                        });
                        alertDialog.show();
                    }else {
                        // Reads the capitalised Message key, unlike the lower-case message read in
                        // the status branch.
                        utilsManager.showAlertDialog("", json.getString("Message"), "OK", null, "", null, "");

                    }
                } catch (JSONException e) {

                    e.printStackTrace();
                }

            }
            else {
                utilsManager.showAlertDialog("", "Unable to Process the  data","OK",null,"",null,"");
                mProgressDialog.dismiss();
            }

        }
    }

}
