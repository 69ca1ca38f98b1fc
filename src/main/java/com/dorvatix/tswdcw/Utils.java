package com.dorvatix.tswdcw;

public interface Utils {

    String mainURL = "http://wdcw-services.example/WDCWServices/api/";

	String stateCode = "01";

	String UserDetails = "http://203.0.113.10/TSWDCW/api/User/UserDetails?loginnumber=";

	String IndentSave = "http://203.0.113.10/TSWDCW/api/Indent/IndentSave";
	String GetIndentquantity = "http://203.0.113.10/TSWDCW/api/Indent/GetIndentQuantity";
	String GetLoadTrans = "http://203.0.113.10/TSWDCW/api/TransHis/GetTransactions?";


	String GetUserInfo = "http://203.0.113.10/TSWDCW/api/Mapping/GetUserInfo?";
	String GetAWCInfo = "http://203.0.113.10/TSWDCW/api/Mapping/GetAWCInfo?";
	String GetContAwcs="http://203.0.113.10/TSWDCW/api/Mapping/GetContAWCs?";

	String awc = "http://203.0.113.10/TSWDCW/api/Masters/GetAWCs?";
	String sector = "http://203.0.113.10/TSWDCW/api/Masters/GetSectors?";

	String login = "http://203.0.113.10/TSWDCW/api/Login/UserLogin";

	 String commoditycode = "EG";

	int dropdownView = android.R.layout.simple_spinner_dropdown_item;
	String SharedPrefName = "shPref";
	String Sharedpreferencesname = "language";

	String userid = "userid";
	Boolean debugMode = true;

}
