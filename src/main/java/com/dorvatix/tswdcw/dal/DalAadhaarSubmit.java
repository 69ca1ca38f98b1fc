/*
 * Collects one fingerprint through an Aadhaar RD capture service and posts an authenticated supply
 * record for a commodity delivery to a REST endpoint. onCreate reads the delivery details from the
 * starting Intent, fills the summary views and wires three actions: a consent dialog whose Agree
 * button starts capture, a fallback that forwards the same extras to DalWithPhotoActivity, and a
 * logout prompt. The capture result arrives in onActivityResult and setText parses it into device
 * and key fields. submiteAadhaarDetails then merges those fields with the extras and GPS
 * coordinates into one request. A "000" status opens SuccessActivity, while a failed call or an
 * unrecognised status hides the fingerprint option and shows the photo fallback.
 */
package com.dorvatix.tswdcw.dal;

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
 * Keeps the delivery context from the previous screen and the values pulled from a capture in
 * instance fields, because the capture result, the parser and the network callbacks run at
 * different times and share them only through these fields.
 */
public class DalAadhaarSubmit extends Activity {
    TextView district_name_tv, eggs_contractor_name_tv_label, eggs_contractor_name_tv_value, eggs_indentno;
    Spinner eggs_indentnumber, eggs_month, eggs_sector, eggs_year, spin_district, eggs_awc, spin_project;
    EditText eggs_indentquantity, eggs_indentqty_edt, eggs_edt_qty, eggs_edt_date, eggs_edt_otp, eggs_edt_batchno,
            edt_text;
    ImageView leftarrow_imag, bills_reminders, iv_WithOutFacial, iv_CaptureFP;
    Button eggs_submit, eggs_unable_submit, btn_Cancle;
    LinearLayout ll, ll_WithOutFacial;
    String awc;
    String dist;
    private RadioButton radioSupplynoButton;
    private RadioGroup radioSupplyno;
    String sector, proj, resultpidata;
    TextView tv_Dialog_Nandini1000, tv_Dialog_Nandini200, tv_Dialog_Vijaya200, tv_TotalSupplyQuantity;
    TextView tv_Total_Quantity;
    public TextView tv_Helper_Name;
    String userid;
    List<AWC> mAllAwcList;
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    List<Sector> mAllSectorList;
    ProgressDialog mProgressDialog;
    SharedPreferences.Editor toEdit;
    ConnectivityManager conMgr;
    private Double value;
    private int pDay;
    private int pMonth;
    private int pYear;
    private String contractorcode;
    private String stateCode = "01";
    /**
     * Read from shared preferences in onCreate, then sent as loginnumber in the request and
     * forwarded to the photo flow.
     */
    String tswdcw_login_num = "";
    private String commoditycode = "EG";

    private String CommCode;
    private String districtcode, projectcode, sectorcode, awccode;
    private String helperName, teacherName, monthyear, units;
    private String nandini1000Value, nandini200Value, vijaya200Value;

    String distname = "", distid = "";
    String proCode = "";
    String indentqtyno = "";
    String project = "";
    String supplyno = "";
    String supplyqty = "";
    String otp = "";
    String date = "";
    String indentqty = "";
    /**
     * finalResult holds the supply quantity taken from the extras. finalResult1 to finalResult3
     * are not assigned anywhere in this class.
     */
    private String finalResult, finalResult1, finalResult2, finalResult3;

    String indentno = "";
    String indentnumber = "";
    String batchno = "";
    int distCodePstn = 0;
    int ProjectCodePstn = 0;
    int SectorCodePstn = 0;
    int AWCCodePstn = 0;
    String[] month = new String[]{"Select month", "January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December",};
    String MonthName = "";
    String YearName = "";
    String years = "";
    int MonthPosition = 0;
    int YearPosition = 0;

    /**
     * One Opts object reused by getPIDOptions, which overwrites all of its fields on each call.
     */
    Opts opts = new Opts();
    boolean connected = false;

