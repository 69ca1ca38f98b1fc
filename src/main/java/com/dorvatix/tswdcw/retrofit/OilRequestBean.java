/*
 * Carries the body posted by getOtherCommoditiesData; its fields match MilkRequestBean's except
 * that there is no Consent field.
 */
package com.dorvatix.tswdcw.retrofit;

import com.google.gson.annotations.Expose;

public class OilRequestBean {

    /**
     * Gson writes each field under its Java name, so renaming one changes the key the server
     * receives; fields left unset stay null.
     */
    @Expose
    public String bt;
    @Expose
    public String ci;
    @Expose
    public String crt;
    @Expose
    public String dc;
    @Expose
    public String dpid;
    @Expose
    public String hmac;
    @Expose
    public String ip;
    @Expose
    public String latitude;
    @Expose
    public String longitude;
    @Expose
    public String maccode;
    @Expose
    public String mc;
    @Expose
    public String mi;
    @Expose
    public String otp;
    @Expose
    public String rdsid;
    @Expose
    public String rdsver;
    @Expose
    public String skey;
    @Expose
    public String udc;
    @Expose
    public String version;
    @Expose
    public String id;
    @Expose
    public String loginnumber;
    @Expose
    public String pid;
    @Expose
    public String projectcode;
    @Expose
    public String sectorcode;
    @Expose
    public String awccode;
    @Expose
    public String supplyno;
    @Expose
    public String supplyquantity;
    @Expose
    public String contractorcode;
    @Expose
    public String supplydate;
    @Expose
    public String receivedby;
    @Expose
    public String districtcode;
    @Expose
    public String pincode;
    @Expose
    public String subcommid;
    @Expose
    public String subcommsupplyqty;
    @Expose
    public String commoditycode;
    @Expose
    public String indentquantity;
    @Expose
    public String monthyear;
    @Expose
    public String consentdesc;
    /**
     * attemptCount, like the quantity fields, is a String, so callers convert counts to text
     * before setting them.
     */
    @Expose
    public String attemptCount;
}
