/*
 * Records one commodity supply for an anganwadi-style centre by authenticating the receiver's
 * Aadhaar fingerprint and then posting the result to a web service. onCreate reads the location
 * codes, quantities and receiver from the launching intent, shows them, and wires the screen's
 * clickable rows. Tapping the fingerprint row opens a consent dialog whose Agree button builds PID
 * options XML and starts an external capture app with request code 1. onActivityResult passes the
 * returned PID XML to setText, which copies the encrypted data, key, hmac and device attributes
 * into fields. If the parse succeeds, submiteAadhaarDetails sends those fields with the supply
 * details, and the response decides between a success screen, a dialog that goes back to
 * MainActivity, or a switch to the photo route that forwards the same extras to photoActivity.
 */
package com.dorvatix.tswdcw.balamrutham;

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
 * Most fields are filled in stages: intent extras in onCreate, capture values in setText, then all
 * of them are read together in submiteAadhaarDetails. Work done on one screen visit therefore
 * depends on fields set by earlier steps of that same visit.
 */
public class BalamruthamAadhaarSubmit extends Activity {

    List<Sector> mAllSectorList;
    List<AWC> mAllAwcList;
    ProgressDialog mProgressDialog;
    private int pYear;
    private int pMonth;
    private int pDay;
    Button eggs_unable_submit;
    Button btn_Cancle;
    String proj;
    SharedPreferences.Editor toEdit;
    private LinearLayout ll_WithOutFacial;
    ImageView bills_reminders;
    String sector;
    TextView eggs_contractor_name_tv_label;
    TextView eggs_contractor_name_tv_value;
    EditText edt_text;
    Button eggs_submit;
    String awc;

    EditText eggs_edt_date;
    EditText eggs_indentquantity;
    EditText eggs_edt_batchno;
    EditText eggs_indentqty_edt;
    TextView eggs_indentno;
    EditText eggs_edt_qty;
    EditText eggs_edt_otp;
    String dist;
    UtilsManager utilsManager = new UtilsManager(this);

    private String commoditycode = "EG";
    private String stateCode = "01";
    // what this screen records and where its photo option leads; MurukuluAadhaarSubmit changes these
    protected String commodityCode = "BA";
    protected String subCommodityId = "6";
    protected Class<?> photoActivity = BalamruthamWithPhotoActivity.class;

    String distname = "";
    String distid = "";
    String proCode = "";
    String indentqtyno = "";
    String project = "";
    String supplyno = "";
    String supplyqty = "";
    String otp = "";
    String date = "";
    String indentqty = "";

    /**
     * Device attributes copied from the DeviceInfo element of the capture XML by setText; each
     * goes into the request field of the same short name (dc, dpid, rdsid, rdsver, mc, mi).
     */
    private String mantraDC;
    private String mantraDpId;
    private String mantraRdsId;
    private String mantraRdsVer;
    private String mantraMc;
    private String mantraMi;

    /**
     * Encrypted PID block, its hmac and session key taken from the capture XML. mantreData also
     * acts as the parse-success flag: setText checks it for null before submitting.
     */
    private String mantreData;
    private String mantreHmac;
    private String mantreSkey;
    /**
     * skeyCi is the ci attribute of the Skey element; sysid is sent as the request's udc value and
     * may be null.
     */
    private String skeyCi;
    private String sysid;

    ShowDetailsDialog showDetailsDialog;

    public TextView tv_TeacherNameDialog;
    TextView tv_Dialog_Nandini1000;
    TextView tv_Dialog_Nandini200;
    TextView tv_Dialog_Vijaya200;
    TextView tv_TotalSupplyQuantity;
    public TextView tv_Helper_Name;
    TextView tv_AWCName;
    TextView tv_Total_Quantity;
    private Double value;
    private LinearLayout ll_fringprint;
    LinearLayout ll;
    private String nandini1000Value;
    private String nandini200Value;
    private String vijaya200Value;
    String tswdcw_login_num="";
    private LinearLayout ll_teacher_name;
    private LinearLayout ll_helper_name;

    ImageView iv_CaptureFP;
    ImageView iv_WithOutFacial;
    String userid;
    private TextView txt_version;
    private TextView tv_TeacherLabel;
    /**
     * Supply quantity received as the "finalResult" extra; it is shown on screen and sent as both
     * supplyquantity and subcommsupplyqty.
     */
    private String finalResult;
    String indentno="";
    String indentnumber="";
    String batchno="";

