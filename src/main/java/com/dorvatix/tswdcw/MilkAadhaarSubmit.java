package com.dorvatix.tswdcw;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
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
import com.dorvatix.tswdcw.mantra.aadharformat.SuccessActivity;
import com.dorvatix.tswdcw.retrofit.Api;
import com.dorvatix.tswdcw.retrofit.MilkRequestBean;
import com.dorvatix.tswdcw.retrofit.MilkResponseBean;
import com.dorvatix.tswdcw.utils.GPSTracker;

import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import okhttp3.OkHttpClient;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;
import org.w3c.dom.Document;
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
import utils.Districts;
import utils.Project;
import utils.Sector;

/**
 * Screen that shows a milk supply summary passed in through extras, takes Aadhaar consent and a
 * single fingerprint through an RD service capture intent, and submits the result to the milk
 * endpoint. The only path to submission is: fingerprint row, then consent dialog, then Agree, then
 * capture, then onActivityResult, then setText, then submiteAadhaarDetails.
 */
public class MilkAadhaarSubmit extends Activity {
    UtilsManager utilsManager = new UtilsManager(this);
    private String commoditycode = "EG";
    private String stateCode = "01";
    String distname = "", distid = "", proCode = "", indentqtyno = "", project = "", supplyno = "", supplyqty = "", otp = "",
            date = "", indentqty = "", tswdcw_login_num = "", indentno = "", indentnumber = "", batchno = "";
    int distCodePstn = 0, ProjectCodePstn = 0, SectorCodePstn = 0, AWCCodePstn = 0;
    String[] month = {"Select month", "January", "February", "March", "April", "May", "June", "July", "August", "September", "October", "November", "December"};
    String MonthName = "", YearName = "", years = "";
    int MonthPosition = 0, YearPosition = 0;
    Opts opts = new Opts();
    ConnectivityManager conMgr;
    private String skeyCi;
    private Spanned html;
    private String sectorcode;
    ShowDetailsDialog showDetailsDialog;
    public TextView tv_TeacherNameDialog;
    String awc, dist, proj, sector;
    private LinearLayout ll_helper_name, ll_teacher_name, ll_fringprint;
    Button btn_Cancle;
    public TextView tv_AadhaarNoMilk;
    ProgressDialog mProgressDialog;
    boolean connected = false;
    public String displayyesno ="";
    public PidData pidData = null;
    public Serializer serializer = null;
    private String  mantreData;
    private String mantreHmac;
    private String mantreSkey;
    private String mantraDC;
    private String mantraDpId;
    private String mantraMc;
    private String mantraMi;
    private String mantraRdsVer;
    private String mantraRdsId;
    String resultpidata;
    private String sysid;
    private String displayDateTime;
    private String contractorcode;
    String userid;
    LinearLayout ll;
    private String receiverby;
    EditText edt_text;
    private String displayAadhaar;
    private String latitude;
    private String longitude;
    private String nandini200Value;
    private String nandini1000Value;
    private String vijaya200Value;
    private String units;
    private Double value;
    TextView tv_Dialog_Nandini1000;
    TextView tv_Dialog_Nandini200;
    TextView tv_Dialog_Vijaya200;
    TextView tv_Total_Quantity;
    private String finalResult1, finalResult2, finalResult3;
    private String finalResult;
    TextView tv_TotalSupplyQuantity;
    TextView tv_AWCName;
    private String awcName;
    private String monthyear;
    private String subcommid;
    private String subcommname;

    private String projectcode;
    private String districtcode;
    private String CommCode;
    /**
     * Static, so the mismatch count is shared by every instance in the process. A failure left
     * over from one launch of this screen counts toward the next launch.
     */
    static  int currentCount=0;
    public int count = 0;

    SharedPreferences.Editor toEdit;
    ImageView bills_reminders,leftarrow_imag;
    private int pYear;
    private int pMonth;
    private int pDay;

    private TextView txt_version;
    private RadioButton radioSupplynoButton;
    private RadioGroup radioSupplyno;
    private TextView tv_AadhaarName;
    private TextView tv_AadhaarNo;
    private String aadhaarno ;
    private TextView tv_TeacherLabel;
    public TextView tv_Helper_Name;
    private String aadhaarname;
    ImageView iv_CaptureFP;
    ImageView iv_WithOutFacial ;
    private String helperName;
    private String teacherName;
    private String awccode;
    private String aadharnumber="234567890123";
    private String yes="Y" ;

