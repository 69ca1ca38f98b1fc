/*
 * Keeps session state and saved values in one private SharedPreferences file through static
 * helpers, each of which reopens the file from the given Context. createLoginSession sets the
 * login flag and stores the mobile number, and isLoggedIn reads that flag. saveStringData and
 * getStringData handle any String by key, and logout clears the file.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSharePreferenceManager {

    /**
     * Every method opens this file; renaming it strands earlier saved values.
     */
    public static String sharedName = "TSWDCW_APP";
    public static String KEY_MOBILE_NUMBER = "KEY_MOBILE_NUMBER";

    public static String KEY_NAME = "KEY_NAME";
    public static String KEY_EMAIL = "KEY_EMAIL";
    public static String KEY_ADDRESS = "KEY_ADDRESS";


    public static String KEY_ADDRESS1 = "KEY_ADDRESS1";


    public static String KEY_CONTRACTOR_CODE = "KEY_CONTRACTOR_CODE";
    public static String KEY_DISTRICTS = "KEY_DISTRICTS";
    public static String KEY_PROJECT = "KEY_PROJECT";
    public static String KEY_SECTOR = "KEY_SECTOR";
    public static String KEY_AWC = "KEY_AWC";

    public static String KEY_INDENTNUMBER = "KEY_INDENTNUMBER";
    public static String KEY_INDENTQUANTITY = "KEY_INDENTQUANTITY";
    public static String KEY_SUPPLYQUANTITY = "KEY_SUPPLYQUANTITY";
    public static String KEY_BATCHNUMBER = "KEY_BATCHNUMBER";
    public static String KEY_OTP = "KEY_OTP";
    public static String KEY_SUPPLYDATE = "KEY_SUPPLYDATE";
    public static String KEY_DISTRICT_CODE = "KEY_DISTRICT_CODE";
    public static String KEY_PROJECT_CODE = "KEY_PROJECT_CODE";
    public static String KEY_SECTOR_CODE = "KEY_SECTOR_CODE";
    public static String KEY_AWC_CODE = "KEY_AWC_CODE";
    public static String KEY_INDENTQTYNO = "KEY_INDENTQTYNO";
    public static String KEY_FINAL_RESULT = "KEY_FINAL_RESULT";

    public static String KEY_LOGIN_NO = "KEY_LOGIN_NO";

    public static String KEY_FINAL_RESULT1 = "KEY_FINAL_RESULT1";
    public static String KEY_FINAL_RESULT2 = "KEY_FINAL_RESULT2";
    public static String KEY_FINAL_RESULT3 = "KEY_FINAL_RESULT3";

    public static String KEY_RECEIVED_BY = "KEY_RECEIVED_BY";
    public static String tswdcw_login_num = "tswdcw_login_num";
    /**
     * This constant's value differs from its name, so callers must pass the constant rather than
     * its name as a literal.
     */
    public static String tswdcw_commcode = "commcode";

    private static final String IS_LOGIN = "IsLoggedIn";
    private static SharedPreferences sharedPreferences;
    private static SharedPreferences.Editor editor;


    public static void createLoginSession(Context context,String MobileNumber){
        sharedPreferences=context.getSharedPreferences(sharedName,Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();

        // apply writes in the background but updates the in-memory copy at once, so an immediate
        // isLoggedIn sees true.
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_MOBILE_NUMBER, MobileNumber);

        // commit changes
        editor.apply();
    }

    /**
     * False before any session and after logout, since the missing flag defaults to false.
     */
    public static boolean isLoggedIn(Context context){
        sharedPreferences = context.getSharedPreferences(sharedName,Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean(IS_LOGIN, false);
    }

    /**
     * Clears every key, not just the login flag, and commit writes before returning.
     */
    public static void logout(Context context){
        sharedPreferences = context.getSharedPreferences(sharedName,Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.clear();
        editor.commit();
    }


    /**
     * Stores any String under any key; passing null as the value removes that key.
     */
    public static void saveStringData(Context context,String key,String value)
    {
        sharedPreferences = context.getSharedPreferences(sharedName,Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        editor.putString(key,value);
        // commit changes
        editor.apply();
    }

    /**
     * Returns an empty string rather than null when the key was never saved or was cleared by
     * logout.
     */
    public static String getStringData(Context context, String key) {
        sharedPreferences = context.getSharedPreferences(sharedName,Context.MODE_PRIVATE);
        return sharedPreferences.getString(key,"");
    }

}