    public String displayyesno = "";
    private String receiverby;
    private String awcName;
    private String aadhaarname, aadhaarno;

    /**
     * Built during field initialisation with this activity as its context, so it exists before
     * onCreate runs.
     */
    UtilsManager utilsManager = new UtilsManager(this);
    /**
     * Holds the consent dialog currently shown, so that its Agree handler can dismiss it after
     * starting capture.
     */
    ShowDetailsDialog showDetailsDialog;
    private LinearLayout ll_teacher_name, ll_helper_name;

    private TextView txt_version;
    TextView  tv_AWCName;
    public  TextView tv_TeacherNameDialog;
    private LinearLayout ll_fringprint;
    private TextView tv_AadhaarName;
    private TextView tv_AadhaarNo;
    private TextView tv_TeacherLabel;
    private String subcommid, aadharnumber = "000000000000";
    private String subcommname;


    /* Mantra RD service data */
    public PidData pidData = null;
    /**
     * Created in onCreate and used in onActivityResult to read the capture XML into PidData, so a
     * result can only be read after onCreate has run.
     */
    public Serializer serializer = null;
    /**
     * Device-info attributes copied from the DeviceInfo element by setText and sent unchanged in
     * the request.
     */
    private String mantraDC, mantraDpId, mantraMc, mantraMi, mantraRdsId, mantraRdsVer;
    private String skeyCi;
    private String sysid;
    /**
     * Set only if GPSTracker could give a location in onCreate. Otherwise both stay null and go
     * into the request as null.
     */
    private String latitude;
    private String longitude;
    /**
     * Text of the Data, Hmac and Skey elements of the capture. A null mantreData is the signal
     * setText uses to decide that capture failed.
     */
    private String mantreData;
    private String mantreHmac;
    private String mantreSkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView; Android throws if this call
        // comes after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_dal_aadhaarsubmit);


        // Pans the layout instead of resizing it when the soft keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        serializer = new Persister();
        txt_version = findViewById(R.id.txt_version);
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
        AppSharePreferenceManager.getStringData(DalAadhaarSubmit.this, AppSharePreferenceManager.KEY_NAME);
        tswdcw_login_num = AppSharePreferenceManager.getStringData(DalAadhaarSubmit.this, AppSharePreferenceManager.tswdcw_login_num);