    EditText eggs_indentquantity,eggs_indentqty_edt,eggs_edt_qty,eggs_edt_otp;
    TextView eggs_indentno,eggs_contractor_name_tv_label,eggs_contractor_name_tv_value;
    Button eggs_submit,eggs_unable_submit;
    Spinner eggs_year,eggs_month,eggs_awc,eggs_indentnumber;
    EditText eggs_edt_date;
    EditText eggs_edt_batchno;

    List<Districts> mAllDistrictList;

    Spinner spin_district;

    List<Project> mAllProjectList;

    Spinner spin_project;

    List<Sector> mAllSectorList;
    Spinner eggs_sector;

    List<AWC> mAllAwcList;

    TextView district_name_tv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.showdetails_dialog);
        currentCount = 0; // a new screen is a new receiver: the mismatch count starts again

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        serializer = new Persister();

        txt_version = findViewById(R.id.txt_version);

        String versionName="2.7";
        txt_version.setText("Ver."+versionName);



        tv_AadhaarName = findViewById(R.id.tv_AadhaarName);
        tv_AadhaarNo = findViewById(R.id.tv_AadhaarNo);
        tv_TeacherLabel = findViewById(R.id.tv_TeacherLabel);
        iv_CaptureFP=findViewById(R.id.iv_CaptureFP);
        iv_WithOutFacial=findViewById(R.id.iv_WithOutFacial);
        tv_AWCName = findViewById(R.id.tv_AWCName);
        tv_Total_Quantity = findViewById(R.id.tv_Total_Quantity);
        tv_Dialog_Nandini1000 = findViewById(R.id.tv_Dialog_Nandini1000);
        tv_Dialog_Nandini200 = findViewById(R.id.tv_Dialog_Nandini200);
        tv_Dialog_Vijaya200 = findViewById(R.id.tv_Dialog_Vijaya200);
        tv_TotalSupplyQuantity = findViewById(R.id.tv_TotalSupplyQuantity);
        tv_TeacherNameDialog = findViewById(R.id.tv_TeacherNameDialog);
        tv_AadhaarNoMilk = findViewById(R.id.tv_AadhaarNoMilk);
        tv_TeacherNameDialog = findViewById(R.id.tv_TeacherNameDialog);
        tv_Helper_Name = findViewById(R.id.tv_Helper_Name);
        ll_teacher_name = findViewById(R.id.ll_teacher_name);
        ll_helper_name = findViewById(R.id.ll_helper_name);
        ll_fringprint = findViewById(R.id.ll_fringprint);
        eggs_submit = findViewById(R.id.eggs_submit);
        leftarrow_imag = findViewById(R.id.leftarrow_imag);
        bills_reminders = findViewById(R.id.bills_reminders);
        ll = findViewById(R.id.ll);

        AppSharePreferenceManager.getStringData(MilkAadhaarSubmit.this, AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(MilkAadhaarSubmit.this, AppSharePreferenceManager.tswdcw_login_num);

        GPSTracker gps = new GPSTracker(MilkAadhaarSubmit.this);
        // Without a location the settings prompt is shown; the buttons below respond either way.
        if (gps.canGetLocation()) {
            latitude = gps.getLatitude() + "";
            longitude = gps.getLongitude() + "";
        } else {
            gps.showSettingsAlert();
        }

            leftarrow_imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            contractorcode = AppSharePreferenceManager.getStringData(MilkAadhaarSubmit.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            // Captured once, when the screen is created, with millisecond precision. It is later
            // sent as crt, so crt holds the time the screen opened, not the time of submission.
            SimpleDateFormat dtFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            Date date = Calendar.getInstance().getTime();
            displayDateTime = dtFormat.format(date);

            //Fetching the extras
            Bundle extras=getIntent().getExtras();
            // Without extras, every value read below stays null and is sent as null in the
            // request.
            if (extras != null) {
                distid = extras.getString("distid");
                proCode= extras.getString("proCode");
                sectorcode = extras.getString("sectorcode");
                awccode = extras.getString("awccode");
                aadhaarno=extras.getString("aadhaarno");
                indentqtyno=extras.getString("indentqtyno");
                finalResult=extras.getString("finalResult");
                finalResult1=extras.getString("finalResult1");
                finalResult2=extras.getString("finalResult2");
                finalResult3=extras.getString("finalResult3");
                receiverby=extras.getString("receiverby");
                awcName=extras.getString("awcName");
                aadhaarname=extras.getString("aadhaarname");
                displayAadhaar=extras.getString("teacherAadhaarNo");
            }


            //UI Display conditions based on the Teacher/helper Entering Values

            if (receiverby != null && !receiverby.equalsIgnoreCase("H")) {
                if (receiverby.equalsIgnoreCase("T")) {
                    tv_TeacherNameDialog.setText(aadhaarname);
                    tv_AadhaarNoMilk.setText(displayAadhaar);
                }
            } else {
                ll_teacher_name.setVisibility(View.GONE);
            }
            if (receiverby != null && !receiverby.equalsIgnoreCase("T")) {
                if (receiverby.equalsIgnoreCase("H")) {
                    tv_Helper_Name.setText(aadhaarname);
                    tv_AadhaarNoMilk.setText(displayAadhaar);
                }
            } else {
                ll_helper_name.setVisibility(View.GONE);

            }

            //Setting AWC Name
            tv_AWCName.setText(awcName);
            // Quantities are shown exactly as received in the extras, each followed by a Telugu
            // unit label. Nothing is converted here.
            tv_Total_Quantity.setText(indentqtyno+" లీటర లలో");
            tv_Dialog_Nandini1000.setText(" : " + finalResult1+" లీటర లలో" );
            tv_Dialog_Nandini200.setText(" : " + finalResult2+" లీటర లలో" );
            tv_Dialog_Vijaya200.setText(" : " + finalResult3+" లీటర లలో" );
            tv_TotalSupplyQuantity.setText(" : " + finalResult+" లీటర లలో");

            ll_fringprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailsDialog = new ShowDetailsDialog(MilkAadhaarSubmit.this);
                    // The dialog is not cancelable, so Back does not dismiss it. Only Agree closes
                    // it, and Agree also starts the capture.
                    showDetailsDialog.setCancelable(false);
                    showDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    showDetailsDialog.show();
                }
            });

            bills_reminders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    if (v.getId() == R.id.bills_reminders) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(MilkAadhaarSubmit.this);
                        alert.setMessage("Do you want to Logout?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent = new Intent(MilkAadhaarSubmit.this, Login.class);
                                // CLEAR_TASK together with NEW_TASK empties the back stack, so
                                // Back from Login cannot return here. The shown handler clears no
                                // stored preferences.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                                        Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mIntent);

                            }
                        });
                        alert.setNegativeButton("No",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int whichButton) {
                                    }
                                });
                        alert.create();
                        alert.show();
                    }
                }
            });

    }


    /**
     * Function to capture the FingerPrint
     */
    private void captureFingerPrint() {
        String pidOption = null;
        try {
            pidOption = getPIDOptions();
            // Log.d receives pidOption before the null check below.
            Log.d("QQQQQQ",pidOption);
            if (pidOption != null) {
                Log.e("PidOptions", pidOption);
                Intent intent = new Intent();
                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                intent.putExtra("PID_OPTIONS", pidOption);
                // Request code 1 must match the case in onActivityResult. If no installed app
                // handles the capture action, the resulting exception is caught and logged, and
                // nothing is shown to the user.
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Builds the PidOptions XML for one finger, with iris and face counts set to zero. The values
     * are written into the shared opts field and then serialized with Simple XML. Returns null if
     * serialization throws.
     */
    private String getPIDOptions() {
        String pidOptions = null;
        int fingerCount = 1;
        try {
            String env = "P";
            String fType = "0";
            String format = "0";
            String pidVer = "2.0";
            // Passed through unchanged as the capture timeout string.
            String timeOut = "10000";
            String posh = "UNKNOWN";
            opts.fCount = String.valueOf(fingerCount);
            opts.fType = fType;
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = format;
            opts.pidVer = pidVer;
            opts.timeout = timeOut;
            opts.posh = posh;
            opts.env = env;

            PidOptions pidOptions1 = new PidOptions();
            pidOptions1.ver = "1.0";
            pidOptions1.Opts = opts;
            Serializer serializer = new Persister();
            Writer writer = new StringWriter();
            serializer.write(pidOptions1, writer);
            pidOptions = writer.toString();

        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return pidOptions;
    }


    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent data) {
        // Only request 1 with RESULT_OK is handled. A cancelled capture or other request codes are
        // ignored without any message.
        switch (reqCode) {
            case 1:
                if (resCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                          final  String result = data.getStringExtra("PID_DATA");
                            Log.i("data", "data" + data);
                            if (result != null) {
                                // If this deserialization throws, setText is skipped and no
                                // submission happens. setText then parses the raw string on its
                                // own and does not use pidData.
                                pidData = serializer.read(PidData.class, result);
                                Log.i("pidData", "pidData" + pidData);

                                resultpidata = result;
                                setText(result);

                            }
                        } catch (Exception e) {
                            Log.e("Error", "Error while deserialze pid data", e);
                        }
                    }
                }
                break;
        }
    }


    //Reading the captured PID data and its device details

    private void setText(final String message) {
        // onActivityResult runs on the main thread, and runOnUiThread executes the Runnable
        // immediately when called from the main thread. That is why the mantreData check after
        // this block already sees the parsed values. Calling setText from a background thread
        // would break this ordering.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // Refuse DTDs so the PID XML cannot pull in external entities
                    try {
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                    }
                    // If the parser does not support the DTD feature, the exception is swallowed
                    // and parsing continues without it.
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(message));

                    Document doc = builder.parse(is);
                    // A missing Data, Hmac or Skey element makes item(0) null. The resulting
                    // exception is caught below, which clears mantreData.
                    mantreData = doc.getElementsByTagName("Data").item(0).getTextContent();
                    mantreHmac = doc.getElementsByTagName("Hmac").item(0).getTextContent();
                    mantreSkey = doc.getElementsByTagName("Skey").item(0).getTextContent();

                    XPathFactory xPathfactory = XPathFactory.newInstance();

                    XPath xpath = xPathfactory.newXPath();
                    // The predicate selects only the DeviceInfo element that carries the
                    // attribute. If it is absent, item(0) is null and the same catch applies.
                    XPathExpression expr_dc = xpath.compile("//PidData/DeviceInfo[@dc]");
                    NodeList nl = (NodeList)expr_dc.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem = nl.item(0);
                    mantraDC = currentItem.getAttributes().getNamedItem("dc").getNodeValue();


                    XPathExpression expr_dpId = xpath.compile("//PidData/DeviceInfo[@dpId]");
                    NodeList n2 = (NodeList)expr_dpId.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem1 = n2.item(0);
                    mantraDpId = currentItem1.getAttributes().getNamedItem("dpId").getNodeValue();

                    XPathExpression expr_mc = xpath.compile("//PidData/DeviceInfo[@mc]");
                    NodeList n3 = (NodeList)expr_mc.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem2 = n3.item(0);
                    mantraMc = currentItem2.getAttributes().getNamedItem("mc").getNodeValue();

                    XPathExpression expr_mi = xpath.compile("//PidData/DeviceInfo[@mi]");
                    NodeList n4 = (NodeList)expr_mi.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem3 = n4.item(0);
                    mantraMi = currentItem3.getAttributes().getNamedItem("mi").getNodeValue();

                    XPathExpression expr_rdsId = xpath.compile("//PidData/DeviceInfo[@rdsId]");
                    NodeList n5 = (NodeList)expr_rdsId.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem4 = n5.item(0);
                    mantraRdsId = currentItem4.getAttributes().getNamedItem("rdsId").getNodeValue();

                    XPathExpression expr_rdsVer = xpath.compile("//PidData/DeviceInfo[@rdsVer]");
                    NodeList n6 = (NodeList)expr_rdsVer.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem5 = n6.item(0);
                    mantraRdsVer = currentItem5.getAttributes().getNamedItem("rdsVer").getNodeValue();

                    XPathExpression expr_skeyCi = xpath.compile("//PidData/Skey[@ci]");
                    NodeList ci = (NodeList)expr_skeyCi.evaluate( doc, XPathConstants.NODESET);
                    Node currentItem6 = ci.item(0);
                    skeyCi = currentItem6.getAttributes().getNamedItem("ci").getNodeValue();

                    // sysid is the value of the additional_info Param named "sysid", wherever it stands
                    Node sysidParam = (Node) xpath.evaluate("//additional_info/Param[@name='sysid']", doc, XPathConstants.NODE);
                    if (sysidParam != null) {
                        sysid = sysidParam.getAttributes().getNamedItem("value").getNodeValue();
                    } else {
                        sysid = null;
                        Toast.makeText(MilkAadhaarSubmit.this, "sysid", Toast.LENGTH_LONG).show();

                    }
                    Log.e("dc", "" + mantraDC);
                    Log.e("dpId", "" + mantraDpId);
                    Log.e("mi", "" + mantraMi);
                    Log.e("mc", "" + mantraMc);
                    Log.e("rdsId", "" + mantraRdsId);
                    Log.e("rdsVer", "" + mantraRdsVer);
                    Log.e("skeyCi", "" + skeyCi);
                    Log.e("sysid", "" + sysid);

                }
                catch (Exception e) {
                    // A capture that does not parse is not submitted: the check below sees
                    // no Data.
                    e.printStackTrace();
                    mantreData = null;
                }

            }
        });
        // Only Data is checked; a failed parse has cleared it, so an earlier capture is not resent.
        if (mantreData==null){
            utilsManager.showAlertDialog("", "Device Not Connected", "", null, "", null, "OK");
        }else {
            /*----calling Api to submit the Aadhaar Details-Details */
            submiteAadhaarDetails();

        }

    }
    //Calling Api to submit the Aadhaar data details

    private void submiteAadhaarDetails() {
        // This is reached from the main thread, so the Runnable runs inline. The network call
        // itself is asynchronous through enqueue.
        runOnUiThread(new Runnable() {
            @Override

            public void run() {
                try {
                    utilsManager.showProgressDialog("", "Please wait...");

                    OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://wdcw-services.example/WDCWServices/api/")
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Api api = retrofit.create(Api.class);
                    final MilkRequestBean milkRequestBean = new MilkRequestBean();
                    milkRequestBean.id = aadhaarno;
                    milkRequestBean.maccode = "";
                    milkRequestBean.udc = sysid;
                    milkRequestBean.ip = "";
                    milkRequestBean.crt = displayDateTime;
                    milkRequestBean.skey = mantreSkey;
                    milkRequestBean.pid = mantreData;
                    milkRequestBean.hmac = mantreHmac;
                    milkRequestBean.ci = skeyCi;
                    milkRequestBean.bt = "";
                    // The pincode, supplyno, commodity code ("ML" rather than the commoditycode
                    // field) and version are sent as fixed values. The version is independent of
                    // the label shown on screen.
                    milkRequestBean.pincode = "500033";
                    milkRequestBean.attemptCount = "";
                    milkRequestBean.rdsid = mantraRdsId;
                    milkRequestBean.rdsver = mantraRdsVer;
                    milkRequestBean.dpid = mantraDpId;
                    milkRequestBean.dc = mantraDC;
                    milkRequestBean.mi = mantraMi;
                    milkRequestBean.mc = mantraMc;
                    // html is set by the ShowDetailsDialog constructor. Since capture can only
                    // start from that dialog, it is set by the time this runs. Otherwise it would
                    // be sent as the text "null".
                    milkRequestBean.consentdesc = String.valueOf(html);
                    milkRequestBean.longitude = longitude;
                    milkRequestBean.latitude = latitude;
                    milkRequestBean.receivedby = receiverby;
                    milkRequestBean.Consent=yes;
                    milkRequestBean.districtcode = distid;
                    milkRequestBean.projectcode = proCode;
                    milkRequestBean.sectorcode = sectorcode;
                    milkRequestBean.awccode = awccode;
                    milkRequestBean.contractorcode = contractorcode;
                    milkRequestBean.monthyear = "";
                    milkRequestBean.indentquantity = indentqtyno;
                    milkRequestBean.supplyquantity = String.valueOf(finalResult);
                    milkRequestBean.supplyno = "1";
                    milkRequestBean.supplydate = "";
                    milkRequestBean.otp = "";
                    milkRequestBean.loginnumber = tswdcw_login_num;
                    milkRequestBean.commoditycode ="ML";
                    // The ids are matched by position with the three quantities below. For
                    // example, finalResult1 "2", finalResult2 "0.4" and finalResult3 "1" are sent
                    // as "2,0.4,1" against "1,2,3".
                    milkRequestBean.subcommid = "1,2,3";
                    milkRequestBean.subcommsupplyqty=finalResult1+","+finalResult2+","+finalResult3;
                    milkRequestBean.version ="2.5";

                    Call<MilkResponseBean> call = api.getMilkData(milkRequestBean);
                    call.enqueue(new Callback<MilkResponseBean>() {
                        @Override
                        public void onResponse(Call<MilkResponseBean> call, final Response<MilkResponseBean> response) {
                            // Retrofit delivers these callbacks on the main thread, so the dialogs
                            // can be shown directly. Only HTTP 200 reads the body, and status
                            // "000" alone means success.
                            if (response.code() == 200) {


                                MilkResponseBean supplyResponse = response.body();
                                if (supplyResponse.status.equalsIgnoreCase("000")) {
                                    Intent i = new Intent(MilkAadhaarSubmit.this, SuccessActivity.class);
                                    i.putExtra("KYC_MSG", "Success");
                                    startActivity(i);
                                    // The consent dialog was already dismissed by Agree, so this
                                    // call has no visible effect. This activity stays on the back
                                    // stack under SuccessActivity.
                                    showDetailsDialog.dismiss();
                                } else {
                                    // First mismatch: count becomes 1 and the retry message is
                                    // shown. Second mismatch: count reaches 2, is reset to 0, and
                                    // the server message is shown with a single button that leads
                                    // to MainActivity and closes this screen. Non-200 responses
                                    // and network failures do not change the count.
                                    currentCount++;
                                    count = currentCount;
                                    if (count==2){
                                        currentCount=0;
                                        AlertDialog.Builder alert = new AlertDialog.Builder(MilkAadhaarSubmit.this);
                                        alert.setMessage(supplyResponse.message);
                                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                Intent intent = new Intent(MilkAadhaarSubmit.this,MainActivity.class);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                                                // Not cancelable, so the only way out is the button,
                                                // which ends this screen.
                                                alert.setCancelable(false);
                                        alert.create();
                                        alert.show();
                                    }else{
                                        utilsManager.alertAhowDialog(displayAadhaar+" ఈ నెంబర్ తో బయోమెట్రిక్ మిస్సామచ్ అయినది, మల్లి రెండో సారి ప్రయత్నించండి");
                                    }
                                }
                            } else {
                                utilsManager.alertAhowDialog(response.message());
                            }
                            // Runs for every HTTP response, whatever the status, so the progress
                            // dialog shown before the call is always removed here.
                            utilsManager.removeProgressDialog();
                        }


                        @Override

                        public void onFailure(Call<MilkResponseBean> call, Throwable t) {
                            utilsManager.alertAhowDialog(t.getLocalizedMessage());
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
     * OK closes this activity. The callbacks above use utilsManager's dialog instead of this
     * method.
     */
    public void alertAhowDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();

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
     * Starts MainActivity but does not finish this activity, so it stays on the back stack.
     */
    public void showAlertDialogThis(String message, String positiveBtnString) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
            }
        });
        alert.create();
        alert.show();
    }

    /**
     * Consent dialog. Its constructor also fills the outer html field, which is sent as
     * consentdesc, so the submitted consent text is the text shown here.
     */
    public class ShowDetailsDialog extends Dialog {
        private static final String TAG = "Terms_Conditons_Act";
        private Button btn_Agree;
        String brand = " Dept. Of Women Development & Child Welfare ";
        String tswdcw = " TSWDCW ";
        String sebi = " KRA services as per the SEBI guidelines. ";
        private TextView tv_TermsAndConditions;

        public ShowDetailsDialog(Context context) {
            super(context);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_termsandconditions);
            btn_Agree = findViewById(R.id.btn_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);
            html = Html.fromHtml("<font color=\"#375C95\">This is to inform that <b>" + brand + "</b>" +
                    "is an Authorized User Agency (to avail the AADHAAR based authentication system provided by UIDAI " +
                    "and it follows all the security guidelines and data sharing policies as prescribed by UIDAI. " +
                    "I, the holder of Above Aadhar number  here by give my consent to" +
                    "<b>" + tswdcw + "</b>to obtain my Aadhaar numberand Fingerprint for authentication with UIDAI." +
                    "<b>" + tswdcw + "</b>has informed me that my identity information would only be used and also informed " +
                    "that my biometrics will not be stored / shared and will be submitted to CIDR only for the purpose of authentication.</font>");
            tv_TermsAndConditions.setText(html);
            btn_Agree.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Capture is started before the dismiss call. showDetailsDialog refers to the
                    // instance most recently created by the fingerprint row listener, which is
                    // this dialog.
                    captureFingerPrint();
                    showDetailsDialog.dismiss();

                }
            });
        }

    }
}