    private String finalResult1;
    private String finalResult2;
    private String finalResult3;
    private String receiverby;
    private String teacherName;
    private String helperName;
    private TextView tv_AadhaarName;
    private TextView tv_AadhaarNo;
    private String aadhaarname;
    private String aadhaarno;
    private String monthyear;
    private String units;

    /**
     * Stored as strings built from the GPSTracker doubles; they stay null when no location was
     * available in onCreate, and are sent that way.
     */
    private String latitude;
    private String longitude;
    private String contractorcode;
    private String awccode;
    private String sectorcode;
    private String districtcode;
    private String projectcode;
    private String awcName;
    private String subcommid;
    private String subcommname;

    private RadioGroup radioSupplyno;
    private RadioButton radioSupplynoButton;

    ConnectivityManager conMgr;
    TextView district_name_tv;

    Spinner spin_district, spin_project,eggs_indentnumber;
    List<Districts> mAllDistrictList;
    List<Project> mAllProjectList;
    ImageView leftarrow_imag;

    String[]  month={"Select month","January","February","March","April","May","June","July","August","September","October","November","December"};
    Spinner eggs_month,eggs_year;
    String years = "";
    int distCodePstn=0, ProjectCodePstn=0,SectorCodePstn=0, AWCCodePstn=0;
    String YearName = "", MonthName = "";
    private String CommCode;
    int MonthPosition = 0,YearPosition=0;
    Spinner eggs_sector, eggs_awc;

    Opts opts = new Opts();
    boolean connected = false;
    public  String displayyesno="";

