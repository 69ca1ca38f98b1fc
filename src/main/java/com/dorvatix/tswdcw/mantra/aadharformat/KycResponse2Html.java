/*
 * Turns a JSON identity-verification reply into one XHTML page for a WebView. toHtml first copies
 * the top-level, "Poi", "Poa" and "RegionalData" values into instance fields, then reads those
 * fields to emit a caption and value pair per field. A local-language font and a second line per
 * address field are added only for certain "Lang" codes. The private add* helpers each return a
 * styled markup fragment. The fields are shared state between parsing and rendering, so they
 * survive from one call to the next on the same instance.
 */
package com.dorvatix.tswdcw.mantra.aadharformat;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KycResponse2Html {

    /**
     * Top-level status values of the reply; of these, only the response code is shown on the page.
     */
    String uniObjectErrCode;
    String uniObjectErrMsg;
    String uniObjectActionCode;
    String uniObjectActionMsg;
    String uniObjectAadhaarResponseCode;
    String uniObjectTxn;
    String uniObjectTs;
    String uniObjectTtl;

    String uniObjectErr;
    String childobjectResp;

    String childobjprn;

    /**
     * Identity fields from the "Poi" object; Photo is expected to be base64 image data.
     */
    String poiObjectPoiAadhaarNumber;
    String poiObjectPoiName;
    String poiObjectPoiDob;
    String poiObjectPoiGender;
    String poiObjectPoiPhone;
    String poiObjectPoiEmail;
    String poiObjectPoiPhoto;

    /**
     * Address fields from the "Poa" object, each shown under its own caption.
     */
    String poaCo;
    String poaHouse;
    String poaStreet;
    String poaLm;
    String poaLoc;
    String poaVtc;
    String poaSubDist;
    String poaDist;
    String poaState;
    String poaPc;
    String poaPo;

    /**
     * Local-language copies of the name and address; Lang decides whether any of them are shown.
     */
    String regionalDataLang;
    String regionalDataName;
    String regionalDataCo;
    String regionalDataHouse;
    String regionalDataStreet;
    String regionalDataLm;
    String regionalDataLoc;
    String regionalDataVtc;
    String regionalDataSubDist;
    String regionalDataDist;
    String regionalDataState;
    String regionalDataPc;
    String regionalDataPo;

    /**
     * Returns the full page as a string, even when parsing fails, so the caller always has
     * something to display.
     */
    public String toHtml(String res){

        StringBuffer html = new StringBuffer();
        html.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        html.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\">");
        html.append("<head>");

        boolean localFont = false;

        /**Parse the JSON response here and fill in the individual elements of the Java object*/
        try {
            // A malformed string throws here, and the catch then leaves every field with its value
            // from an earlier call, or null on a new instance.
            JSONObject mainObject = new JSONObject(res);

            childobjectResp = mainObject.optString("Resp", null);

            uniObjectErr = mainObject.optString("Err", null);
            uniObjectErrCode = mainObject.optString("ErrCode", null);
            uniObjectErrMsg = mainObject.optString("ErrMsg", null);

            uniObjectActionCode = mainObject.optString("ActionCode", null);
            uniObjectActionMsg = mainObject.optString("ActionMsg", null);
            uniObjectAadhaarResponseCode = mainObject.optString("AadhaarResponseCode", null);
            uniObjectTxn = mainObject.optString("Txn", null);
            uniObjectTs = mainObject.optString("Ts", null);
            uniObjectTtl = mainObject.optString("Ttl", null);

            // A missing "Poi" becomes an empty object, so every identity field is set to the null
            // fallback instead of throwing. A "Poi" that is present but not an object throws and
            // stops parsing at this point.
            JSONObject uniObjectPoi = mainObject.has("Poi") ? mainObject.getJSONObject("Poi") : new JSONObject();
            poiObjectPoiAadhaarNumber = uniObjectPoi.optString("AadhaarNumber", null);
            poiObjectPoiName = uniObjectPoi.optString("Name", null);
            poiObjectPoiDob = uniObjectPoi.optString("Dob", null);
            poiObjectPoiGender = uniObjectPoi.optString("Gender", null);
            poiObjectPoiPhone = uniObjectPoi.optString("Phone", null);
            poiObjectPoiEmail = uniObjectPoi.optString("Email", null);
            poiObjectPoiPhoto = uniObjectPoi.optString("Photo", null);
            JSONObject uniObjectPoa = mainObject.has("Poa") ? mainObject.getJSONObject("Poa") : new JSONObject();
            poaCo = uniObjectPoa.optString("Co", null);
            poaHouse = uniObjectPoa.optString("House", null);
            poaStreet = uniObjectPoa.optString("Street", null);
            poaLm = uniObjectPoa.optString("Lm", null);
            poaLoc = uniObjectPoa.optString("Loc", null);
            poaVtc = uniObjectPoa.optString("Vtc", null);
            poaSubDist = uniObjectPoa.optString("SubDist", null);
            poaDist = uniObjectPoa.optString("Dist", null);
            poaState = uniObjectPoa.optString("State", null);
            poaPc = uniObjectPoa.optString("Pc", null);
            poaPo = uniObjectPoa.optString("Po", null);


            JSONObject uniobjectRegionalData = mainObject.has("RegionalData") ? mainObject.getJSONObject("RegionalData") : new JSONObject();
            regionalDataLang = uniobjectRegionalData.optString("Lang", null);
            regionalDataName = uniobjectRegionalData.optString("Name", null);
            regionalDataCo = uniobjectRegionalData.optString("Co", null);
            regionalDataHouse = uniobjectRegionalData.optString("House", null);
            regionalDataStreet = uniobjectRegionalData.optString("Street", null);
            regionalDataLm = uniobjectRegionalData.optString("Lm", null);
            regionalDataLoc = uniobjectRegionalData.optString("Loc", null);
            regionalDataVtc = uniobjectRegionalData.optString("Vtc", null);
            regionalDataSubDist = uniobjectRegionalData.optString("SubDist", null);
            regionalDataDist = uniobjectRegionalData.optString("Dist", null);
            regionalDataState = uniobjectRegionalData.optString("State", null);
            regionalDataPc = uniobjectRegionalData.optString("Pc", null);
            regionalDataPo = uniobjectRegionalData.optString("Po", null);

            childobjprn = mainObject.optString("Prn", null);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Only the thirteen listed codes turn on the local font. Any other code, or a missing
        // Lang, leaves localFont false, and the page shows no regional lines at all.
        if (regionalDataLang!=null
                && (regionalDataLang.compareTo("01")==0
                || regionalDataLang.compareTo("02")==0
                || regionalDataLang.compareTo("05")==0
                || regionalDataLang.compareTo("06")==0
                || regionalDataLang.compareTo("07")==0
                || regionalDataLang.compareTo("11")==0
                || regionalDataLang.compareTo("12")==0
                || regionalDataLang.compareTo("13")==0
                || regionalDataLang.compareTo("15")==0
                || regionalDataLang.compareTo("16")==0
                || regionalDataLang.compareTo("20")==0
                || regionalDataLang.compareTo("21")==0
                || regionalDataLang.compareTo("22")==0))
        {
            String languageCode =	regionalDataLang;
            // The font file name comes from LanguageCodeFontStore and is loaded from the app's
            // bundled assets under fonts/.
            String fontName = LanguageCodeFontStore.getFontNameByLanguageCode(languageCode);
            localFont = true;
            html.append("<style type=\"text/css\">");
            // Registers the font under the name uid_font, which the p1 rule below and addNormalLL
            // both refer to.
            html.append("@font-face { font-family: uid_font; src: url('file:///android_asset/fonts/" + fontName + "'); }");
            // p1 is a custom element used only for the regional lines, so this font rule reaches
            // nothing else on the page.
            html.append("p1 { color: #FFFFFF; font-family: uid_font, Verdana, sans-serif; } </style>");
        }
        html.append("</head>");

        html.append("<body style=\"background-color:White;\"> <br />\n");
        html.append(addH1("Aadhaar KYC Data"));

                // Fields without a check are always written; addNormal turns a null value into an
                // empty line, so the caption still appears.
                html.append(addCaption("Aadhaar Number"));
                html.append(addNormal(poiObjectPoiAadhaarNumber));

                html.append(addH2("Photo"));
                String imgData = poiObjectPoiPhoto;
                html.append(addImage(imgData));

                html.append(addH2("Identity"));
                html.append(addCaption("Resident Name"));
                html.append(addNormal(poiObjectPoiName));
                // The regional line is added only when the language is supported and the value is
                // present; both conditions are needed.
                if(localFont && regionalDataName!=null)
                    html.append(addNormalLL(regionalDataName));

                html.append(addCaption("Date of Birth"));
                html.append(addNormal(poiObjectPoiDob));

                html.append(addCaption("Gender"));

                html.append(addNormal(poiObjectPoiGender));


                // Phone and email are the only fields whose caption is dropped entirely when the
                // value is missing.
                if(poiObjectPoiPhone!=null) {
                    html.append(addCaption("Phone Number"));
                    html.append(addNormal(poiObjectPoiPhone));
                }
                if(poiObjectPoiEmail!=null) {
                    html.append(addCaption("Email Id"));
                    html.append(addNormal(poiObjectPoiEmail));
                }

                html.append(addH2("Place of Orgin"));

                html.append(addCaption("Care of."));
                html.append(addNormal(poaCo));
                if(localFont && regionalDataCo!=null)
                    html.append(addNormalLL(regionalDataCo));

                html.append(addCaption("Landmark"));
                html.append(addNormal(poaLm));
                if(localFont && regionalDataLm!=null)
                    html.append(addNormalLL(regionalDataLm));

                html.append(addCaption("Locality"));
                html.append(addNormal(poaLoc));
                if(localFont && regionalDataLoc!=null)
                    html.append(addNormalLL(regionalDataLoc));

                html.append(addCaption("Vtc"));
                html.append(addNormal(poaVtc));
                if(localFont && regionalDataVtc!=null)
                    html.append(addNormalLL(regionalDataVtc));

                html.append(addCaption("District"));
                html.append(addNormal(poaDist));
                if(localFont && regionalDataDist!=null)
                    html.append(addNormalLL(regionalDataDist));

                html.append(addCaption("House Number"));
                html.append(addNormal(poaHouse));
                if(localFont && regionalDataHouse!=null)
                    html.append(addNormalLL(regionalDataHouse));


                html.append(addCaption("Street"));
                html.append(addNormal(poaStreet));
                if(localFont && regionalDataStreet!=null)
                    html.append(addNormalLL(regionalDataStreet));

                html.append(addCaption("Post Office"));
                html.append(addNormal(poaPo));
                if(localFont && regionalDataPo!=null)
                    html.append(addNormalLL(regionalDataPo));

                html.append(addCaption("Sub District"));
                html.append(addNormal(poaSubDist));
                if(localFont && regionalDataSubDist!=null)
                    html.append(addNormalLL(regionalDataSubDist));

                html.append(addCaption("State"));
                html.append(addNormal(poaState));
                if(localFont && regionalDataState!=null)
                    html.append(addNormalLL(regionalDataState));

                // Pincode has no regional variant, so no local-language line follows it.
                html.append(addCaption("Pincode"));
                html.append(addNormal(poaPc));

                html.append(addH2("Kyc Response Code"));
                // Shows the raw response code string, or an empty line if it was missing.
                html.append(addNormal(uniObjectAadhaarResponseCode));
                html.append("</body></html>");




        return html.toString();

        }

    /**
     * Wraps the base64 text unchanged in a data URI and puts it in a one-cell, borderless table.
     * No decoding happens here, so bad data only shows up as a broken image in the WebView.
     */
    private String addImage(String b64ImageData){
        String s;
        try {

            String imgTag = "<img src='data:image/jpg;base64," + b64ImageData +"' align='left' bgcolor='ff0000'/>";
            String s1 = "<td >" + imgTag + "</td>";
            s = "<table border=\"0\" cellspacing=\"0\" cellpadding=\"0\"><tr>" + s1 + "</tr></table>";
        }catch(Exception ex){
            ex.printStackTrace();
            s = addCaption("Error decoding image!");
        }
        return s;
    }



    /**
     * Page title bar: a full-width blue table with bold white 16pt text, followed by two line
     * breaks.
     */
    private String addH1(String value){
        StringBuffer table = new StringBuffer();

        table.append("<table width=\"100%\" cellspacing=\"2\" cellpadding=\"0\" border=\"0\" align=\"center\" bgcolor=\"#0f63ad\">");

        table.append("<tr bgcolor=\"#0f63ad\" align=\"center\">");
        table.append("<td width=\"100%\" style=\"padding-left: 5px;padding-top:3px;padding-bottom:3px;color:#FFFFFF;font-size: 16pt;font-weight:bold\">" + value + "</td>");
        table.append("</tr></table><br /><br />");
        return table.toString();
    }

    /**
     * Section heading: two line breaks before it and one after it, in bold orange-red 14pt text.
     */
    private String addH2(String value){
        String title = "<br /><br /><span style=\"font-size: 14pt; font-weight: bold;color: #fb2f00;\">" + value + "</span><br />";
        return title;
    }

    /**
     * Field label in bold blue 12pt, with a line break inside the span so that each label starts
     * on a new line.
     */
    private String addCaption(String value){
        String title = "<span style=\"font-size: 12pt; font-weight: bold;color:  rgb(15, 99, 173);\"> <br />" + value + "</span><br />";
        return title;
    }


    /**
     * Field value in black 12pt; null is written as an empty string so that the markup never
     * contains the text "null".
     */
    private String addNormal(String value){
        String title = "<span style=\"font-size: 12pt; color:  rgb(00, 00, 00);\">" + ((value == null)? "" : value) + "</span><br />";
        return title;
    }

    /**
     * Regional value in a p1 element so that it picks up uid_font; null becomes empty, as in
     * addNormal.
     */
    private String addNormalLL(String value){
        String title = "<p1 style=\"font-size: 14pt; color: #0d32ef;font-family:uid_font\">" + ((value == null)? "" : value) + "</p1><br />";
        return title;
    }



    /**
     * Same as the single-argument addCaption, but the colour is supplied by the caller and
     * inserted as-is into the style.
     */
    private String addCaption(String sValue, String valueColor){
        String value = "<span style=\"font-size: 12pt; font-weight: bold; color:" + valueColor + ";\"><br />"+ sValue + "</span><br />";
        return value;
    }
}
