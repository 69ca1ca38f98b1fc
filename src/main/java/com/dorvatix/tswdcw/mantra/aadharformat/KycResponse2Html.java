package com.dorvatix.tswdcw.mantra.aadharformat;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class KycResponse2Html {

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

    String poiObjectPoiAadhaarNumber;
    String poiObjectPoiName;
    String poiObjectPoiDob;
    String poiObjectPoiGender;
    String poiObjectPoiPhone;
    String poiObjectPoiEmail;
    String poiObjectPoiPhoto;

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

    public String toHtml(String res){

        StringBuffer html = new StringBuffer();
        html.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        html.append("<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.0 Transitional//EN\" \"http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd\">");
        html.append("<html xmlns=\"http://www.w3.org/1999/xhtml\" xml:lang=\"en\">");
        html.append("<head>");
        Log.d("RESSSSSS", "" + res);

        boolean localFont = false;

        /**Parse the JSON response here and fill in the individual elements of the Java object*/
        try {
            JSONObject mainObject = new JSONObject(res);
            Log.d("SFFFFFFF", "" + mainObject);

            childobjectResp = mainObject.getString("Resp");

            uniObjectErr = mainObject.getString("Err");
            uniObjectErrCode = mainObject.getString("ErrCode");
            uniObjectErrMsg = mainObject.getString("ErrMsg");

            uniObjectActionCode = mainObject.getString("ActionCode");
            uniObjectActionMsg = mainObject.getString("ActionMsg");
            uniObjectAadhaarResponseCode = mainObject.getString("AadhaarResponseCode");
            uniObjectTxn = mainObject.getString("Txn");
            uniObjectTs = mainObject.getString("Ts");
            uniObjectTtl = mainObject.getString("Ttl");

            JSONObject uniObjectPoi = mainObject.getJSONObject("Poi");
            poiObjectPoiAadhaarNumber = uniObjectPoi.getString("AadhaarNumber");
            poiObjectPoiName = uniObjectPoi.getString("Name");
            poiObjectPoiDob = uniObjectPoi.getString("Dob");
            poiObjectPoiGender = uniObjectPoi.getString("Gender");
            poiObjectPoiPhone = uniObjectPoi.getString("Phone");
            poiObjectPoiEmail = uniObjectPoi.getString("Email");
            poiObjectPoiPhoto = uniObjectPoi.getString("Photo");
            JSONObject uniObjectPoa = mainObject.getJSONObject("Poa");
            poaCo = uniObjectPoa.getString("Co");
            poaHouse = uniObjectPoa.getString("House");
            poaStreet = uniObjectPoa.getString("Street");
            poaLm = uniObjectPoa.getString("Lm");
            poaLoc = uniObjectPoa.getString("Loc");
            poaVtc = uniObjectPoa.getString("Vtc");
            poaSubDist = uniObjectPoa.getString("SubDist");
            poaDist = uniObjectPoa.getString("Dist");
            poaState = uniObjectPoa.getString("State");
            poaPc = uniObjectPoa.getString("Pc");
            poaPo = uniObjectPoa.getString("Po");


            JSONObject uniobjectRegionalData = mainObject.getJSONObject("RegionalData");
            regionalDataLang = uniobjectRegionalData.getString("Lang");
            regionalDataName = uniobjectRegionalData.getString("Name");
            regionalDataCo = uniobjectRegionalData.getString("Co");
            regionalDataHouse = uniobjectRegionalData.getString("House");
            regionalDataStreet = uniobjectRegionalData.getString("Street");
            regionalDataLm = uniobjectRegionalData.getString("Lm");
            regionalDataLoc = uniobjectRegionalData.getString("Loc");
            regionalDataVtc = uniobjectRegionalData.getString("Vtc");
            regionalDataSubDist = uniobjectRegionalData.getString("SubDist");
            regionalDataDist = uniobjectRegionalData.getString("Dist");
            regionalDataState = uniobjectRegionalData.getString("State");
            regionalDataPc = uniobjectRegionalData.getString("Pc");
            regionalDataPo = uniobjectRegionalData.getString("Po");

            childobjprn = mainObject.getString("Prn");
            Log.d("JSONMAINnn", "" + mainObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }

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
            String fontName = LanguageCodeFontStore.getFontNameByLanguageCode(languageCode);
            localFont = true;
            html.append("<style type=\"text/css\">");
            html.append("@font-face { font-family: uid_font; src: url('file:///android_asset/fonts/" + fontName + "'); }");
            html.append("p1 { color: #FFFFFF; font-family: uid_font, Verdana, sans-serif; } </style>");
        }
        html.append("</head>");

        html.append("<body style=\"background-color:White;\"> <br />\n");
        html.append(addH1("Aadhaar KYC Data"));

                html.append(addCaption("Aadhaar Number"));
                html.append(addNormal(poiObjectPoiAadhaarNumber));

                html.append(addH2("Photo"));
                String imgData = poiObjectPoiPhoto;
                html.append(addImage(imgData));

                html.append(addH2("Identity"));
                html.append(addCaption("Resident Name"));
                html.append(addNormal(poiObjectPoiName));
                if(localFont && regionalDataName!=null)
                    html.append(addNormalLL(regionalDataName));

                html.append(addCaption("Date of Birth"));
                html.append(addNormal(poiObjectPoiDob));

                html.append(addCaption("Gender"));

                html.append(addNormal(poiObjectPoiGender));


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

                html.append(addCaption("Pincode"));
                html.append(addNormal(poaPc));

                html.append(addH2("Kyc Response Code"));
                html.append(addNormal(uniObjectAadhaarResponseCode));
                html.append("</body></html>");




        return html.toString();

        }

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



    private String addH1(String value){
        StringBuffer table = new StringBuffer();

        table.append("<table width=\"100%\" cellspacing=\"2\" cellpadding=\"0\" border=\"0\" align=\"center\" bgcolor=\"#0f63ad\">");

        table.append("<tr bgcolor=\"#0f63ad\" align=\"center\">");
        table.append("<td width=\"100%\" style=\"padding-left: 5px;padding-top:3px;padding-bottom:3px;color:#FFFFFF;font-size: 16pt;font-weight:bold\">" + value + "</td>");
        table.append("</tr></table><br /><br />");
        return table.toString();
    }

    private String addH2(String value){
        String title = "<br /><br /><span style=\"font-size: 14pt; font-weight: bold;color: #fb2f00;\">" + value + "</span><br />";
        return title;
    }

    private String addCaption(String value){
        String title = "<span style=\"font-size: 12pt; font-weight: bold;color:  rgb(15, 99, 173);\"> <br />" + value + "</span><br />";
        return title;
    }


    private String addNormal(String value){
        String title = "<span style=\"font-size: 12pt; color:  rgb(00, 00, 00);\">" + ((value == null)? "" : value) + "</span><br />";
        return title;
    }

    private String addNormalLL(String value){
        String title = "<p1 style=\"font-size: 14pt; color: #0d32ef;font-family:uid_font\">" + ((value == null)? "" : value) + "</p1><br />";
        return title;
    }



    private String addCaption(String sValue, String valueColor){
        String value = "<span style=\"font-size: 12pt; font-weight: bold; color:" + valueColor + ";\"><br />"+ sValue + "</span><br />";
        return value;
    }
}
