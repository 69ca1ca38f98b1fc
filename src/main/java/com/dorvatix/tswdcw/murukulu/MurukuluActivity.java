/*
 * Drives a supply-entry form for one commodity, "MU" in the server requests: the contractor picks
 * a project, sector and anganwadi centre (AWC), enters a supplied quantity, then continues to
 * either a receiver Aadhaar screen or a contractor-details screen. Data flows as a chain of
 * background tasks: GetUserInfo loads the district and project list, the project listener starts
 * getSectorAsync, the sector listener starts getMasterAsync for AWCs, and the AWC listener starts
 * GetAWCInfo for the indent. Each task writes shared activity fields (distid, proCode, sectorcode,
 * awccode, indentqtyno, the receiver details) that later steps and both submit handlers read. Each
 * list keeps a placeholder row at index 0 so that spinner positions match list indices.
 */
package com.dorvatix.tswdcw.murukulu;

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
import android.widget.CompoundButton.OnCheckedChangeListener;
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

public class MurukuluActivity extends Activity {
	private TextView txt_version;
	Button eggs_submit, btn_CaptureFinger, eggs_unable_submit;
	TextView eggs_indentno,eggs_contractor_name_tv_label, eggs_contractor_name_tv_value, district_name_tv;
	EditText eggs_edt_qty, eggs_edt_otp, eggs_edt_date;
	private RadioButton rb_Teacher, rb_Helper, radioSupplynoButton;
	private int pYear;
	private int pMonth;
	private int pDay;
	ImageView  bills_reminders, leftarrow_imag;
	EditText eggs_indentqty_edt;
	/**
	 * Indent quantity from GetAWCInfo ("CommQty"); while it is empty, both submit handlers skip
	 * the check that supplied quantity does not exceed it.
	 */
	String indentqtyno="";
	Spinner spin_district, spin_project, eggs_sector, eggs_awc, eggs_indentnumber, eggs_month, eggs_year;

	String project="";
	String supplyno="";
	String supplyqty="";
	String otp="";
	String  date="";
	String indentqty="";
	String tswdcw_login_num="";
	String indentno="";
	private String monthyear;
	String indentnumber="";
	String batchno="";
	/**
	 * Each of the four position fields starts at 0.
	 */
	int  distCodePstn=0,ProjectCodePstn=0, SectorCodePstn=0, AWCCodePstn=0;
	/**
	 * Index 0 is a prompt row, so the month names sit at positions 1 to 12.
	 */
	String []month={"Select month" ,"January","February","March","April","May","June","July","August","September","October","November","December"
	};
	String MonthName="", YearName="", years="";
	int MonthPosition=0, YearPosition=0;
	private String sectorcode;
	private String projectcode;
	private String districtcode;
	private String commoditycode = "EG";
	private String contractorcode;
	private String awccode,awccodeName;
	/**
	 * Rebuilt on each sector fetch with a header row at index 0, so a sector spinner position is
	 * also an index into this list.
	 */
	List<Sector> mAllSectorList;
	/**
	 * Rebuilt on each AWC fetch with a header row at index 0; the AWC listener and the
	 * unable-to-submit handler index it by spinner position.
	 */
	List<AWC> mAllAwcList;
	Opts opts = new Opts();
	boolean connected = false;
	private RadioGroup radioSupplyno, rg_Aadhaar;
	private String mantreHmac;
	private String mantraDC;
	private String mantraMi;
	private String mantraDpId;
	private String mantraMc;
	private String mantraRdsId;
	private String mantraRdsVer;
	private String sysid;
	private String mantreSkey;
	private String stateCode="01";	
	private String mantreData;
	String userid;
	private String skeyCi;
	LinearLayout ll;
	ConnectivityManager conMgr;
	public TextView tv_TeacherNameDialog;

	UtilsManager utilsManager = new UtilsManager(this);

	/**
	 * Holds a "Select Project" placeholder at index 0 only when the user is mapped to other than
	 * exactly one project.
	 */
	List<Project> mAllProjectList;
	List<Districts> mAllDistrictList;
	private TextView tv_AadhaarNameEggs,tv_AadhaarNoEggs,tv_TeacherLabelEggs;
	ProgressDialog mProgressDialog;
	EditText eggs_edt_batchno, edt_text, eggs_indentquantity;

