/*
 * Records an oil supply to the receiver named in the launching intent, using Aadhaar fingerprint
 * authentication. onCreate copies location codes, the Aadhaar number, quantities and the receiver
 * role from the intent extras into fields and shows them. The fingerprint row opens a consent
 * dialog whose agree button starts an RD service capture with request code 1. onActivityResult
 * passes the returned PID XML to setText, which pulls Data, Hmac, Skey and device attributes into
 * fields and then calls submiteAadhaarDetails to post everything through Retrofit. A failed or
 * rejected submission shows a row that forwards the same extras to OilWithPhotoActivity.
 */
package com.dorvatix.tswdcw.oil;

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

import com.dorvatix.tswdcw.Login;
import com.dorvatix.tswdcw.MainActivity;
import com.dorvatix.tswdcw.R;
import com.dorvatix.tswdcw.UtilsManager;
import com.dorvatix.tswdcw.mantra.Opts;
import com.dorvatix.tswdcw.mantra.PidData;
import com.dorvatix.tswdcw.mantra.PidOptions;
import com.dorvatix.tswdcw.mantra.aadharformat.SuccessActivity;
import com.dorvatix.tswdcw.retrofit.Api;
import com.dorvatix.tswdcw.retrofit.OilRequestBean;
import com.dorvatix.tswdcw.retrofit.OilResponseBean;
import com.dorvatix.tswdcw.utils.GPSTracker;

import java.io.StringReader;
import java.io.StringWriter;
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

/**
 * Keeps all screen state in instance fields. onCreate fills them from extras and preferences,
 * setText fills them from the capture reply, and submiteAadhaarDetails reads them, so those three
 * must run in that order for one submission.
 */
public class OilAadhaarSubmit extends Activity {

    TextView district_name_tv;
    TextView eggs_contractor_name_tv_label, eggs_contractor_name_tv_value;
    TextView eggs_indentno;

    Spinner eggs_sector, spin_district, spin_project, eggs_month, eggs_year, eggs_indentnumber, eggs_awc;
    private Spanned html;
    private TextView tv_AadhaarName;
    private TextView tv_AadhaarNo;

    Button btn_Cancle, eggs_submit, eggs_unable_submit;

    EditText edt_text, eggs_edt_otp,
            eggs_indentquantity, eggs_indentqty_edt,
            eggs_edt_date, eggs_edt_batchno, eggs_edt_qty;

    private RadioGroup radioSupplyno;
    private RadioButton radioSupplynoButton;

    private LinearLayout ll_teacher_name, ll_helper_name, ll_fringprint, ll_WithOutFacial;
    LinearLayout ll;
    //List Values Of Districts
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;
    ImageView leftarrow_imag, bills_reminders;

    private String nandini1000Value, nandini200Value, vijaya200Value;
    private TextView tv_TeacherLabel;
    private Double value;
    SharedPreferences.Editor toEdit;

    /**
     * Built during field initialisation with this activity as its argument, so it already exists
     * when onCreate runs. The network callbacks use it for the progress dialog, toasts and error
     * alerts.
     */
    UtilsManager utilsManager=new UtilsManager(this);
    private String commoditycode= "EG";
    private String stateCode="01";
    ConnectivityManager conMgr;

    private String CommCode;
    private String subcommid;
    private String subcommname;

    private TextView txt_version;


    // Global Variables
    String distname = "";
    String distid = "";
    String proCode = "";
    String project = "";
    private String receiverby;// T for teacher, H for Helper
    private String contractorcode;
    private String sectorcode;
    private String awccode;
    String indentqtyno = "";
    String supplyno = "";
    String supplyqty = "";
    String otp = "";
    String date = "";
    String indentqty = "";
    private String awcName;
    private String teacherName;
    private String aadhaarname;
    private String helperName;
    TextView tv_AWCName;
    TextView tv_Total_Quantity;
    TextView tv_Dialog_Nandini1000;
    TextView tv_Dialog_Nandini200;
    TextView tv_Dialog_Vijaya200;
    TextView tv_TotalSupplyQuantity;
    public TextView tv_TeacherNameDialog, tv_Helper_Name;
    ImageView iv_CaptureFP, iv_WithOutFacial;
    private String aadhaarno;
    String indentnumber = "";
    String indentno = "";
    String batchno = "";
    private String districtcode;
    private String projectcode;
    private String units;