    /**
     * Deserialized form of the last capture; the raw XML string that setText parses is kept in
     * resultpidata.
     */
    public PidData pidData = null;
    /**
     * Created in onCreate and used by onActivityResult to read PidData, so it is in place before
     * any capture result can arrive.
     */
    public org.simpleframework.xml.Serializer serializer = null;
    private String aadharnumber="123456789012";
    String resultpidata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.layout_bala_aadhaarsubmit);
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

        eggs_submit =  findViewById(R.id.eggs_submit);
        leftarrow_imag = findViewById(R.id.leftarrow_imag);

        bills_reminders = findViewById(R.id.bills_reminders);
        ll = findViewById(R.id.ll);

        AppSharePreferenceManager.getStringData(BalamruthamAadhaarSubmit.this,
                AppSharePreferenceManager.KEY_NAME);
        // Login number saved in shared preferences; it is forwarded to the photo screen and sent
        // as loginnumber in the request.
        tswdcw_login_num = AppSharePreferenceManager.getStringData(BalamruthamAadhaarSubmit.this,
                AppSharePreferenceManager.tswdcw_login_num);


        GPSTracker gps = new GPSTracker(this);
        // When no location is available, the settings prompt is shown, and latitude and
        // longitude stay null.
        if (!gps.canGetLocation()) {
            gps.showSettingsAlert();
        } else {
            // Concatenating with "" turns the double coordinates into their default Java string
            // form.
            latitude = gps.getLatitude() + "";
            longitude = gps.getLongitude() + "";
        }


        leftarrow_imag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        contractorcode = AppSharePreferenceManager.getStringData(BalamruthamAadhaarSubmit.this,
                AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

        // Each value here is shown on screen, sent in the authentication request, and forwarded
        // unchanged to the photo screen. Without extras the fields keep their initial values.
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

        // receiverby picks which name row shows aadhaarname. "T" fills the teacher row and the
        // second check hides the helper row; "H" does the reverse; null hides both. The checks
        // ignore case, so "h" behaves like "H". Any other value, such as "X", hides neither row
        // and sets no name.
        if (receiverby == null || receiverby.equalsIgnoreCase("H")) {
            ll_teacher_name.setVisibility(View.GONE);
        } else if (receiverby.equalsIgnoreCase("T")) {
            tv_TeacherNameDialog.setText(aadhaarname);
        }

        if (receiverby == null || receiverby.equalsIgnoreCase("T")) {
            ll_helper_name.setVisibility(View.GONE);
        } else if (receiverby.equalsIgnoreCase("H")) {
            tv_Helper_Name.setText(aadhaarname);
        }


        tv_AWCName.setText(awcName);

        // Both totals are shown as received from the extras, followed by a unit suffix; no number
        // is parsed or converted.
        tv_Total_Quantity.setText( indentqtyno + " కిలోలు");
        tv_TotalSupplyQuantity.setText( " : " + finalResult + " కిలోలు" );

        // The dialog cannot be cancelled, so its Agree button is the only way on, and Agree starts
        // the capture. The dialog is kept in showDetailsDialog because the Agree handler dismisses
        // it through that field.
        ll_fringprint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDetailsDialog = new ShowDetailsDialog(BalamruthamAadhaarSubmit.this);
                showDetailsDialog.setCancelable(false);
                showDetailsDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                showDetailsDialog.show();

            }
        });

        // Photo route: all extras this screen received are forwarded to photoActivity, which a
        // subclass can replace. This screen then finishes, so pressing back from the photo screen
        // does not return here.
        ll_WithOutFacial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(BalamruthamAadhaarSubmit.this, photoActivity);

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

        // Logout asks for confirmation. "Yes" starts Login with CLEAR_TASK and NEW_TASK, which
        // removes this screen and everything under it; "No" only closes the dialog.
        bills_reminders.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (v.getId() == R.id.bills_reminders) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(BalamruthamAadhaarSubmit.this);


                    alert.setMessage("Do you want to Logout?");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            Intent mIntent = new Intent(BalamruthamAadhaarSubmit.this, Login.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                    | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);

                        }
                    });
                    alert.setNegativeButton("No", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });

                    //Popup the dialog
                    alert.create();
                    alert.show();

                }
            }
        });

    }

    /**
     * Request code 1 must match the case handled in onActivityResult. Any exception, for example
     * when no installed app handles the capture action, is only logged and no capture happens.
     * When getPIDOptions returns null, no intent is started.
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
     * Builds the PidOptions XML for one fingerprint, with the iris and face counts at zero and a
     * timeout of 10000. The values are written into the activity-wide opts object, so repeated
     * captures overwrite the same instance. The XML is produced by the Simple XML Persister; any
     * serialization error is logged and null is returned, which makes captureFingerPrint skip the
     * capture.
     */
    private String getPIDOptions() {

        String pidOptions = null;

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
            opts.env = "P";

            PidOptions pidOptions1 = new PidOptions();
            pidOptions1.ver = "1.0";
            pidOptions1.Opts = opts;

            org.simpleframework.xml.Serializer serializer = new Persister();

            StringWriter writer = new StringWriter();
            serializer.write(pidOptions1, writer);

            pidOptions = writer.toString();


        } catch (Exception e) {
            Log.e("Error", e.toString());
        }

        return pidOptions;
    }

    /**
     * Only request code 1 with RESULT_OK, non-null data and a non-null PID_DATA extra goes
     * further; a cancelled or empty capture returns silently. PidData is read before setText in
     * the same try block, so XML that PidData cannot read is logged and never parsed for
     * submission.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        try {
                            String result = data.getStringExtra("PID_DATA");

                            Log.i("data","data"+data);

                            if (result != null) {
                                pidData = serializer.read(PidData.class, result);
                                Log.i("pidData", "pidData" + pidData);

                                resultpidata = result;

                                setText(result);
                            }
                        }catch (Exception e){
                            Log.e("Error", "Error while deserialze pid data", e);
                        }
                    }
                }
                break;

        }
    }

    /**
     * Despite its name, this parses the capture XML into fields and then submits. onActivityResult
     * runs on the UI thread, where runOnUiThread executes the runnable at once, so the mantreData
     * check below sees the result of this parse.
     */
    private void setText(final String message) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {



                try {

                    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                    // The capture result comes from another app; keep DTDs and entities out
                    try {
                        // The feature name belongs to the Xerces parser; if the platform parser
                        // does not support it, entity references are at least left unexpanded.
                        factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                    } catch (ParserConfigurationException ignored) {
                        factory.setExpandEntityReferences(false);
                    }
                    DocumentBuilder builder = factory.newDocumentBuilder();
                    InputSource src = new InputSource();
                    src.setCharacterStream(new StringReader(message));
                    Document doc = builder.parse(src);
                    // A missing tag makes item(0) null, and the exception stops parsing here;
                    // the catch clears mantreData, so nothing is submitted.
                    mantreData = doc.getElementsByTagName("Data").item(0).getTextContent();
                    mantreHmac = doc.getElementsByTagName("Hmac").item(0).getTextContent();
                    mantreSkey = doc.getElementsByTagName("Skey").item(0).getTextContent();


                    XPathFactory xPathfactory = XPathFactory.newInstance();
                    XPath xpath = xPathfactory.newXPath();

                    // Each query selects DeviceInfo elements that carry the attribute. If the
                    // capture lacks one, item(0) is null, the next line throws, and the capture
                    // is not submitted.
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

                    // ci is read from the Skey element, not from DeviceInfo; a missing ci ends
                    // parsing the same way as a missing device attribute.
                    XPathExpression exprCI = xpath.compile("//PidData/Skey[@ci]");
                    NodeList ci = (NodeList) exprCI.evaluate(doc, XPathConstants.NODESET);
                    Node currentItem6 = ci.item(0);
                    skeyCi = currentItem6.getAttributes().getNamedItem("ci").getNodeValue();

                    // sysid is the value of the additional_info Param named "sysid", wherever it stands
                    Node sysidParam = (Node) xpath.evaluate("//additional_info/Param[@name='sysid']", doc, XPathConstants.NODE);
                    // A missing sysid does not stop submission: a toast is shown and the request
                    // goes out with a null udc.
                    if (sysidParam != null) {
                        sysid = sysidParam.getAttributes().getNamedItem("value").getNodeValue();
                    } else {
                        sysid = null;
                        Toast.makeText(BalamruthamAadhaarSubmit.this, "sysid", Toast.LENGTH_LONG).show();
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

        // The alert text is the same for every parse failure, whether the device was absent or the
        // XML lacked a tag.
        if (mantreData == null) {
            utilsManager.showAlertDialog("", "Device Not Connected", "", null, "", null, "OK");
        } else {
            submiteAadhaarDetails();
        }
    }

    /**
     * The contractor code is read again from preferences at each submission rather than relying on
     * the copy read in onCreate. The OkHttp client and Retrofit instance are built anew for each
     * call. enqueue runs the request in the background, and Retrofit on Android delivers the
     * callbacks on the main thread, so they can update views directly.
     */
    private void submiteAadhaarDetails() {

        contractorcode = AppSharePreferenceManager.getStringData(this,
                AppSharePreferenceManager.KEY_CONTRACTOR_CODE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {

            utilsManager.showProgressDialog("", "Please wait...");

            OkHttpClient client = new OkHttpClient.Builder().build();

            Retrofit retrofit = new Retrofit.Builder().baseUrl("https://services.example/Services/api/").client(client)
                    .addConverterFactory(GsonConverterFactory.create()).build();

            final Api api = retrofit.create(Api.class);

            OilRequestBean oilRequestBean = new OilRequestBean();

            // id carries the Aadhaar number from the extras; pid, skey, hmac and ci carry the
            // capture values parsed in setText.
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
            // Fixed request values: pincode and version are literals, supplyno is always "1"
            // regardless of the supplyno extra, and monthyear, supplydate, otp and the other empty
            // fields are sent as empty strings.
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
            oilRequestBean.supplyno = "1";
            oilRequestBean.supplydate = "";
            oilRequestBean.otp = "";
            oilRequestBean.loginnumber = tswdcw_login_num;
            // These come from the protected fields, so a subclass that changes them changes what
            // is recorded without touching this method.
            oilRequestBean.commoditycode = commodityCode;
            oilRequestBean.subcommid = subCommodityId;
            oilRequestBean.subcommsupplyqty = String.valueOf(finalResult);
            oilRequestBean.version = "2.3";

            Call<OilResponseBean> call = api.getOtherCommoditiesData(oilRequestBean);

            call.enqueue(new Callback<OilResponseBean>() {
                @Override
                public void onResponse(Call<OilResponseBean> call, Response<OilResponseBean> response) {
                    // Only HTTP 200 reads the body. Status "000" shows a toast and opens
                    // SuccessActivity. "997" shows a dialog whose OK opens MainActivity. Any other
                    // status shows the message and swaps the fingerprint row for the photo row, so
                    // the user can fall back to a photo. A non-200 code only shows the HTTP
                    // message, and both rows stay as they were.
                    if (response.code() == 200) {
                        OilResponseBean oilResponseBean = response.body();

                        if (oilResponseBean.status.equalsIgnoreCase("000")) {

                            UtilsManager.customToastMessage(BalamruthamAadhaarSubmit.this, oilResponseBean.message + "to : "
                                    + aadhaarname + receiverby);

                            Intent i = new Intent(BalamruthamAadhaarSubmit.this, SuccessActivity.class);
                            i.putExtra("KYC_MSG", "Success");
                            startActivity(i);

                        } else if (oilResponseBean.status.equalsIgnoreCase("997")) {
                            showAlertDialogThis(oilResponseBean.message, "OK");
                        } else {
                            utilsManager.alertAhowDialog(oilResponseBean.message);
                            ll_fringprint.setVisibility(View.GONE);
                            ll_WithOutFacial.setVisibility(View.VISIBLE);
                        }
                    } else {
                        utilsManager.alertAhowDialog(response.message());
                    }
                    // Reached after every branch above, so the progress dialog is removed whatever
                    // the status was.
                    utilsManager.removeProgressDialog();
                }

                @Override
                public void onFailure(Call<OilResponseBean> call, Throwable t) {
                    // A network or conversion failure gets the same fallback as a rejected status:
                    // the fingerprint row is hidden and the photo route is offered.
                    utilsManager.alertAhowDialog(t.getLocalizedMessage());
                    ll_fringprint.setVisibility(View.GONE);
                    ll_WithOutFacial.setVisibility(View.VISIBLE);
                    utilsManager.removeProgressDialog();
                }
            });

        } catch (Exception e) {

            // Exceptions raised while building or enqueuing the request are discarded without a
            // message.
            e.getMessage();
        }

            }
        });
    }



    /**
     * Shows a titled failure dialog with the given message; pressing OK finishes this activity.
     */
    public void alertAhowDialog(String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Failed At Aadhaar Service");
        alertDialog.setMessage(message);
        alertDialog.setIcon(R.drawable.ic_wrong);
        alertDialog.setButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        final int which) {

                        finish();
                    }
                });
        alertDialog.show();
    }

    /**
     * The dialog cannot be cancelled, so pressing the button is the only way out, and that opens
     * MainActivity on top of this screen without finishing it.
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
     * An inner, non-static class, so the Agree handler can call the activity's captureFingerPrint
     * and dismiss through the activity's showDetailsDialog field.
     */
    public class ShowDetailsDialog extends Dialog {
        private static final String TAG = "Terms_Conditons_Act";
        private Button btn_Agree;
        private TextView tv_TermsAndConditions;
        String brand = " Dept. Of Women Development & Child Welfare ";
        String tswdcw = " TSWDCW ";
        String sebi = " KRA services as per the SEBI guidelines. ";

        public ShowDetailsDialog(Context context) {
            super(context);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.layout_termsandconditions);

            btn_Agree = findViewById(R.id.btn_Agree);
            tv_TermsAndConditions = findViewById(R.id.tv_TermsAndConditions);

            // The consent text is built as HTML with the brand and tswdcw strings inserted in
            // bold, and is stored in the activity's html field.
            html = Html.fromHtml("<font color=\"#375C95\">This is to inform that <b>"+brand+"</b>" +
                    "is an Authorized User Agency" +
                    " (to avail the AADHAAR based authentication system provided by UIDAI and" +
                    " it follows all the security guidelines and data sharing policies as prescribed by UIDAI. " +
                    "I, the holder of Above Aadhar number  here by give my consent" +
                    " to<b>"+tswdcw+"</b>to obtain my Aadhaar numberand Fingerprint for authentication" +
                    " with UIDAI.<b>"+tswdcw+"</b>has informed me that my identity" +
                    " information would only be used and also informed that my biometrics will" +
                    " not be stored / shared and will be submitted to CIDR only for the purpose of authentication.</font>");

            tv_TermsAndConditions.setText(html);

            btn_Agree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The capture is started before the dialog is dismissed; the result comes back
                    // later through onActivityResult.
                    captureFingerPrint();
                    showDetailsDialog.dismiss();
                }
            });

        }
    }

    /**
     * Set by the ShowDetailsDialog constructor each time the dialog is created, and holds the
     * consent text shown in that dialog.
     */
    private Spanned html;

}
