/*
 * Holds shared constants as interface fields, which Java makes public, static and final. They
 * cover the service base URL and endpoint URLs, a state code, a commodity code, the spinner
 * dropdown layout id, shared-preference names and a debug flag.
 */
package com.dorvatix.tswdcw;

public interface Utils {

    /**
     * TransactionHistory appends paths such as TransHis/GetTransactions? directly to this base, so
     * it must keep its trailing slash.
     */
    String mainURL = "https://wdcw-services.example/WDCWServices/api/";

	String stateCode = "01";

	String UserDetails = "https://203.0.113.10/TSWDCW/api/User/UserDetails?loginnumber=";

	String IndentSave = "https://203.0.113.10/TSWDCW/api/Indent/IndentSave";
	String GetIndentquantity = "https://203.0.113.10/TSWDCW/api/Indent/GetIndentQuantity";
	/**
	 * Query-style endpoints end with "?" so callers can append parameters such as "mobileNumber="
	 * straight after.
	 */
	String GetLoadTrans = "https://203.0.113.10/TSWDCW/api/TransHis/GetTransactions?";


	String GetUserInfo = "https://203.0.113.10/TSWDCW/api/Mapping/GetUserInfo?";
	String GetAWCInfo = "https://203.0.113.10/TSWDCW/api/Mapping/GetAWCInfo?";
	String GetContAwcs="https://203.0.113.10/TSWDCW/api/Mapping/GetContAWCs?";

	String awc = "https://203.0.113.10/TSWDCW/api/Masters/GetAWCs?";
	String sector = "https://203.0.113.10/TSWDCW/api/Masters/GetSectors?";

	String login = "https://203.0.113.10/TSWDCW/api/Login/UserLogin";

	 String commoditycode = "EG";

	int dropdownView = android.R.layout.simple_spinner_dropdown_item;
	String SharedPrefName = "shPref";
	String Sharedpreferencesname = "language";

	String userid = "userid";
	Boolean debugMode = true;

}