        // Location is read only once here and is not refreshed before submission. If location is
        // off, the settings alert is shown and the coordinates stay unset.
        GPSTracker gps = new GPSTracker(this);
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            latitude = String.valueOf(gps.getLatitude());
            longitude = String.valueOf(gps.getLongitude());
        }
            leftarrow_imag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DalAadhaarSubmit.this.finish();
                }
            });
            // Read again in submiteAadhaarDetails just before the request, so the request uses the
            // value stored at that moment.
            contractorcode = AppSharePreferenceManager.getStringData(this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
            // Every key is optional. A missing key yields null. Without any extras, distid,
            // proCode, indentqtyno and supplyno keep "" and the other fields stay null.
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                distid = extras.getString("distid");
                proCode = extras.getString("proCode");
                sectorcode = extras.getString("sectorcode");
                awccode = extras.getString("awccode");
                aadhaarno = extras.getString("aadhaarno");
                indentqtyno = extras.getString("indentqtyno");
                supplyno = extras.getString("supplyno");
                finalResult = extras.getString("finalResult");
                receiverby = extras.getString("receiverby");
                awcName = extras.getString("awcName");
                aadhaarname = extras.getString("aadhaarname");
            }


            // The two blocks pick which name rows show: "T" fills the teacher row and hides the
            // helper row, and "H" does the reverse. A null receiverby hides both rows, and any
            // other value leaves both visible and empty.
            if (receiverby != null && !receiverby.equalsIgnoreCase("H")) {
                if (receiverby.equalsIgnoreCase("T")) {
                    tv_TeacherNameDialog.setText(aadhaarname);
                }
            } else {
                ll_teacher_name.setVisibility(View.GONE);
            }

            if (receiverby != null && !receiverby.equalsIgnoreCase("T")) {
                if (receiverby.equalsIgnoreCase("H")) {
                    tv_Helper_Name.setText(aadhaarname);
                }
            } else {
                ll_helper_name.setVisibility(View.GONE);
            }

            tv_AWCName.setText(awcName);
            // Appends the kilogram unit label to the indent quantity. A missing extra shows as an
            // empty quantity.
            tv_Total_Quantity.setText(indentqtyno + " కిలోలు");
            tv_TotalSupplyQuantity.setText(" : " + finalResult + " కిలోలు");

            // Opens the consent dialog. setCancelable(false) stops the back key and outside taps
            // from closing it, so it closes through its Agree button. The window layout is set
            // after construction and before show to make it full width.
            ll_fringprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDetailsDialog = new ShowDetailsDialog(DalAadhaarSubmit.this);
                    showDetailsDialog.setCancelable(false);
                    showDetailsDialog.getWindow().setLayout(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT);
                    showDetailsDialog.show();
                }
            });
            // Hands the same delivery context to the photo-based activity and finishes this one,
            // so going back does not return here.
            ll_WithOutFacial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continue with the photo-based flow instead of the fingerprint
                    Intent i = new Intent(DalAadhaarSubmit.this, DalWithPhotoActivity.class);
                    i.putExtra("distid", distid);
                    i.putExtra("proCode", proCode);
                    i.putExtra("sectorcode", sectorcode);
                    i.putExtra("awccode", awccode);
                    i.putExtra("indentqtyno", indentqtyno);
                    i.putExtra("supplyno", supplyno);
                    // The "" + prefix turns a null field into the text "null" instead of a null
                    // extra. This also applies to finalResult1 to finalResult3, which this class
                    // never sets.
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

                    if (v.getId() == R.id.bills_reminders) {
                        final AlertDialog.Builder alert = new AlertDialog.Builder(DalAadhaarSubmit.this);
                        alert.setMessage("Do you want to Logout?");
                        alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent mIntent = new Intent(DalAadhaarSubmit.this, Login.class);
                                // Clearing the task with a new task root removes this and earlier
                                // screens, so back from Login does not return into the delivery
                                // flow.
                                mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(mIntent);
                            }
                        });
                        // The empty handler leaves the user on this screen; the dialog closes by
                        // default when a button is pressed.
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
    }


    /*
     * MANTRA Methods
     * */
    private void captureFingerPrint() {
        // Starts the external fingerprint capture app with the PID options XML. Request code 1 is
        // the one onActivityResult handles.
        try {
            String pidOption = getPIDOptions();
            Log.d("QQQQQQ", pidOption);
            // getPIDOptions returns null when serialisation fails, and in that case no capture is
            // started.
            if (pidOption != null) {
                Log.e("PidOptions", pidOption);
                Intent intent2 = new Intent();
                // Implicit intent for the RD fingerprint capture action. If no installed app
                // handles it, startActivityForResult throws ActivityNotFoundException, which the
                // catch below only logs.
                intent2.setAction("in.gov.uidai.rdservice.fp.CAPTURE");
                intent2.putExtra("PID_OPTIONS", pidOption);
                startActivityForResult(intent2, 1);
            }
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    /**
     * Serialises the options for the capture app: one finger of type 0, no iris or face, format 0,
     * pidVer 2.0, timeout 10000 and env P. Returns the XML string, or null if the Persister write
     * fails.
     */
    private String getPIDOptions() {
        int fingerCount = 1;
        String s;
        try {
            String fingerType = "0";
            String fingerFormat = "0"; // 0 = XML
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
            opts.env = "P";
            PidOptions pidOptions = new PidOptions();
            pidOptions.ver = "1.0";
            pidOptions.Opts = opts;
            // A local Persister is used here, separate from the serializer field, so building
            // options does not depend on onCreate having set that field.
            Serializer serializer = new Persister();
            StringWriter writer = new StringWriter();
            serializer.write(pidOptions, writer);
            s = writer.toString();
        } catch (Exception e) {
            Log.e("Error", e.toString());
            return null;
        }
        return s;

    }

    /**
     * Handles only request code 1. A cancelled result, null data or a missing PID_DATA extra does
     * nothing and leaves the screen as it was. If deserialising into PidData throws, the exception
     * skips setText, so nothing is submitted.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //noinspection SwitchStatementWithTooFewBranches
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {

                            String result = data.getStringExtra("PID_DATA");
                            Log.i("data", "data" + data);
                            if (result != null) {
                                pidData = serializer.read(PidData.class, result);
                                Log.i("pidData", "pidData" + pidData);
                                // The raw XML string, not the PidData object, is what setText
                                // parses for the submitted fields.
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
     * Parses the capture XML into fields and submits them when parsing succeeds. It is called from
     * onActivityResult on the main thread, and runOnUiThread runs the Runnable at once on that
     * thread, so mantreData is already set or cleared when the check after the Runnable reads it.
     */
    private void setText(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
                    InputSource src = new InputSource();
                    src.setCharacterStream(new StringReader(message));
                    Document doc = builder.parse(src);

                    // Each lookup takes the first matching element. If an element is missing,
                    // item(0) returns null, getTextContent throws a NullPointerException, and the
                    // catch below marks the capture as failed.
                    mantreData = doc.getElementsByTagName("Data").item(0).getTextContent();
                    mantreHmac = doc.getElementsByTagName("Hmac").item(0).getTextContent();
                    mantreSkey = doc.getElementsByTagName("Skey").item(0).getTextContent();


                    XPathFactory xPathfactory = XPathFactory.newInstance();
                    XPath xpath = xPathfactory.newXPath();

                    // Each XPath selects DeviceInfo elements that carry the named attribute and
                    // reads that attribute from the first match. If the attribute is absent, the
                    // node list is empty and the null node throws into the catch.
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
                    Node currentItem3 = n4.item(0);
                    mantraMi = currentItem3.getAttributes().getNamedItem("mi").getNodeValue();
                    XPathExpression exprRdsId = xpath.compile("//PidData/DeviceInfo[@rdsId]");
                    NodeList n5 = (NodeList) exprRdsId.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem4 = n5.item(0);
                    mantraRdsId = currentItem4.getAttributes().getNamedItem("rdsId").getNodeValue();
                    XPathExpression exprRdsVer = xpath.compile("//PidData/DeviceInfo[@rdsVer]");
                    NodeList n6 = (NodeList) exprRdsVer.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem5 = n6.item(0);
                    mantraRdsVer = currentItem5.getAttributes().getNamedItem("rdsVer").getNodeValue();

                    // ci is read from the Skey element and sent beside the Skey text as the
                    // request's ci field.
                    XPathExpression exprCI = xpath.compile("//PidData/Skey[@ci]");
                    NodeList ci = (NodeList) exprCI.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem6 = ci.item(0);
                    skeyCi = currentItem6.getAttributes().getNamedItem("ci").getNodeValue();

                    // sysid is the value of the additional_info Param named "sysid", wherever it stands
                    Node sysidParam = (Node) xpath.evaluate("//additional_info/Param[@name='sysid']", doc, XPathConstants.NODE);
                    // A missing sysid does not stop submission: a short toast appears and the
                    // request carries a null udc.
                    if (sysidParam != null) {
                        sysid = sysidParam.getAttributes().getNamedItem("value").getNodeValue();
                    } else {
                        sysid = null;
                        Toast.makeText(DalAadhaarSubmit.this, "sysid", Toast.LENGTH_LONG).show();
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
                    mantreData = null;
                }
            }
        });
        // A null mantreData shows the "Device Not Connected" alert instead of sending a request
        // with incomplete capture fields.
        if (mantreData == null) {
            utilsManager.showAlertDialog("", "Device Not Connected", "", null, "", null, "OK");
        } else {
            submiteAadhaarDetails();
        }
    }

    /**
     * Builds the authentication and supply request from the capture fields, the extras, the GPS
     * values and the stored contractor and login codes, then sends it asynchronously. Each result
     * branch decides between success, a return to MainActivity or the photo fallback.
     */
    private void submiteAadhaarDetails() {
        contractorcode = AppSharePreferenceManager.getStringData(DalAadhaarSubmit.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The progress dialog is removed in both enqueue callbacks after the response
                    // is handled.
                    utilsManager.showProgressDialog("", "Please wait...");
                    OkHttpClient client = new OkHttpClient.Builder().build();
                    // A new OkHttp client and Retrofit instance are built for each submission, and
                    // Gson maps OilRequestBean to JSON.
                    Retrofit retrofit = new Retrofit.Builder()
                            .baseUrl("https://app-server.example/Services/api/")
                            .client(client)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    Api api = retrofit.create(Api.class);
                    final OilRequestBean oilRequestBean = new OilRequestBean();
                    // The Aadhaar number comes from the previous screen's extras, while skey, pid,
                    // hmac, ci and the device fields come from the parsed capture.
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
                    oilRequestBean.latitude =latitude;
                    oilRequestBean.receivedby = receiverby;
                    oilRequestBean.districtcode = distid;
                    oilRequestBean.projectcode = proCode;
                    oilRequestBean.sectorcode = sectorcode;
                    oilRequestBean.awccode = awccode;
                    oilRequestBean.contractorcode = contractorcode;
                    oilRequestBean.monthyear = "";
                    oilRequestBean.indentquantity = indentqtyno;
                    // String.valueOf turns a null finalResult into the text "null". The same value
                    // is also sent as subcommsupplyqty below.
                    oilRequestBean.supplyquantity = String.valueOf(finalResult);
                    // The supplyno extra is not used here; every request from this screen carries
                    // "1".
                    oilRequestBean.supplyno = "1";
                    oilRequestBean.supplydate = "";
                    oilRequestBean.otp = "";
                    oilRequestBean.loginnumber = tswdcw_login_num;
                    // This screen always submits commodity code "DA" with subcommid "4", unlike
                    // the "EG" default held in the commoditycode field.
                    oilRequestBean.commoditycode = "DA";
                    oilRequestBean.subcommid = "4";
                    oilRequestBean.subcommsupplyqty = String.valueOf(finalResult);
                    oilRequestBean.version = "2.3";
                    Call<OilResponseBean> call = api.getOtherCommoditiesData(oilRequestBean);
                    // Retrofit on Android delivers these callbacks on the main thread, so they can
                    // change views and start activities directly.
                    call.enqueue(new Callback<OilResponseBean>() {
                        @Override
                        public void onResponse(Call<OilResponseBean> call, Response<OilResponseBean> response) {
                            // Only an HTTP 200 body is read. Any other code shows the HTTP status
                            // message and keeps the current options visible.
                            if (response.code() == 200) {
                                OilResponseBean oilResponseBean = response.body();
                                if (oilResponseBean.status.equalsIgnoreCase("000")) {
                                    // The toast joins the server message, the Aadhaar name and the
                                    // receiver code with no separator between the last two.
                                    UtilsManager.customToastMessage(DalAadhaarSubmit.this, oilResponseBean.message + "to : " + aadhaarname + receiverby);

                                    // SuccessActivity is started without finishing this activity,
                                    // so this screen remains below it in the back stack.
                                    Intent i = new Intent(DalAadhaarSubmit.this, SuccessActivity.class);
                                    i.putExtra("KYC_MSG", "Success");
                                    startActivity(i);

                                } else if (oilResponseBean.status.equalsIgnoreCase("997")) {
                                    // Status "997" shows a dialog whose button opens MainActivity,
                                    // and the fingerprint option stays visible.
                                    showAlertDialogThis(oilResponseBean.message, "OK");
                                } else {
                                    // Any other status shows the server message and swaps the
                                    // fingerprint option for the photo fallback, so the user can
                                    // continue without another capture.
                                    utilsManager.alertAhowDialog(oilResponseBean.message);
                                    ll_fringprint.setVisibility(View.GONE);
                                    ll_WithOutFacial.setVisibility(View.VISIBLE);
                                }
                            } else {
                                utilsManager.alertAhowDialog(response.message());
                            }
                            utilsManager.removeProgressDialog();
                        }
                        @Override
                        public void onFailure(Call<OilResponseBean> call, Throwable t) {
                            // A network or conversion failure leads to the same fallback swap as
                            // an unrecognised status, with the error text shown.
                            utilsManager.alertAhowDialog(t.getLocalizedMessage());
                            ll_fringprint.setVisibility(View.GONE);
                            ll_WithOutFacial.setVisibility(View.VISIBLE);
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
     * Shows a failure dialog titled for the Aadhaar service, and its OK button finishes this
     * activity. The response callbacks above use UtilsManager's method of the same name instead.
     */
    public void alertAhowDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Failed At Aadhaar Service");
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_wrong);
        alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DalAadhaarSubmit.this.finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Shows a non-cancelable message whose button starts MainActivity without finishing this
     * activity. It is used for status "997".
     */
    public void showAlertDialogThis(String message, String positiveBtnString) {
        AlertDialog.Builder alert = new AlertDialog.Builder(DalAadhaarSubmit.this);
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


    /*
     *
     * Showing Dialog for Capture fingerPrint
     *
     * */
    public class ShowDetailsDialog extends Dialog {
        private static final String TAG = "Terms_Conditons_Act";
        /**
         * brand and tswdcw are inserted in bold into the consent text. The spaces around them keep
         * the surrounding words from running together.
         */
        String brand = " Dept. Of Women Development & Child Welfare ";
        String tswdcw = " TSWDCW ";
        String sebi = " KRA services as per the SEBI guidelines. ";
        private Button btn_Agree;
        private TextView tv_TermsAndConditions;

        /**
         * Builds the consent text. As an inner class, the dialog can call the activity's
         * captureFingerPrint and reach its showDetailsDialog field.
         */
        public ShowDetailsDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_termsandconditions);

            btn_Agree = findViewById(R.id.btn_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);
            // The Spanned result is stored in the activity's html field, so each new dialog
            // overwrites the one kept there.
            html = Html.fromHtml("<font color=\"#375C95\">" + "This is to inform that <b>" + brand + "</b>" + "is an " + "Authorized " + "User Agency (to avail the AADHAAR based authentication system provided by UIDAI and it follows all the security guidelines and data sharing policies as prescribed by UIDAI. " +
                    "I, the holder of Above Aadhar number " +
                    " here by give my consent to<b>" + tswdcw + "</b>to obtain my Aadhaar number" + "and Fingerprint for authentication with UIDAI." +
                    "<b>" + tswdcw + "</b>" + "has informed me that my identity information would only be used and also informed that my biometrics will not be stored / shared and will be submitted to CIDR only for the purpose of authentication.</font>");
            tv_TermsAndConditions.setText(html);

            btn_Agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Capture is launched before dismissing. showDetailsDialog points to this
                    // dialog because the click handler in onCreate assigns it before calling show.
                    captureFingerPrint();
                    showDetailsDialog.dismiss();
                }
            });

        }
    }

    /**
     * Holds the consent text built by the most recent ShowDetailsDialog.
     */
    private Spanned html;

}
