/*
 * Confirms an egg delivery against the receiver's Aadhaar fingerprint. onCreate reads the
 * district, project, sector, AWC, Aadhaar and quantity values passed in the launching intent and
 * shows them, and tapping the fingerprint panel opens a consent dialog. Agreeing there stores the
 * consent text and sends a single-finger capture request, with PID options serialized as XML, to
 * an external RD service app. onActivityResult receives the PID XML, setText pulls the data, key
 * and device attributes out of it, and submiteAadhaarDetails posts them with the supply details
 * through Retrofit. A success status opens the success screen, and a static counter makes the
 * second failed response send the user back to the main screen.
 */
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
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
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

public class EggsAadhaarSubmit extends Activity {

    List<Districts> mAllDistrictList;
    Spinner spin_district;
    Spinner spin_project,eggs_month,eggs_sector,eggs_awc,eggs_indentnumber,eggs_year;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;
    private LinearLayout ll_fringprint;
    LinearLayout ll;
    ConnectivityManager conMgr;
    ProgressDialog mProgressDialog;
    /**
     * Helper bound to this activity. The submit flow uses it for the progress dialog, the toast on
     * success and every error alert.
     */
    UtilsManager utilsManager = new UtilsManager(this);
    private String contractorcode;
    /**
     * Sent as the request's commoditycode, so the server books this submission as eggs.
     */
    private String commoditycode="EG";
    private String stateCode="01";
    private TextView tv_AadhaarName;
    /**
     * Latitude and longitude stay null when GPS cannot give a location, and the request then
     * carries null for both.
     */
    private String latitude;
    private String longitude;
    private String helperName;
    private TextView tv_AadhaarNo;
    String distname = "";
    String distid = "";
    String proCode = "";
    Button eggs_submit;
    String indentqtyno = "";
    String project = "";
    String supplyno = "";
    String supplyqty = "";
    String otp = "";
    String date = "";
    String indentqty ="";
    /**
     * Read from shared preferences in onCreate and sent as loginnumber.
     */
    String tswdcw_login_num="";
    Button eggs_unable_submit,btn_Cancle;
    String indentno = "";
    String indentnumber = "";
    String batchno = "";
    int distCodePstn = 0;
    int ProjectCodePstn = 0;
    int SectorCodePstn = 0;
    int AWCCodePstn = 0;
    EditText eggs_edt_qty, eggs_edt_date, eggs_edt_otp, eggs_indentquantity, eggs_edt_batchno, eggs_indentqty_edt, edt_text;
    String[] month = {"Select month", "January", "February", "March",
             "April",
            "May",
             "June",
            "July",
            "August",
            "September",
             "October",
            "November",
           "December" };
    private int pYear;
    private int pMonth;
    private int pDay;
    /**
     * Static, so it outlives one activity instance. onCreate resets it, and each non-success
     * status from the server increments it.
     */
    static int currentCount=0;
    String MonthName = "";
    String YearName = "";
    String years = "";
    String sector;
    String awc;
    String dist;
    String proj;
    int MonthPosition = 0;
    int YearPosition = 0;
    ImageView leftarrow_imag, bills_reminders;
    TextView tv_AWCName;
    TextView district_name_tv;
    TextView eggs_contractor_name_tv_label,eggs_contractor_name_tv_value;
    Opts opts = new Opts();
    TextView eggs_indentno;
    boolean connected = false;
    TextView tv_Total_Quantity;
    public String displayyesno = "";
    /**
     * Filled by Simple XML from the raw PID string in onActivityResult. The request itself is
     * built from the fields that setText reads with DOM and XPath.
     */
    public PidData pidData = null;
    /**
     * Assigned in onCreate and used by onActivityResult. Because onCreate runs before any capture
     * result can arrive, it is set when that callback reads it.
     */
    public Serializer serializer = null;
    SharedPreferences.Editor toEdit;
    ShowDetailsDialog showDetailsDialog;
    String userid;
    /**
     * The fields from mantreData to skeyCi are written by setText from one PID response and read
     * by submiteAadhaarDetails. Each new capture overwrites them.
     */
    private String mantreData;
    private String mantreHmac;
    private String mantreSkey;
    private String mantraRdsId;
    private String mantraRdsVer;
    private String mantraDpId;
    private String mantraDC;
    private String mantraMi;
    private String mantraMc;
    private String skeyCi;
    /**
     * Fixed when the screen opens, not when the fingerprint is captured, and sent as the request's
     * crt value.
     */
    private String displayDateTime;
    TextView tv_Dialog_Nandini1000;
    TextView tv_Dialog_Vijaya200;
    TextView tv_Dialog_Nandini200;
    private String nandini1000Value;
    private String nandini200Value;
    private String vijaya200Value;
    TextView tv_TotalSupplyQuantity;
    private String subcommname;
    private String subcommid;
    private String CommCode;
    private String units;
    /**
     * "T" shows the teacher row and "H" shows the helper row. The value is also sent as
     * receivedby.
     */
    private String receiverby;
    private String sysid;
    public TextView tv_Helper_Name;
    private TextView tv_TeacherLabel;
    public TextView tv_TeacherNameDialog;
    private LinearLayout ll_teacher_name;
    private LinearLayout ll_helper_name;
    private String teacherName;
    private String awccode;
    private String districtcode;
    private String sectorcode;
    private String projectcode;
    ImageView iv_CaptureFP;
    /**
     * Supply quantity passed in by the caller. It is shown with the unit label and sent as
     * supplyquantity.
     */
    private String finalResult;
    private String awcName;
    private TextView tv_AadhaarNoEggs;
    private String aadhaarno;
    private String aadhaarname;
    private String displayAadhaar;
    String resultpidata;
    private String finalResult1;
    private String finalResult2;
    private String finalResult3;
    private String monthyear;
    private Double value;