	String distname="";
	/**
	 * District id from GetUserInfo; sent in the sector and AWC-info requests and passed on by both
	 * submit handlers.
	 */
	String distid="";
	/**
	 * Project id of the current project spinner selection; it becomes "id" when the placeholder
	 * row is selected.
	 */
	String proCode="";
	SharedPreferences.Editor toEdit;
	public String displayyesno="";
	String resultpidata;
	
	public PidData pidData = null;
	public Serializer serializer = null;
	String proj;
	String sector;
	String dist;
	String awc;
	private String teacherName;
	private String teacherAadhaarNo;
	private String teacherMobileNo;
	private String helperName;
	private String helperAaadhaarNo;
	private String helperMobileNo;
	private String aadharnumber = "123412341234";
	private String latitude;
	private String longitude;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.layout_murukulu);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		serializer = new Persister();

		txt_version = findViewById(R.id.txt_version);

		// Only used to build the version label text.
		String versionName="2.7";
		txt_version.setText("Ver."+versionName);
		eggs_contractor_name_tv_value = findViewById(R.id.eggs_contractor_name_tv_value);
		district_name_tv = findViewById(R.id.district_name_tv);
		eggs_indentno= findViewById(R.id.eggs_indentno);
		spin_district= findViewById(R.id.spin_district);
		spin_project= findViewById(R.id.spin_project);
		spin_project.setVisibility(View.GONE);
		eggs_sector= findViewById(R.id.eggs_sector);
		eggs_sector.setVisibility(View.GONE);
		eggs_awc= findViewById(R.id.eggs_awc);
		eggs_awc.setVisibility(View.GONE);
		eggs_indentqty_edt= findViewById(R.id.eggs_indentqty_edt);
		eggs_indentqty_edt.setEnabled(false);

		eggs_month = findViewById(R.id.eggs_month);

		ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(MurukuluActivity.this, R.layout.spinner_item, month);
		eggs_month.setAdapter(adapter1);
		adapter1.notifyDataSetChanged();

		eggs_year= findViewById(R.id.eggs_year);
		ArrayList<String> years = new ArrayList<String>();
		int thisYear = Calendar.getInstance().get(Calendar.YEAR);
		// Fills the year spinner from 2017 up to and including the current calendar year.
		for (int i = 2017; i <= thisYear; i++)
		{
			years.add(Integer.toString(i));
		}

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(MurukuluActivity.this, android.R.layout.simple_spinner_item, years);
		eggs_year.setAdapter(adapter);
		eggs_edt_qty = findViewById(R.id.eggs_edt_qty);
		eggs_edt_otp = findViewById(R.id.eggs_edt_otp);
		eggs_edt_date = findViewById(R.id.eggs_edt_date);
		eggs_submit = findViewById(R.id.eggs_submit);
		leftarrow_imag=findViewById(R.id.leftarrow_imag);

		radioSupplyno = findViewById(R.id.radioSupplyno);
		rg_Aadhaar = findViewById(R.id.rg_Aadhaar);
		rb_Teacher = findViewById(R.id.rb_Teacher);
		rb_Helper = findViewById(R.id.rb_Helper);

		tv_AadhaarNameEggs= findViewById(R.id.tv_AadhaarNameEggs);
		tv_AadhaarNoEggs= findViewById(R.id.tv_AadhaarNoEggs);
		tv_TeacherLabelEggs = findViewById(R.id.tv_TeacherLabelEggs);
		eggs_unable_submit=findViewById(R.id.eggs_unable_submit);


		ll=findViewById(R.id.ll);

		String contractotname = AppSharePreferenceManager.getStringData(MurukuluActivity.this, AppSharePreferenceManager.KEY_NAME);
		// The logged-in mobile number is the key of the GetUserInfo request, so it must be read
		// before that task starts.
		tswdcw_login_num=AppSharePreferenceManager.getStringData(MurukuluActivity.this, AppSharePreferenceManager.tswdcw_login_num);

		if (contractotname!=null) {
			eggs_contractor_name_tv_value.setText("కాంట్రాక్టర్ /సరఫరాదారు :" +contractotname);

		}

		// Fills latitude and longitude when a location is available; otherwise it only shows the
		// GPS settings prompt and leaves both null.
		getLatAndLng();




		//-------------------back button click
		leftarrow_imag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MurukuluActivity.this.finish();
			}
		});
	
		// get the current date
		final Calendar cal = Calendar.getInstance();
		// Seed the date picker with today; later picks overwrite these fields, so reopening the
		// picker starts at the last chosen date.
		pYear = cal.get(Calendar.YEAR);
		pMonth = cal.get(Calendar.MONTH);
		pDay = cal.get(Calendar.DAY_OF_MONTH);

		eggs_edt_date.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				final DatePickerDialog dpd = new DatePickerDialog(MurukuluActivity.this, new DatePickerDialog.OnDateSetListener() {

					@Override
					public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
						pYear = year;
						pMonth = monthOfYear;
						pDay = dayOfMonth;
						updateDisplay();
					}
				}, pYear, pMonth, pDay);
				// cal is captured once in onCreate, so the latest selectable date is the day the
				// screen opened.
				Date newDate2 = cal.getTime();
				dpd.getDatePicker().setMaxDate(newDate2.getTime());
				dpd.setCancelable(false);
				dpd.show();
			}

		});
		// Hides the soft keyboard only if some view already has focus at this point.
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm =(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		eggs_year.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3)
			{

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		eggs_submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				supplyqty = eggs_edt_qty.getText().toString().trim();
				otp = eggs_edt_otp.getText().toString().trim();
				date = eggs_edt_date.getText().toString().trim();
				Log.v("TAG", "-----" + supplyno);
				// An adapter-less project spinner counts as zero entries, which fails the project
				// check below instead of throwing.
				int count= spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();

				if (spin_district.getSelectedItemPosition() == 0) 
				{
					utilsManager.showAlertDialog("", "Please Select District", "", null, "", null, "Ok");
				} 
				else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0) 
				{
					utilsManager.showAlertDialog("", "Please Select Project", "", null, "", null, "OK");

				} 
				else if (eggs_sector.getSelectedItemPosition() == 0)
				{				
					utilsManager.showAlertDialog("","Please Select  Sector","",null,"",null,"OK");
				}
				else if (eggs_awc.getSelectedItemPosition() == 0) 
				{
				utilsManager.showAlertDialog("","Please Select  AWC","",null,"",null,"OK");
				}
				else if (supplyqty.length() == 0) 
				{
					utilsManager.showAlertDialog("","Please enter Supplied Quantity","",null,"",null,"OK");

				} 
				else if (!(indentqtyno.length() == 0) && !(Integer.parseInt(indentqtyno) >= Integer.parseInt(supplyqty)))
				{
					utilsManager.showAlertDialog("", "Supplied quantity should not be more than indent quantity.",
							"", null, "", null, "OK");
				}
				else if(rg_Aadhaar.getCheckedRadioButtonId() == -1)
				{ 
					utilsManager.showAlertDialog("","Please Select Receiver","",null,"",null,"Ok");
				}
				else
				{
					// get selected radio button's ID
					int selectedId = radioSupplyno.getCheckedRadioButtonId();
					// The batch radio is normally pre-checked by GetAWCInfo from "BatchNo"; with
					// no check this stops here.
					if (selectedId == -1) {
						utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
						return;
					}
					radioSupplynoButton = findViewById(selectedId);

					// The batch number sent on is the visible text of the checked radio button.
					supplyno=radioSupplynoButton.getText().toString();
					Intent intentAadhaar=new Intent(MurukuluActivity.this,MurukuluAadhaarSubmit.class);
					intentAadhaar.putExtra("distid",distid);
					intentAadhaar.putExtra("proCode",proCode);
					intentAadhaar.putExtra("sectorcode",sectorcode);
					intentAadhaar.putExtra("awccode",awccode);
					intentAadhaar.putExtra("indentqtyno",indentqtyno);
					intentAadhaar.putExtra("finalResult", supplyqty);	
					intentAadhaar.putExtra("supplyno",supplyno);
					// Carries "T" or "H", set by the Teacher and Helper radio listeners.
					intentAadhaar.putExtra("receiverby",tv_TeacherLabelEggs.getText().toString());
					intentAadhaar.putExtra("awcName",awccodeName);
					intentAadhaar.putExtra("aadhaarno",""+ tv_AadhaarNoEggs.getText());
					intentAadhaar.putExtra("aadhaarname", tv_AadhaarNameEggs.getText().toString());

					// Only one of teacherName or helperName is added, matching the checked
					// receiver radio.
					if (rb_Teacher.isChecked()) {
						intentAadhaar.putExtra("teacherName", tv_AadhaarNameEggs.getText().toString());
					}else if(rb_Helper.isChecked()){
						intentAadhaar.putExtra("helperName", tv_AadhaarNameEggs.getText().toString());
					}
					startActivity(intentAadhaar);					
					// Removes this form from the back stack, so Back from the Aadhaar screen does
					// not return to it.
					finish();
				}
			}
		});
		// Starts the fetch chain; the project spinner stays hidden until this task sets its
		// adapter.
		new GetUserInfo().execute();

	spin_project.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
			{
				proCode=mAllProjectList.get(position).getProjectID();
				
				new getSectorAsync().execute();

			}	
			@Override
			public void onNothingSelected(AdapterView<?> parent) { }
		});
	 
	eggs_sector.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
	{

		@Override
		public void onItemSelected(AdapterView<?> adapterView, View view,
								   int position, long id) {



			String secCode =mAllSectorList.get(position).getSectorCode();
			// Built but not sent; getMasterAsync builds its own request from sectorcode and
			// proCode.
			String sectorRequest = "secCode=" + mAllSectorList.get(position).getSectorCode() + "&projCode="
					+ mAllSectorList.get(position).getProjectCode();

			sectorcode = secCode;
			if (position > 0) {
				new getMasterAsync().execute();
			}


		}

		@Override
		public void onNothingSelected(AdapterView<?> adapterView) {

		}

	});

	eggs_awc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,int position, long id)
			{

			if (position > 0) {

                     awccode = mAllAwcList.get(position).getAWCCode();
			         awccodeName = mAllAwcList.get(position).getAWCName();
					 projectcode = mAllAwcList.get(position).getProjectCode();
				 
					 System.out.println("-----AWC Count2: "+mAllAwcList.size());
					 System.out.println("------awcCode1: "+awccode);
					 System.out.println("------awcCode2: "+ mAllAwcList.get(0).getAWCCode());
				 
				 // Clears the receiver choice and name so the previous AWC's teacher or helper is
				 // not carried over before GetAWCInfo refills them.
				 rg_Aadhaar.clearCheck();				 
				 tv_AadhaarNameEggs.setText("");
				 new GetAWCInfo().execute();	
			}	
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) { }
	});
	eggs_unable_submit.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v)
		 {
			supplyqty = eggs_edt_qty.getText().toString().trim();
			otp = eggs_edt_otp.getText().toString().trim();
			date = eggs_edt_date.getText().toString().trim();
			int count= spin_project.getAdapter() == null ? 0 : spin_project.getAdapter().getCount();
			if (spin_district.getSelectedItemPosition() == 0) 
			{
				utilsManager.showAlertDialog("","Please Select District","",null,"",null,"Ok");
			}
		else if (count == 0 || count > 1 && spin_project.getSelectedItemPosition() == 0)
			{
		utilsManager.showAlertDialog("","Please Select Project","",null,"",null,"OK");
			}
		else if (eggs_sector.getSelectedItemPosition() == 0)
			{
		utilsManager.showAlertDialog("","Please Select  Sector","",null,"",null,"OK");
			}
		else if (eggs_awc.getSelectedItemPosition() == 0) 
			{
			utilsManager.showAlertDialog("","Please Select  AWC","",null,"",null,"OK");
			}
		else if (supplyqty.length() == 0) 
			{
		utilsManager.showAlertDialog("","Please Enter  supplied quantity","",null,"",null,"OK");
			}
		else if (!(indentqtyno.length() == 0) && !(Integer.parseInt(indentqtyno) >= Integer.parseInt(supplyqty)))
			{
				utilsManager.showAlertDialog("","Supplied quantity should not be more than indent quantity.","",null,"",null,"OK");
			}
		else if(date.length() == 0) 
			{
			utilsManager.showAlertDialog("","Please Select Batch date","",null,"",null,"OK");
			}
		else
			{  // get selected radio button's ID
				int selectedId = radioSupplyno.getCheckedRadioButtonId();
				if (selectedId == -1) {
					utilsManager.showAlertDialog("", "Please Select Batch number", "", null, "", null, "OK");
					return;
				}
				radioSupplynoButton = findViewById(selectedId);
				supplyno=radioSupplynoButton.getText().toString();
				
				Log.v("TAG", "-----: position: " + spin_project.getSelectedItemPosition());
				// Uses the spinner position as a list index; this works because the placeholder,
				// when present, is also index 0 of mAllProjectList.
				String projName = mAllProjectList.get(spin_project.getSelectedItemPosition()).getProjectName();
				Log.v("TAG", "-----: projName: " + projName);
				
				Log.v("TAG", "-----: position: " + eggs_awc.getSelectedItemPosition());
			    // Same position-to-index rule for sectors and AWCs, both of which always start
			    // with a header row.
			    String secName = mAllSectorList.get(eggs_sector.getSelectedItemPosition()).getSectorName();
                Log.v("TAG", "-----:  secName: " + secName);
				
				String awcName = mAllAwcList.get(eggs_awc.getSelectedItemPosition()).getAWCName();
                Log.v("TAG", "-----:  awcName: " + awcName);
				
				Intent intent=new Intent(MurukuluActivity.this, ContractorDetails.class);
				intent.putExtra("indentnumber",eggs_indentno.getText().toString().trim());
				intent.putExtra("indentqtyno",indentqtyno);
				intent.putExtra("supplyqty",eggs_edt_qty.getText().toString().trim());
				intent.putExtra("supplyno",supplyno);
				intent.putExtra("otp",eggs_edt_otp.getText().toString().trim());
				intent.putExtra("date", eggs_edt_date.getText().toString().trim());
				intent.putExtra("projName",projName);
				intent.putExtra("secName",secName);
				intent.putExtra("awcName",awcName);
				intent.putExtra("districtcode", distid);
				intent.putExtra("proCode", proCode);
				intent.putExtra("sectorcode", sectorcode);
				intent.putExtra("awccode",awccode);
				startActivity(intent);
			}
	}
	});


	rb_Teacher.setOnCheckedChangeListener(new OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		
		if (isChecked) {
			if (teacherName != null) {
				// Shown as "name - mobile"; the Aadhaar number always comes from teacherAadhaarNo,
				// even when the name is null.
				tv_AadhaarNameEggs.setText(teacherName+ " - "+teacherMobileNo);
				} else {
					tv_AadhaarNoEggs.setText("");
				}				
				tv_AadhaarNoEggs.setText(teacherAadhaarNo);
				// This label is what the main submit handler forwards as "receiverby".
				tv_TeacherLabelEggs.setText("T");
			}
			}
		});

	rb_Helper.setOnCheckedChangeListener(new OnCheckedChangeListener() {			
		@Override
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
		{
			if (isChecked)
			{
				// Mirrors the teacher listener using the helper fields from GetAWCInfo, labelling
				// the receiver "H".
				if (helperName != null) 
				{
					tv_AadhaarNameEggs.setText(helperName +" - "+helperMobileNo);
				} 
				else 
				{
					tv_AadhaarNoEggs.setText("");
				}
				tv_AadhaarNoEggs.setText(helperAaadhaarNo);
				tv_TeacherLabelEggs.setText("H");
			}			
		}
	});	
	tv_AadhaarNameEggs.setText("");
}

	/**
	 * Reads one fix when called and stores it as strings.
	 */
	private void getLatAndLng() {
		GPSTracker gps = new GPSTracker(MurukuluActivity.this);

		if (gps.canGetLocation()) {
			latitude = "" + gps.getLatitude();
			longitude = "" + gps.getLongitude();
		} else {
			gps.showSettingsAlert();
		}
	}


    private void updateDisplay(){
			// Formats the picked date as dd/MM/yyyy with zero padding.
			String dayOfMonthStr = null,monthOfYearStr = null;

			if (pDay < 10) {
				dayOfMonthStr = "0" + pDay;
			} else {
				dayOfMonthStr = "" + pDay;
			}

			// pMonth is zero-based, as Calendar and DatePicker give it, so one is added: pMonth 8
			// becomes "09" and pMonth 9 becomes "10"; day 5 becomes "05", giving "05/09/" followed
			// by the year.
			int tempMonth = pMonth+1;
			if (pMonth < 9) {
				monthOfYearStr = "0"+tempMonth;
			} else {
				monthOfYearStr = "" + tempMonth;
			}

			eggs_edt_date.setText(dayOfMonthStr + "/"+ monthOfYearStr+ "/" + pYear);

		}


	/**
	 * Loads the sectors of the selected project and shows the sector spinner. The list is rebuilt
	 * from a new header row each run.
	 */
	class getSectorAsync extends AsyncTask<String, Void, String>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// A fresh list each run, so sectors from an earlier project never mix in.
			mAllSectorList = new ArrayList<Sector>();
		}

		@Override
		protected String doInBackground(String... params) {
			String res=null;
			// distid comes from GetUserInfo and proCode from the project selection; the state code
			// is sent as the literal "01".
			String request = "distCode=" + distid + "&projCode="+ proCode + "&stateCode="+ "01";
			System.out.println("-----Masters/GetSectors? :Req "+ request);
			res = HttpConnection.callGetService("https://api.example/WDCWServices/api/Masters/GetSectors?"+request);

			// Header row at index 0; its code "0" is what the sector listener stores when the
			// prompt is selected.
			Sector headsec=new Sector();
			headsec.setSectorID("0");
			headsec.setSectorCode("0");
			headsec.setSectorName("సెక్టార్ పేరు ఎంచుకోండి");
			headsec.setProjectCode("Select Project Code");
			mAllSectorList.add(headsec);

			try {

				// A body that is not a JSON array lands in the empty catch, leaving only the
				// header row.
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
		protected void onPostExecute(String res) 
		{
			System.out.println("-----Masters/GetSectors?:Res "+ res); 

			// A null body leaves the previous adapter and visibility as they were; a non-null body
			// that failed to parse still shows a spinner holding only the header.
			if (res!= null) {
				Log.v("TAG", "TAG RESPONSE== " + mAllSectorList.size());
				
				SectorListBaseAdapter mSectorListBaseAdapter=new SectorListBaseAdapter(MurukuluActivity.this,mAllSectorList);
				eggs_sector.setAdapter(mSectorListBaseAdapter);
				mSectorListBaseAdapter.notifyDataSetChanged();
				eggs_sector.setVisibility(View.VISIBLE);

				super.onPostExecute(res);
			}

		}

	}

	/**
	 * Fetches the indent for the selected AWC and fills the indent number, quantity, receiver
	 * details and batch radio, behind a progress dialog stored in the activity field
	 * mProgressDialog.
	 */
	class GetAWCInfo extends AsyncTask<String, Void, String> {
	
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog=new ProgressDialog(MurukuluActivity.this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.show();
		}
		
		@Override
		protected String doInBackground(String... params) {			
			String result = null;			
			contractorcode = AppSharePreferenceManager.getStringData(MurukuluActivity.this, AppSharePreferenceManager.KEY_CONTRACTOR_CODE);			
			
			try {
				System.out.println("----- welcome123");
				 // Identifies the AWC by district, project and AWC code; the commodity is sent as
				 // "MU", not the commoditycode field.
				 String request = "distCode=" + distid + "&projCode="+ proCode
						+ "&aWCCode=" + awccode + "&commCode=" + "MU";
				System.out.println("------Mapping/GetAWCInfo? Req: "+ request);
				
				// Any exception leaves result null, which onPostExecute reports as no indent.
				result = HttpConnection.callGetService("https://api.example/WDCWServices/api/Mapping/GetAWCInfoAadhaarBased?"+request);
	}		 catch (Exception e)
	{
		Log.v("TAG","EXe="+e);
				return result;				 
			}			
			return result;
		}
		
		@Override
		protected void onPostExecute(String response) {
			super.onPostExecute(response);		
			System.out.println("-----Mapping/GetAWCInfo? :Res "+ response);

				// Both a missing response and a literal "null" body are shown as "Indent  not
				// generated".
				if (response== null)
			{

					utilsManager.showAlertDialog("","Indent  not generated","",null,"",null,"OK");
			}
			else if (response.equalsIgnoreCase("null")) {
					utilsManager.showAlertDialog("","Indent  not generated","",null,"",null,"OK");
			}

				else if (response.equalsIgnoreCase(null))
			{
					utilsManager.showAlertDialog("","Indent  not generated","",null,"",null,"OK");
			}
			else 
			{			
				try {
						JSONObject jsonResponse = new JSONObject(response);	
					// optString returns "" for missing keys, so absent fields blank the views
					// instead of throwing.
					eggs_indentno.setText(jsonResponse.optString("IndentNo"));
						indentqtyno= jsonResponse.optString("CommQty");
						teacherName=jsonResponse.optString("TeacherName");
						teacherAadhaarNo=jsonResponse.optString("AWWAaadhaarNo");
						teacherMobileNo=jsonResponse.optString("TeacherMobileNo");
						helperName=jsonResponse.optString("HelperName");
						helperAaadhaarNo=jsonResponse.optString("AWHAaadhaarNo");
						helperMobileNo=jsonResponse.optString("HelperMobileNo");					
						eggs_indentqty_edt.setText(indentqtyno);
						// Checks the batch radio matching "BatchNo" 1, 2 or 3; any other value
						// leaves the current check. getString throws when the key is missing,
						// skipping the preference save, though fields set above keep their values.
						if(jsonResponse.getString("BatchNo").equals("1"))
						{
							((RadioButton)MurukuluActivity.this.findViewById(R.id.radioOne)).setChecked(true);
						}
						if(jsonResponse.getString("BatchNo").equals("2"))
						{
							((RadioButton)MurukuluActivity.this.findViewById(R.id.radioTwo)).setChecked(true);
						}
						if(jsonResponse.getString("BatchNo").equals("3"))
						{
							((RadioButton)MurukuluActivity.this.findViewById(R.id.radioThree)).setChecked(true);
						}

		// Stores the indent quantity in shared preferences under KEY_INDENTQUANTITY.
		AppSharePreferenceManager.saveStringData(MurukuluActivity.this,AppSharePreferenceManager.KEY_INDENTQUANTITY, indentqtyno);}
			catch (Exception e)
					{
						e.printStackTrace();
					}			
			}	
			// Reached on every branch, so the dialog from onPreExecute is always dismissed.
			mProgressDialog.dismiss();
		}	
	}        
	/**
	 * Loads the AWCs of the selected sector and project and shows the AWC spinner, with the same
	 * header-row and empty-catch handling as the sector task.
	 */
	class getMasterAsync extends AsyncTask<String, Void, String> {
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// A fresh list per fetch, so AWCs of an earlier sector are dropped.
			mAllAwcList = new ArrayList<AWC>();
		}
		
		@Override
		protected String doInBackground(String... params) {
			String res = null;		
			
			// Uses sectorcode set by the sector listener just before this task starts, with
			// proCode from the project selection.
			String reques = "secCode=" + sectorcode + "&projCode="+ proCode + "&stateCode="	+ "01";		
			res = HttpConnection.callGetService("https://api.example/WDCWServices/api/Masters/GetAWCs?"+reques);					 
			System.out.println("-----Masters/GetAWCs? :Req "+reques);
			
			 // Header row at index 0; the AWC listener ignores position 0, so selecting it
			 // triggers no indent lookup.
			 AWC headawc=new AWC();
			 headawc.setAWCID("0");
			 headawc.setAWCCode("0");
			 headawc.setAWCName("అంగన్వాడీ కేంద్రం పేరు ఎంచుకోండి");
			 headawc.setProjectCode("0");
			 mAllAwcList.add(headawc);
			
			try {

				JSONArray jsonResponse = new JSONArray(res);
				for (int i = 0; i < jsonResponse.length(); i++) 
				{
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
		protected void onPostExecute(String response) {
			System.out.println("-----Masters/GetAWCs? :Res "+ response);

			// Only a non-null body replaces the adapter; the header row keeps at least one entry.
			if (response != null) {
				Log.v("TAG", "TAG RESPONSE== " + mAllAwcList.size());
				
				AwcListBaseAdapter mAwcListBaseAdapter=new AwcListBaseAdapter(MurukuluActivity.this,mAllAwcList);
				eggs_awc.setAdapter(mAwcListBaseAdapter);
				mAwcListBaseAdapter.notifyDataSetChanged();			
				eggs_awc.setVisibility(View.VISIBLE);
			}
			super.onPostExecute(response);
		}
	}

	/**
	 * Loads the user's district and mapped projects by the logged-in mobile number and shows the
	 * project spinner, which starts the rest of the chain through its listener.
	 */
	class GetUserInfo extends AsyncTask<String, Void, String>
	{
		/**
		 * Its own dialog field, separate from the activity's mProgressDialog, so it does not
		 * collide with GetAWCInfo's dialog.
		 */
		ProgressDialog mProgressDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(MurukuluActivity.this);
			mProgressDialog.setMessage("Please wait..");
			mProgressDialog.show();
			// Cleared before the request so onPostExecute appends to an empty list.
			mAllProjectList = new ArrayList<Project>();
		}

		@Override
		protected String doInBackground(String... params) 
		{
			String result = null;
			contractorcode = AppSharePreferenceManager.getStringData(MurukuluActivity.this,AppSharePreferenceManager.KEY_CONTRACTOR_CODE);

			try 
			{
				System.out.println("----- welcome123");
				// The commodity type is sent as "MU", matching the AWC-info request.
				String request = "mobileNumber=" + tswdcw_login_num + "&commType=" + "MU";
				System.out.println("------Mapping/GetUserInfo?" + request);

				result = HttpConnection.callGetService("https://api.example/WDCWServices/api/Mapping/GetUserInfo?"+request);

			}
			catch (Exception e)
			{
				Log.v("TAG", "EXe=" + e);
				return result;
			}
			return result;
		}

		@Override
		protected void onPostExecute(String response)
		{
			super.onPostExecute(response);
			System.out.println("------Mapping/GetUserInfo?" + response);
			Log.v("TAG","REs"+response);
			if (response != null) {
				try
				{
					JSONObject comJsonObject = new JSONObject(response);
					comJsonObject.optString("contname");
					comJsonObject.optString("contcode");
					// distid is stored before the projects load, since every later request sends
					// it.
					distid = comJsonObject.optString("distid");
					distname = comJsonObject.optString("distname");
					district_name_tv.setText(distname);
					// getJSONArray throws when "contprojmapping" is missing; the catch then leaves
					// the project spinner hidden.
					JSONArray contprojmappingArray = comJsonObject.getJSONArray("contprojmapping");
					AppSharePreferenceManager.saveStringData(MurukuluActivity.this,AppSharePreferenceManager.KEY_DISTRICTS, distname);

					// Zero or several mappings get a placeholder at index 0; exactly one mapping
					// has none, so its project is auto-selected. With zero, the list holds only
					// the placeholder.
					if(contprojmappingArray.length()!=1)
					{
						Project project=new Project();
						project.setProjectID("id");
						project.setProjectName("Select Project");
						mAllProjectList.add(project);
					}
					for(int i=0;i<contprojmappingArray.length();i++)
					{
						JSONObject jsonObject = contprojmappingArray.getJSONObject(i);
						Project tempProject = new Project();
						// Overwrites the project field on each pass, so it ends with the last
						// project name.
						project = jsonObject.optString("projectname");
						tempProject.setProjectID(jsonObject.optString("projectid"));
						tempProject.setProjectName(jsonObject.optString("projectname"));
						mAllProjectList.add(tempProject);
					}

					ProjectListBaseAdapter mProjectListBaseAdapter = new ProjectListBaseAdapter(MurukuluActivity.this,mAllProjectList);
					// Setting the adapter leads the spinner to report an initial selection, which
					// fires the project listener and the sector fetch.
					spin_project.setAdapter(mProjectListBaseAdapter);
					mProjectListBaseAdapter.notifyDataSetChanged();
					spin_project.setVisibility(View.VISIBLE);
					System.out.println("-----Proj Count1: "+mAllProjectList.size());
				}
				catch (Exception e)
				{
					Log.v("TAG","EX"+e);
				}
			}
			// Dismissed whether or not parsing succeeded.
			mProgressDialog.dismiss();
		}
	}
}