    String userid;
    ProgressDialog mProgressDialog;

    private String finalResult;
    private String finalResult1;
    private String finalResult2;
    private String finalResult3;

    String tswdcw_login_num = "";

    private String latitude, longitude;
    String dist, proj, sector, awc;

    private String monthyear;
    private int pDay, pMonth, pYear;

    String[] month = {"Select month", "January", "February", "March", "April", "May", "June", "July", "August",
            "September", "October", "November", "December"};
    String MonthName = "";
    String YearName = "";
    String years = "";

    int distCodePstn = 0;
    int ProjectCodePstn = 0;
    int SectorCodePstn = 0;
    int AWCCodePstn = 0;

    int MonthPosition = 0;
    int YearPosition = 0;

    /**
     * One shared Opts instance; every call to getPIDOptions overwrites its fields before they are
     * serialized.
     */
    Opts opts = new Opts();
    boolean connected = false;
    public String displayyesno = "";
    /**
     * Filled only after a successful capture. pidData holds the deserialized object and
     * resultpidata holds the raw XML string that setText parses again.
     */
    public PidData pidData = null;
    public Serializer serializer = null;
    String resultpidata;
    private String aadharnumber = "999999999999";

    /**
     * Values taken from the capture reply by setText and copied into the request by
     * submiteAadhaarDetails. mantreData doubles as the flag that decides whether a submission is
     * attempted.
     */
    private String mantraDC;
    private String mantraDpId;
    private String mantraMc;
    private String mantraMi;
    private String mantraRdsId;
    private String mantraRdsVer;
    private String mantreData;
    private String mantreHmac;
    private String mantreSkey;
    private String skeyCi;
    private String sysid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_oil_aadhaarsubmit);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // onActivityResult needs this Persister to deserialize PID_DATA; the field is null until
        // this line runs.
        serializer = new Persister();


        txt_version=findViewById(R.id.txt_version);
        String versionName = "2.7";
        txt_version.setText("Ver." + versionName);

        tv_AadhaarName = findViewById(R.id.tv_AadhaarName);
        tv_AadhaarNo = findViewById(R.id.tv_AadhaarNo);
        tv_TeacherLabel = findViewById(R.id.tv_TeacherLabel);

        iv_CaptureFP = findViewById(R.id.iv_CaptureFP);
        iv_WithOutFacial = findViewById(R.id.iv_WithOutFacial);
        tv_AWCName = findViewById(R.id.tv_AWCName);
        tv_Total_Quantity = findViewById(R.id.tv_Total_Quantity);
        tv_Dialog_Nandini1000 = findViewById(R.id.tv_Dialog_Nandini1000);
        tv_Dialog_Nandini200 = findViewById(R.id.tv_Dialog_Nandini200);
        tv_Dialog_Vijaya200 = findViewById(R.id.tv_Dialog_Vijaya200);
        tv_TotalSupplyQuantity = findViewById(R.id.tv_TotalSupplyQuantity);
        tv_TeacherNameDialog = findViewById(R.id.tv_TeacherNameDialog);
        tv_TeacherNameDialog = findViewById(R.id.tv_TeacherNameDialog);
        tv_Helper_Name = findViewById(R.id.tv_Helper_Name);
        ll_teacher_name = findViewById(R.id.ll_teacher_name);
        ll_helper_name = findViewById(R.id.ll_helper_name);

        ll_fringprint = findViewById(R.id.ll_fringprint);
        ll_WithOutFacial = findViewById(R.id.ll_WithOutFacial);

        eggs_submit = findViewById(R.id.eggs_submit);


        leftarrow_imag = findViewById(R.id.leftarrow_imag);
        bills_reminders = findViewById(R.id.bills_reminders);

        ll = findViewById(R.id.ll);

        AppSharePreferenceManager.getStringData(OilAadhaarSubmit.this, AppSharePreferenceManager.KEY_NAME);

        // The login number stored in preferences; it is sent as loginnumber and forwarded to the
        // photo screen.
        tswdcw_login_num = AppSharePreferenceManager.getStringData(OilAadhaarSubmit.this, AppSharePreferenceManager.tswdcw_login_num);

        GPSTracker gps = new GPSTracker(this);

        // Without a location the settings alert is shown; the buttons below get their handlers
        // either way.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            // Coordinates are kept as strings through concatenation, e.g. 17.4 becomes "17.4".
            // When no location is available, both fields stay null and the request carries null
            // for latitude and longitude.
            latitude = gps.getLatitude() + "";
            longitude = gps.getLongitude() + "";
        }


            leftarrow_imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            //Contractor Code
            contractorcode = AppSharePreferenceManager.getStringData(OilAadhaarSubmit.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);


            // The extras keys must match the ones the launching screen used. Without a bundle, the
            // string fields keep their initial values ("" for distid and proCode, null for
            // receiverby, awcName and the others).
            Bundle bundle = getIntent().getExtras();

            if (bundle != null) {

                distid = bundle.getString("distid");
                proCode = bundle.getString("proCode");
                sectorcode = bundle.getString("sectorcode");
                awccode = bundle.getString("awccode");
                aadhaarno = bundle.getString("aadhaarno");
                indentqtyno = bundle.getString("indentqtyno");
                supplyno = bundle.getString("supplyno");
                finalResult = bundle.getString("finalResult");
                receiverby = bundle.getString("receiverby");
                awcName = bundle.getString("awcName");
                aadhaarname = bundle.getString("aadhaarname");


            }

            // Together with the next block, this picks which name row shows. With "H", the teacher
            // row is hidden and the helper row gets aadhaarname. With "T", the teacher row gets
            // the name and the helper row is hidden. With null, both rows are hidden. Any other
            // value leaves both rows as the layout defines them, with no name set.
            if (receiverby != null) {
                if (receiverby.equalsIgnoreCase("H")) {

                    ll_teacher_name.setVisibility(View.GONE);


                } else if (receiverby.equalsIgnoreCase("T")) {
                    tv_TeacherNameDialog.setText(aadhaarname);
                } else {
                    // Normal Transaction
                }
            } else {

                ll_teacher_name.setVisibility(View.GONE);

            }

            if (receiverby != null) {
                if (receiverby.equalsIgnoreCase("H")) {
                    tv_Helper_Name.setText(aadhaarname);
                } else if (receiverby.equalsIgnoreCase("T")) {
                    ll_helper_name.setVisibility(View.GONE);
                } else {
                    // Normal Transaction
                }
            } else {

                ll_helper_name.setVisibility(View.GONE);

            }

            tv_AWCName.setText(awcName);

            // Shows indentqtyno followed by a fixed suffix; the supply total below shows
            // finalResult with the same suffix and a leading " : ".
            tv_Total_Quantity.setText(indentqtyno + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");
            tv_TotalSupplyQuantity.setText(" : " + finalResult + " \u0c32\u0c40\u0c1f\u0c30 \u0c32\u0c32\u0c4b");


            // A new consent dialog is created on every tap. Because it is not cancelable, it
            // closes only through its agree button. The layout width is set after construction so
            // the dialog spans the screen. It is stored in the field so the agree handler can
            // dismiss it.
            ll_fringprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailsDialog = new ShowDetailsDialog(OilAadhaarSubmit.this);
                    showDetailsDialog.setCancelable(false);
                    showDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    showDetailsDialog.show();
                }
            });

            // Fallback path. It forwards the same extras to OilWithPhotoActivity, then finishes so
            // that Back does not return to this screen. finalResult and finalResult1 to
            // finalResult3 are sent as concatenated strings rather than raw values.
            ll_WithOutFacial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    Intent i = new Intent(OilAadhaarSubmit.this, OilWithPhotoActivity.class);
                    i.putExtra("distid", distid);
                    i.putExtra("proCode", proCode);
                    i.putExtra("sectorcode", sectorcode);
                    i.putExtra("awccode", awccode);
                    i.putExtra("indentqtyno", indentqtyno);
                    i.putExtra("supplyno", supplyno);
                    i.putExtra("finalResult", "" + finalResult);
                    i.putExtra("tswdcw_login_num", tswdcw_login_num);
                    i.putExtra("finalResult1", "" + finalResult1);
                    i.putExtra("finalResult2", "" + finalResult2);
                    i.putExtra("finalResult3", "" + finalResult3);
                    i.putExtra("receiverby", receiverby);
                    i.putExtra("awcName", awcName);
                    i.putExtra("aadhaarname", aadhaarname);
                    startActivity(i);
                    finish();

                }
            });


            bills_reminders.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is attached only to bills_reminders, so this single case is the
                    // only one that can match.
                    switch (v.getId()) {

                        case R.id.bills_reminders:
                            AlertDialog.Builder alert = new AlertDialog.Builder(OilAadhaarSubmit.this);
                            alert.setMessage("Do you want to Logout?");
                            alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // NEW_TASK together with CLEAR_TASK starts Login in a fresh
                                    // task and removes this activity and everything under it from
                                    // the back stack.
                                    Intent mIntent = new Intent(OilAadhaarSubmit.this, Login.class);
                                    mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(mIntent);
                                }
                            });
                            // Choosing No runs an empty handler; the dialog closes and the screen
                            // stays as it was.
                            alert.setNegativeButton("No",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    });
                            alert.create();
                            alert.show();
                            break;
                    }


                }
            });


    }

    ShowDetailsDialog showDetailsDialog;

    /**
     * Starts the external capture app. If getPIDOptions returned null, nothing is launched. If no
     * installed app handles the capture action, startActivityForResult throws
     * ActivityNotFoundException, which the catch logs, and the screen stays unchanged. Request
     * code 1 is the only code onActivityResult acts on.
     */
    private void captureFingerPrint() {
        try {
            String pidOption = getPIDOptions();

            Log.d("QQQQQQ", pidOption);


            if (pidOption != null) {
                Log.e("PidOptions", pidOption);
                Intent intent2 = new Intent();
                intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                intent2.putExtra("PID_OPTIONS", pidOption);
                startActivityForResult(intent2, 1);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }


    /**
     * Builds the PID_OPTIONS XML for the capture intent. It asks for one fingerprint (fCount "1")
     * and zero iris and face captures, with format "0", pidVer "2.0", the timeout string "10000"
     * and env "P". The shared opts is wrapped in a PidOptions with ver "1.0" and written out
     * through a Persister. It returns null if serialization throws.
     */
    private String getPIDOptions() {
        String pType = "0";
        String pCount = "0";

        String fType = "0";
        String fCount = "1"; //mandatory

        String iType = "0";
        String iCount = "0";

        String posh = "UNKNOWN";
        String format = "0";
        String pidVer = "2.0";
        String timeOut = "10000";

        String ver = "1.0"; //mandatory
        try {
            opts.fCount = String.valueOf(fCount);
            opts.fType = fType;
            opts.iCount = iCount;
            opts.iType = iType;
            opts.pCount = pCount;
            opts.pType = pType;
            opts.format = format;
            opts.pidVer = pidVer;
            opts.timeout = timeOut;
            opts.posh = posh;
            opts.env = "P";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = ver;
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
        // Only request code 1 with RESULT_OK and non-null data is handled. A cancelled capture or
        // an empty reply does nothing, so no dialog or submission follows.
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    String result = null;
                    if (data != null) {
                        try {
                            result = data.getStringExtra("PID_DATA");
                            Log.i("data", "data" + data);
                            if (result != null) {
                                // If Persister cannot read the reply as PidData, the exception
                                // skips setText entirely, so nothing is parsed or submitted for
                                // that capture.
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
     * Parses the raw PID XML with DOM and XPath into the device and key fields, then either
     * submits or reports that the device is not connected.
     */
    private void setText(final String message) {
        // onActivityResult runs on the main thread, so runOnUiThread executes this Runnable at
        // once, before the mantreData check further down.
        runOnUiThread(new Runnable() {
            public void run() {

                try {


                    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
                    DocumentBuilder db = dbf.newDocumentBuilder();
                    InputSource is = new InputSource();
                    is.setCharacterStream(new StringReader(message));
                    // Parses the whole reply string in memory; malformed XML throws here and ends
                    // in the catch below.
                    Document doc = db.parse(is);


                    // getElementsByTagName(...).item(0) is null when the tag is absent, and the
                    // call then throws. Any missing element stops all parsing after it, and the
                    // catch clears mantreData.
                    mantreData = doc.getElementsByTagName("Data").item(0).getTextContent();
                    mantreHmac = doc.getElementsByTagName("Hmac").item(0).getTextContent();
                    mantreSkey = doc.getElementsByTagName("Skey").item(0).getTextContent();

                    XPathFactory xPathfactory = XPathFactory.newInstance();
                    XPath xpath = xPathfactory.newXPath();
                    // Each predicate such as [@dc] keeps only DeviceInfo elements that carry that
                    // attribute, and only the first match is read. An empty node set makes item(0)
                    // null, so a reply lacking any one of these attributes also ends in the catch,
                    // and the attributes after it are not read.
                    XPathExpression exprDC = xpath.compile("//PidData/DeviceInfo[@dc]");
                    // Here we got Node List
                    NodeList nl = (NodeList) exprDC.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem = nl.item(0);
                    mantraDC = currentItem.getAttributes().getNamedItem("dc").getNodeValue();


                    XPathExpression exprDpId = xpath.compile("//PidData/DeviceInfo[@dpId]");
                    // Here we got Node List
                    NodeList n2 = (NodeList) exprDpId.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem1 = n2.item(0);
                    mantraDpId = currentItem1.getAttributes().getNamedItem("dpId").getNodeValue();


                    XPathExpression exprMc = xpath.compile("//PidData/DeviceInfo[@mc]");
                    // Here we got Node List
                    NodeList n3 = (NodeList) exprMc.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem2 = n3.item(0);
                    mantraMc = currentItem2.getAttributes().getNamedItem("mc").getNodeValue();


                    XPathExpression exprmMi = xpath.compile("//PidData/DeviceInfo[@mi]");
                    // Here we got Node List
                    NodeList n4 = (NodeList) exprmMi.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem3 = n4.item(0);
                    mantraMi = currentItem3.getAttributes().getNamedItem("mi").getNodeValue();


                    XPathExpression exprRdsId = xpath.compile("//PidData/DeviceInfo[@rdsId]");
                    // Here we got Node List
                    NodeList n5 = (NodeList) exprRdsId.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem4 = n5.item(0);
                    mantraRdsId = currentItem4.getAttributes().getNamedItem("rdsId").getNodeValue();

                    XPathExpression exprRdsVer = xpath.compile("//PidData/DeviceInfo[@rdsVer]");
                    // Here we got Node List
                    NodeList n6 = (NodeList) exprRdsVer.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem5 = n6.item(0);
                    mantraRdsVer = currentItem5.getAttributes().getNamedItem("rdsVer").getNodeValue();


                    // The ci attribute is read from the Skey element itself, not from DeviceInfo.
                    // It is sent as ci next to the skey text.
                    XPathExpression exprCI = xpath.compile("//PidData/Skey[@ci]");
                    // Here we got Node List
                    NodeList ci = (NodeList) exprCI.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem6 = ci.item(0);
                    skeyCi = currentItem6.getAttributes().getNamedItem("ci").getNodeValue();


                    // sysid is the value of the additional_info Param named "sysid", wherever it stands
                    Node sysidParam = (Node) xpath.evaluate("//additional_info/Param[@name='sysid']", doc, XPathConstants.NODE);
                    // A missing sysid Param is not an error. sysid becomes null, a toast reading
                    // "sysid" appears, and submission still goes ahead with udc set to null.
                    if (sysidParam != null) {
                        sysid = sysidParam.getAttributes().getNamedItem("value").getNodeValue();
                    } else {
                        sysid = null;
                        Toast.makeText(OilAadhaarSubmit.this, "sysid", Toast.LENGTH_LONG).show();
                    }


                    // All eight values are logged with "" prepended, so a null appears as the text
                    // "null" instead of breaking the call.
                    Log.e("dc", "" + mantraDC);
                    Log.e("dpId", "" + mantraDpId);
                    Log.e("mi", "" + mantraMi);
                    Log.e("mc", "" + mantraMc);
                    Log.e("rdsId", "" + mantraRdsId);
                    Log.e("rdsVer", "" + mantraRdsVer);
                    Log.e("skeyCi", "" + skeyCi);
                    Log.e("sysid", "" + sysid);

                } catch (Exception e) {

                    // Any parse failure lands here, including the null node cases above. The
                    // capture's remaining fields may keep values from this or an earlier parse.
                    e.printStackTrace();
                    mantreData = null;

                }
            }
        });

        // mantreData is the only field checked. A failed parse clears it, so an earlier
        // capture's Data, Hmac and Skey are not submitted again.
        if(mantreData==null){
            // Only an OK button is offered. The user must tap the fingerprint row again to start a
            // new consent and capture.
            utilsManager.showAlertDialog("","Device Not Connected","",null,"",null,"OK");
        }else {
            submiteAadhaarDetails();
        }

    }

    /**
     * Sends one authentication and supply request made from the fields filled by onCreate and
     * setText. Results come back asynchronously through Retrofit's callback.
     */
    private void submiteAadhaarDetails() {

        //Contractor Code
        contractorcode = AppSharePreferenceManager.getStringData(OilAadhaarSubmit.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {

                    // The progress dialog is removed in both onResponse and onFailure, so it stays
                    // up for the whole network call.
                    utilsManager.showProgressDialog("", "Please wait...");
                    // A new OkHttpClient and Retrofit instance is built for each submission;
                    // nothing is reused between attempts.
                    OkHttpClient client = new OkHttpClient.Builder().build();


                    Retrofit.Builder builder = new Retrofit.Builder()
                            .baseUrl("https://services.example/WDCWServices/api/").client(client)
                            .addConverterFactory(GsonConverterFactory.create());
                    Retrofit retrofit = builder.build();


                    Api client1 =retrofit.create(Api.class);

                    OilRequestBean oilRequestBean =new OilRequestBean();

                    // The Aadhaar number from the extras is the id to authenticate. skey, pid,
                    // hmac, ci, udc and the device attributes all come from the last successful
                    // setText parse.
                    oilRequestBean.id = aadhaarno;
                    oilRequestBean.maccode = "";
                    oilRequestBean.udc = sysid;
                    oilRequestBean.ip = "";
                    oilRequestBean.crt = "";
                    oilRequestBean.skey = mantreSkey;
                    oilRequestBean.pid = mantreData;
                    oilRequestBean.hmac = mantreHmac;
                    oilRequestBean.ci = skeyCi;
                    oilRequestBean.bt = "";
                    oilRequestBean.pincode = "500033";
                    oilRequestBean.attemptCount = "";
                    oilRequestBean.rdsid = mantraRdsId;
                    oilRequestBean.rdsver = mantraRdsVer;
                    oilRequestBean.dpid = mantraDpId;
                    oilRequestBean.dc = mantraDC;
                    oilRequestBean.mi = mantraMi;
                    oilRequestBean.mc = mantraMc;
                    oilRequestBean.consentdesc = "";
                    oilRequestBean.longitude = longitude;
                    oilRequestBean.latitude = latitude;
                    oilRequestBean.receivedby = receiverby;
                    oilRequestBean.districtcode = distid;
                    oilRequestBean.projectcode = proCode;
                    oilRequestBean.sectorcode = sectorcode;
                    oilRequestBean.awccode = awccode;
                    oilRequestBean.contractorcode = contractorcode;
                    oilRequestBean.monthyear = "";
                    oilRequestBean.indentquantity = indentqtyno;
                    oilRequestBean.supplyquantity = String.valueOf(finalResult);
                    // Several values are fixed here rather than taken from the screen. supplyno is
                    // always "1" even though a supplyno extra is read, commoditycode is "OI" and
                    // subcommid is "5". The same finalResult string fills both supplyquantity and
                    // subcommsupplyqty.
                    oilRequestBean.supplyno = "1";
                    oilRequestBean.supplydate = "";
                    oilRequestBean.otp = "";
                    oilRequestBean.loginnumber = tswdcw_login_num;
                    oilRequestBean.commoditycode = "OI";
                    oilRequestBean.subcommid = "5";
                    oilRequestBean.subcommsupplyqty = String.valueOf(finalResult);
                    oilRequestBean.version = "2.3";



                    Call<OilResponseBean> call = client1.getOtherCommoditiesData(oilRequestBean);
                    // enqueue runs the call off the main thread, and Retrofit on Android delivers
                    // these callbacks on the main thread, so the views can be changed directly
                    // inside them.
                    call.enqueue(new Callback<OilResponseBean>() {
                        @Override
                        public void onResponse(Call<OilResponseBean> call, Response<OilResponseBean> response) {
                            // Only an HTTP 200 reply has its body read. Any other code shows the
                            // HTTP status message and leaves the fingerprint row in place, so the
                            // user can retry the capture.
                            if(response.code()==200){

                                OilResponseBean oilResponseBean =response.body();

                                // Status "000" counts as success. A toast is shown and
                                // SuccessActivity opens with KYC_MSG "Success". This activity is
                                // not finished, so it stays on the back stack.
                                if(oilResponseBean.status.equalsIgnoreCase("000")){

                                    utilsManager.customToastMessage(OilAadhaarSubmit.this,  oilResponseBean.message +"to : " + aadhaarname+ receiverby);


                                    Intent i = new Intent(OilAadhaarSubmit.this, SuccessActivity.class);
                                    i.putExtra("KYC_MSG", "Success");
                                    startActivity(i);

                                } else if(oilResponseBean.status.equalsIgnoreCase("997")){

                                    // Status "997" shows a non-cancelable dialog whose OK opens
                                    // MainActivity.
                                    showAlertDialogThis(oilResponseBean.message,"OK");

                                } else {

                                    utilsManager.alertAhowDialog(oilResponseBean.message);

                                    // Any other status hides the fingerprint row and shows the
                                    // without-facial row. From then on, the user can only continue
                                    // through OilWithPhotoActivity.
                                    ll_fringprint.setVisibility(View.GONE);
                                    ll_WithOutFacial.setVisibility(View.VISIBLE);

                                }

                            }else {

                                utilsManager.alertAhowDialog(response.message());
                            }
                            utilsManager.removeProgressDialog();
                        }
                        @Override
                        public void onFailure(Call<OilResponseBean> call, Throwable t) {
                            // Called when no HTTP reply is received or the body cannot be
                            // converted. It makes the same row swap as a rejected status, so the
                            // photo path becomes the way forward.
                            utilsManager.alertAhowDialog(t.getLocalizedMessage());
                            ll_fringprint.setVisibility(View.GONE);
                            ll_WithOutFacial.setVisibility(View.VISIBLE);

                            utilsManager.removeProgressDialog();
                        }
                    });

                } catch (Exception e) {

                    String Message = e.getMessage();
                }
            }
        });


    }


    /**
     * Shows an error dialog titled for the Aadhaar service. Its OK button finishes this activity.
     */
    public void alertAhowDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Failed At Aadhaar Service");
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_wrong);
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                finish();

            }
        });
        alertDialog.show();
    }


    /**
     * Shows a dialog that cannot be cancelled, so tapping the given button is the only way out;
     * that button starts MainActivity without finishing this activity.
     */
    public void showAlertDialogThis(String message, String positiveBtnString) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(message);
        alert.setCancelable(false);

        alert.setPositiveButton(positiveBtnString, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog,
                                int whichButton) {

                Intent i = new Intent(getBaseContext(), MainActivity.class);
                startActivity(i);
            }
        });

        alert.create();
        alert.show();
    }


    /**
     * An inner, non-static class, so it can write the outer html field and call
     * captureFingerPrint. Its constructor builds the consent screen and wires the agree button.
     */
    public class ShowDetailsDialog extends Dialog {

        private static final String TAG = "Terms_Conditons_Act";
        private TextView tv_TermsAndConditions;
        private Button btn_Agree;

        String brand = " Dept. Of Women Development & Child Welfare ";
        String tswdcw = " TSWDCW ";
        String sebi = " KRA services as per the SEBI guidelines. ";

        public ShowDetailsDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_termsandconditions);

            btn_Agree = findViewById(R.id.btn_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);


            // Builds the consent text as HTML: a single colored font span, with brand and tswdcw
            // in bold. The Spanned result is stored in the outer html field before it is shown.
            html = Html.fromHtml(
                    "<font color=\"#375C95\">"
                            + "This is to inform that <b>" + brand + "</b>" + "is an Authorized User Agency (to avail the AADHAAR based authentication system provided by UIDAI and it follows all the security guidelines and data sharing policies as prescribed by UIDAI. I, the holder of Above Aadhar number "
                            + " here by give my consent to" + "<b>" + tswdcw + "</b>" + "to obtain my Aadhaar number" + "and Fingerprint for authentication with UIDAI." + "<b>" + tswdcw + "</b>" + "has informed me that my identity information would only be used and also informed that my biometrics will not be stored / shared and will be submitted to CIDR only for the purpose of authentication." + "</font>");

            tv_TermsAndConditions.setText(html);


            // Agreeing is the only way to start a capture from this screen.
            btn_Agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The capture activity is launched first and the dialog is dismissed
                    // afterwards. showDetailsDialog is read at click time, when the tap handler
                    // has already assigned it.
                    captureFingerPrint();
                    showDetailsDialog.dismiss();

                }
            });


        } // End Of Constructor

    }


}