    private RadioGroup radioSupplyno;
    private RadioButton radioSupplynoButton;

    private  String aadharnumber="123412341234";
    ImageView iv_WithOutFacial;
    private TextView txt_version;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; Android throws if a window feature
        // is requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.showeggsdetails_dialog);
        currentCount = 0; // a new screen is a new receiver: the mismatch count starts again

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);



        serializer = new Persister();

        txt_version = findViewById(R.id.txt_version);

        String versionName="2.7";
        txt_version.setText("Ver."+versionName);



        tv_AadhaarName=findViewById(R.id.tv_AadhaarName);
        tv_AadhaarNo=findViewById(R.id.tv_AadhaarNo);
        tv_TeacherLabel=findViewById(R.id.tv_TeacherLabel);
        iv_CaptureFP=findViewById(R.id.iv_CaptureFP);
        iv_WithOutFacial=findViewById(R.id.iv_WithOutFacial);
        tv_AWCName=findViewById(R.id.tv_AWCName);
        tv_Total_Quantity=findViewById(R.id.tv_Total_Quantity);
        tv_Dialog_Nandini1000=findViewById(R.id.tv_Dialog_Nandini1000);
        tv_Dialog_Nandini200=findViewById(R.id.tv_Dialog_Nandini200);
        tv_Dialog_Vijaya200=findViewById(R.id.tv_Dialog_Vijaya200);

        tv_TotalSupplyQuantity=findViewById(R.id.tv_TotalSupplyQuantity);
        tv_TeacherNameDialog=findViewById(R.id.tv_TeacherNameDialog);
        tv_Helper_Name=findViewById(R.id.tv_Helper_Name);
        ll_teacher_name=findViewById(R.id.ll_teacher_name);
        ll_helper_name=findViewById(R.id.ll_helper_name);
        tv_AadhaarNoEggs=findViewById(R.id.tv_AadhaarNoEggs);
        ll_fringprint=findViewById(R.id.ll_fringprint);
        eggs_submit=findViewById(R.id.eggs_submit);
        leftarrow_imag=findViewById(R.id.leftarrow_imag);
        bills_reminders=findViewById(R.id.bills_reminders);
        ll=findViewById(R.id.ll);


        // The returned value is not stored; only the login number read next is kept.
        AppSharePreferenceManager.getStringData(this, AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(this, AppSharePreferenceManager.tswdcw_login_num);


        // Without a location it only shows the settings prompt, and latitude and longitude remain
        // null for this screen's lifetime.
        GPSTracker gps = new GPSTracker(this);
        // check if GPS enabled
        if (!gps.canGetLocation()) {
            // can't get location
            // GPS or Network is not enabled
            // Ask user to enable GPS/network in settings
            gps.showSettingsAlert();
        } else {

            // Concatenating with "" turns the double coordinates into their decimal string form
            // for the request.
            latitude = "" + gps.getLatitude();
            longitude = "" + gps.getLongitude();
        }


            leftarrow_imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            contractorcode = AppSharePreferenceManager.getStringData(EggsAadhaarSubmit.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

            // The pattern gives year/month/day, 24-hour time and milliseconds, separated as
            // written in the pattern.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss.SSS");
            displayDateTime = formatter.format(Calendar.getInstance().getTime());

            // getString returns null for any missing key. That replaces the "" defaults of distid,
            // proCode, indentqtyno and supplyno as well.
            Bundle extras=getIntent().getExtras();
            if (extras!=null){
                distid=extras.getString("distid");
                proCode=extras.getString("proCode");
                sectorcode=extras.getString("sectorcode");
                awccode=extras.getString("awccode");
                aadhaarno=extras.getString("aadhaarno");
                indentqtyno=extras.getString("indentqtyno");
                supplyno=extras.getString("supplyno");
                finalResult=extras.getString("finalResult");
                receiverby=extras.getString("receiverby");
                awcName=extras.getString("awcName");
                aadhaarname=extras.getString("aadhaarname");
                displayAadhaar=extras.getString("teacherAadhaarNo");
            }
            // Together with the next block this picks one row. "T" fills the teacher row and hides
            // the helper row, "H" does the reverse, and null hides both. Any other value leaves
            // both rows visible but unfilled.
            if (receiverby != null && !receiverby.equalsIgnoreCase("H")) {
                if (receiverby.equalsIgnoreCase("T")) {
                    tv_TeacherNameDialog.setText(aadhaarname);
                    tv_AadhaarNoEggs.setText(displayAadhaar);
                }
            } else {
                ll_teacher_name.setVisibility(View.GONE);
            }

            if (receiverby != null && !receiverby.equalsIgnoreCase("T")) {
                if (receiverby.equalsIgnoreCase("H")) {
                    tv_Helper_Name.setText(aadhaarname);
                    tv_AadhaarNoEggs.setText(displayAadhaar);

                }
            } else {
                ll_helper_name.setVisibility(View.GONE);
            }


            tv_AWCName.setText(awcName);
            // The indent quantity and the supply quantity are shown with a Telugu unit label
            // appended; the supply line also gets a " : " prefix.
            tv_Total_Quantity.setText(indentqtyno+" గుడ్లు");
            tv_TotalSupplyQuantity.setText(" : "+finalResult+" గుడ్లు");

            // Each tap builds a new consent dialog and stores it in showDetailsDialog. Its Agree
            // button dismisses it through that field. Because it is not cancelable, Back and
            // outside touches do not close it; only Agree does.
            ll_fringprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailsDialog = new ShowDetailsDialog(EggsAadhaarSubmit.this);
                    showDetailsDialog.setCancelable(false);
                    showDetailsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    showDetailsDialog.show();

                }
            });



            bills_reminders.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {

                    // The listener is attached only to bills_reminders, so this is the only case
                    // that can match.
                    switch (v.getId()) {

                        case R.id.bills_reminders:

                            AlertDialog.Builder alert =
                                    new AlertDialog.Builder(EggsAadhaarSubmit.this);

                            alert.setMessage("Do you want to Logout?");

                            alert.setPositiveButton("Yes",
                                    new DialogInterface.OnClickListener() {

                                        public void onClick(DialogInterface dialog,
                                                            int which) {

                                            Intent mIntent = new Intent(EggsAadhaarSubmit.this, Login.class);
                                            // NEW_TASK with CLEAR_TASK empties the task's back
                                            // stack, so pressing Back on the login screen cannot
                                            // return here.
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

                            break;

                    }

                }

            });
    }

    /**
     * Gets the PID options XML and, if building it succeeded, asks any app that handles the RD
     * service capture action for a fingerprint. Request code 1 must match the case in
     * onActivityResult. If no app handles the action, startActivityForResult throws, and the
     * exception is only logged.
     */
    private void captureFingerPrint() {
        try {
            String pidOption = getPIDOptions();
            Log.d("QQQQQQ", pidOption);
            if (pidOption != null) {
                Log.e("PidOptions", pidOption);
                Intent intent = new Intent();
                intent.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                intent.putExtra("PID_OPTIONS", pidOption);
                startActivityForResult(intent, 1);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

    }

    /**
     * Builds the PID options XML for one finger. The Opts object is a field and is overwritten on
     * every call. The iris and p counts and types are 0, and env is "P". The options are wrapped
     * in a PidOptions with ver "1.0" and written by Simple XML. Returns null if serialization
     * throws.
     */
    private String getPIDOptions() {
        try {
            int fingerCount=1;
            String fPTimeOUT="10000";
            String fpColour="0";
            String fpFormat="0";
            String fPPIDVer="2.0";
            String fpPosh="UNKNOWN";


            opts.fCount = String.valueOf(fingerCount);
            opts.fType = fpColour;
            opts.iCount = "0";
            opts.iType = "0";
            opts.pCount = "0";
            opts.pType = "0";
            opts.format = fpFormat;
            opts.pidVer = fPPIDVer;
            opts.timeout = fPTimeOUT;
			opts.posh = fpPosh;
            opts.env ="P";


            // PidOptions holds the shared opts object itself, so the XML reflects the values set
            // just above.
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;

            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            return writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the fingerprint capture, is handled. A cancelled capture, a null
        // intent or a missing PID_DATA extra does nothing and shows no message.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        try {
                            String result = data.getStringExtra("PID_DATA");
                            Log.i("data", "data" + data);
                            if (result != null) {
                                // The read comes before setText inside the same try, so PID XML
                                // that Simple XML cannot map never reaches setText or the
                                // submission.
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

    /**
     * onActivityResult runs on the main thread, so runOnUiThread executes the parsing immediately.
     * The fields are therefore set before the mantreData check below. Any missing Data, Hmac, Skey
     * or DeviceInfo attribute yields a null node, the NullPointerException is caught, mantreData
     * is cleared, and the user sees "Device Not Connected" instead of a submission.
     */
    private void setText(final String message) {
        runOnUiThread(new Runnable() {
            public void run() {

                try {
                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    // PID data comes from another app; entities are not expanded
                    dbf.setExpandEntityReferences(false);
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(message));
                    Document doc = db.parse(is);
                    // item(0) takes the first element of each name. If there is none it returns
                    // null, and getTextContent throws into the catch.
                    mantreData = doc.getElementsByTagName("Data").item(0).getTextContent();
                    mantreHmac = doc.getElementsByTagName("Hmac").item(0).getTextContent();
                    mantreSkey = doc.getElementsByTagName("Skey").item(0).getTextContent();

                    XPathFactory xPathfactory = XPathFactory.newInstance();

                    XPath xpath = xPathfactory.newXPath();
                    // The predicate selects DeviceInfo elements that carry a dc attribute. If no
                    // element has it, item(0) is null and the next line throws into the catch.
                    // Each attribute below is read the same way.
                    XPathExpression exprDC = xpath.compile("//PidData/DeviceInfo[@dc]");
                    NodeList dcNodes = (NodeList) exprDC.evaluate(doc, XPathConstants.NODESET);
                    Node dcNode = dcNodes.item(0);
                    mantraDC = dcNode.getAttributes().getNamedItem("dc").getNodeValue();

                    XPathExpression expr_dpId = xpath.compile("//PidData/DeviceInfo[@dpId]");
                    NodeList dpId_Nodes = (NodeList) expr_dpId.evaluate(doc, XPathConstants.NODESET);
                    Node dpId_Node = dpId_Nodes.item(0);
                    mantraDpId = dpId_Node.getAttributes().getNamedItem("dpId").getNodeValue();


                    XPathExpression expr_mc = xpath.compile("//PidData/DeviceInfo[@mc]");
                    NodeList mc_Nodes = (NodeList) expr_mc.evaluate(doc, XPathConstants.NODESET);
                    Node mc_Node = mc_Nodes.item(0);
                    mantraMc = mc_Node.getAttributes().getNamedItem("mc").getNodeValue();

                    XPathExpression expr_mi = xpath.compile("//PidData/DeviceInfo[@mi]");
                    NodeList mi_Nodes = (NodeList) expr_mi.evaluate(doc, XPathConstants.NODESET);
                    Node mi_Node = mi_Nodes.item(0);
                    mantraMi = mi_Node.getAttributes().getNamedItem("mi").getNodeValue();

                    XPathExpression expr_Rds_id = xpath.compile("//PidData/DeviceInfo[@rdsId]");
                    NodeList Rds_id_Nodes = (NodeList) expr_Rds_id.evaluate(doc, XPathConstants.NODESET);
                    Node Rds_id_Node = Rds_id_Nodes.item(0);
                    mantraRdsId = Rds_id_Node.getAttributes().getNamedItem("rdsId").getNodeValue();

                    XPathExpression expr_Rds_ver = xpath.compile("//PidData/DeviceInfo[@rdsVer]");
                    NodeList Rds_ver_Nodes = (NodeList) expr_Rds_ver.evaluate(doc, XPathConstants.NODESET);
                    Node Rds_ver_Node = Rds_ver_Nodes.item(0);
                    mantraRdsVer = Rds_ver_Node.getAttributes().getNamedItem("rdsVer").getNodeValue();

                    // ci comes from the Skey element, not DeviceInfo, and is sent with the session
                    // key as the request's ci value.
                    XPathExpression expr_SKEY_ci = xpath.compile("//PidData/Skey[@ci]");
                    NodeList SKEY_ci_Nodes = (NodeList) expr_SKEY_ci.evaluate(doc, XPathConstants.NODESET);
                    Node SKEY_ci_Node = SKEY_ci_Nodes.item(0);
                    skeyCi = SKEY_ci_Node.getAttributes().getNamedItem("ci").getNodeValue();


                    // sysid is the value of the additional_info Param named "sysid", wherever it stands
                    Node sysidParam = (Node) xpath.evaluate("//additional_info/Param[@name='sysid']", doc, XPathConstants.NODE);
                    // A missing sysid does not stop the flow: only a toast is shown, and the
                    // request is sent with udc set to null.
                    if (sysidParam != null) {
                        sysid = sysidParam.getAttributes().getNamedItem("value").getNodeValue();
                    } else {
                        sysid = null;
                        Toast.makeText(EggsAadhaarSubmit.this, "sysid", Toast.LENGTH_LONG).show();
                    }


                    Log.e("dc", "" + mantraDC);
                    Log.e("dpId", "" + mantraDpId);
                    Log.e("mi", "" + mantraMi);
                    Log.e("mc", "" + mantraMc);
                    Log.e("rdsId", "" + mantraRdsId);
                    Log.e("rdsVer", "" + mantraRdsVer);
                    Log.e("skeyCi", "" + skeyCi);
                    Log.e("sysid", "" + sysid);

                } catch (Exception e) {
                    e.printStackTrace();
                    // Clearing mantreData here also covers failures after it was set, so any
                    // parsing failure turns into the "Device Not Connected" alert.
                    mantreData = null;
                }
            }
        });


        // A non-null mantreData means every required field was read above. Only then is the
        // network request sent.
        if (mantreData == null) {

            utilsManager.showAlertDialog("",
                    "Device Not Connected", "", null, "", null, "OK");

        } else {
            submiteAadhaarDetails();
        }

    }
    /**
     * Sends the captured PID block and the supply details to the eggs biometric endpoint and
     * handles the reply. The contractor code is read again from preferences so the latest stored
     * value is sent. The Retrofit call is asynchronous, and its callbacks run on the main thread.
     */
    private void submiteAadhaarDetails() {
        contractorcode= AppSharePreferenceManager.getStringData(this,AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
        runOnUiThread(new Runnable() {
            public void run() {
                try {

                    // Shown before the request. Both callbacks below remove it once a reply or a
                    // failure arrives.
                    utilsManager.showProgressDialog("", "Please wait...");

                    OkHttpClient client = new OkHttpClient.Builder()
                            .build();
                    // A new client and Retrofit instance is built for every submission, with Gson
                    // converting the request and response beans.
                    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://api-host.example/WDCWServices/api/").client(client).addConverterFactory(GsonConverterFactory.create()).build();
                    Api api = 	retrofit.create(Api.class);

                    MilkRequestBean milkRequestBean = new MilkRequestBean();
                    milkRequestBean.id = aadhaarno;
                    milkRequestBean.maccode ="";
                    milkRequestBean.udc = sysid;
                    milkRequestBean.ip ="";
                    milkRequestBean.crt = displayDateTime;
                    milkRequestBean.skey = mantreSkey;
                    milkRequestBean.pid = mantreData;
                    milkRequestBean.hmac = mantreHmac;
                    milkRequestBean.ci = skeyCi;
                    milkRequestBean.bt ="";
                    milkRequestBean.pincode = "500033";
                    milkRequestBean.attemptCount = "";
                    milkRequestBean.rdsid = mantraRdsId;
                    milkRequestBean.rdsver = mantraRdsVer;
                    milkRequestBean.dpid = mantraDpId;
                    milkRequestBean.dc = mantraDC;
                    milkRequestBean.mi = mantraMi;
                    milkRequestBean.mc = mantraMc;
                    // html is set only when ShowDetailsDialog is constructed. Capture starts from
                    // that dialog, so the plain text of the consent shown to the user is sent
                    // here.
                    milkRequestBean.consentdesc = String.valueOf(html);
                    milkRequestBean.longitude = longitude;
                    milkRequestBean.latitude = latitude;
                    milkRequestBean.receivedby =receiverby;
                    // Always "Y": reaching this point requires that the user pressed Agree in the
                    // consent dialog.
                    milkRequestBean.Consent =yes;
                    milkRequestBean.districtcode = distid;
                    milkRequestBean.projectcode = proCode;
                    milkRequestBean.sectorcode =sectorcode;
                    milkRequestBean.awccode = awccode;
                    milkRequestBean.contractorcode = contractorcode;
                    milkRequestBean.monthyear = "";
                    milkRequestBean.indentquantity = indentqtyno;
                    // String.valueOf turns a null finalResult into the text "null" rather than
                    // failing.
                    milkRequestBean.supplyquantity = String.valueOf(finalResult);
                    milkRequestBean.supplyno = supplyno;
                    milkRequestBean.supplydate = "";
                    milkRequestBean.otp = "";
                    milkRequestBean.loginnumber= tswdcw_login_num;
                    milkRequestBean.commoditycode= commoditycode;
                    milkRequestBean.subcommid= "";
                    milkRequestBean.subcommsupplyqty="";
                    // The request's version is fixed text of its own, separate from the version
                    // label shown on screen.
                    milkRequestBean.version="2.5";

                    Call<MilkResponseBean> call = api.getEggsBioData(milkRequestBean);

                    call.enqueue(new Callback<MilkResponseBean>() {
                        @Override
                        public void onResponse(retrofit2.Call<MilkResponseBean> call, retrofit2.Response<MilkResponseBean> response) {
                            // Only HTTP 200 is parsed. Any other code shows the HTTP reason phrase
                            // in an alert.
                            if (response.code() == 200) {
                                MilkResponseBean supplyResponse = response.body();

                                // Status "000" is the only success value. Any other status counts
                                // as a biometric mismatch.
                                if (supplyResponse.status.equalsIgnoreCase("000")) {

                                     utilsManager.customToastMessage(EggsAadhaarSubmit.this, supplyResponse.message+"to : "+aadhaarname+receiverby);
                                    Intent i = new Intent(EggsAadhaarSubmit.this, SuccessActivity.class);
                                    i.putExtra("KYC_MSG","Success");
                                    startActivity(i);
                                    showDetailsDialog.dismiss();

                                } else {
                                    // Trace: the first failure moves currentCount from 0 to 1, so
                                    // count is 1 and the retry message is shown. The second
                                    // failure moves it to 2, which opens the blocking alert and
                                    // resets the counter to 0 for the next round.
                                    currentCount++;
                                    count = currentCount;

                                    if (count == 2) {
                                        currentCount = 0;

                                        AlertDialog.Builder alert =
                                                new AlertDialog.Builder(EggsAadhaarSubmit.this);
                                        alert.setMessage(supplyResponse.message);
                                        // The alert is not cancelable, so the user must press Yes,
                                        // which opens the main screen and closes this one.
                                        alert.setPositiveButton("Yes",
                                                new DialogInterface.OnClickListener() {

                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {

                                                        Intent intent = new Intent(EggsAadhaarSubmit.this, MainActivity.class);
                                                        startActivity(intent);
                                                        finish();

                                                    }
                                                });
                                        alert.setCancelable(false);

                                        alert.create();

                                        alert.show();
                                    }else {
                                        // Shows a Telugu message containing the receiver's
                                        // displayed Aadhaar number and asks for a second attempt.
                                        utilsManager.alertAhowDialog(displayAadhaar+" ఈ నెంబర్ తో బయోమెట్రిక్ మిస్సామచ్ అయినది, మల్లి రెండో సారి ప్రయత్నించండి");

                                    }
                                }



                            } else {
                                utilsManager.alertAhowDialog(response.message());
                            }
                            utilsManager.removeProgressDialog();
                        }

                        @Override
                        public void onFailure(retrofit2.Call<MilkResponseBean> call, Throwable t) {
                            // Called for network errors or a body Gson cannot convert. The
                            // throwable's message is shown, and the progress dialog is removed.
                            utilsManager.alertAhowDialog(t.getLocalizedMessage());
                            utilsManager.removeProgressDialog();
                        }

                    });


                } catch ( Exception ex )
                {
                    ex.getMessage();
                }
            }
        });
    }

    /**
     * Shows an error alert titled for the Aadhaar service. Pressing OK finishes this activity.
     */
    public void alertAhowDialog(String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(EggsAadhaarSubmit.this).create();
        alertDialog.setTitle("Failed At Aadhaar Service");


        alertDialog.setMessage(message);

        alertDialog.setIcon(R.drawable.ic_wrong);

        // Setting OK Button
        alertDialog.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        finish();

                    }
                });

        // Showing Alert Message
        alertDialog.show();

    }

    /**
     * Non-cancelable alert whose button opens the main screen. This activity is not finished, so
     * it stays on the back stack.
     */
    public void showAlertDialogThis(String message, String positiveBtnString) {

        AlertDialog.Builder alert =
                new AlertDialog.Builder(this);

        alert.setMessage(message);
        alert.setCancelable(false);

        alert.setPositiveButton(positiveBtnString,
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog,
                                        int which) {

                        Intent i = new Intent(EggsAadhaarSubmit.this.getBaseContext(), MainActivity.class);
                        startActivity(i);

                    }
                });


        alert.create();

        alert.show();
    }
    /**
     * Receives a copy of currentCount after each failure, and the branch decides on that copy.
     */
    public int count = 0;


    /**
     * Inner, non-static dialog, so its Agree button can call the activity's captureFingerPrint and
     * set the activity's html field. Constructing it is what provides the consent text that the
     * request later sends.
     */
    public class ShowDetailsDialog extends Dialog {
        private static final String TAG = "Terms_Conditons_Act";
        String brand = " Dept. Of Women Development & Child Welfare ";
        String tswdcw = " TSWDCW ";
        String sebi = " KRA services as per the SEBI guidelines. ";
        private Button btn_Agree;
        private TextView tv_TermsAndConditions;

        public ShowDetailsDialog(Context context) {
            super(context);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_termsandconditions);


            btn_Agree = findViewById(R.id.btn_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);
            // The agency name and the short name are placed in bold. The whole text is wrapped in
            // one colored font tag before Html parses it.
            final String htmlAsString =
                    "<font color=\"#375C95\">" + "This is to inform that " + "<b>" + brand + "</b>" +
                            "is an Authorized User Agency (to avail the AADHAAR based " +
                            "authentication system provided by UIDAI and it follows all the security " +
                            "guidelines and data sharing policies as prescribed by UIDAI. I, the holder of Above Aadhar number  here by " +
                            "give my consent to" + "<b>" + tswdcw + "</b>" +
                            "to obtain my Aadhaar number" + "and Fingerprint for authentication with UIDAI." + "<b>" + tswdcw + "</b>" +
                            "has informed me that my identity information would only" +
                            " be used and also informed that my biometrics will not be stored / shared and will be submitted to CIDR only for the purpose of authentication.</font>";

            // This writes the activity's html field, not a dialog field, so the value stays
            // available to submiteAadhaarDetails after the dialog closes.
            html = Html.fromHtml(htmlAsString);

            tv_TermsAndConditions.setText(html);
            btn_Agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The capture intent is launched first, and then the dialog is closed through
                    // the activity's field. That field refers to this dialog because it was
                    // assigned before show was called.
                    captureFingerPrint();
                    showDetailsDialog.dismiss();

                }
            });


        }
    }

    /**
     * Null until the first consent dialog is built. The request sends its plain text as
     * consentdesc.
     */
    private Spanned html;
    /**
     * Sent as the request's Consent flag.
     */
    String yes = "Y";
}
