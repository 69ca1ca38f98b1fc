/*
 * Receives the reply of getOtherCommoditiesData. Its ten String fields match MilkResponseBean's,
 * so both can be checked the same way, and absent fields stay null.
 */
package com.dorvatix.tswdcw.retrofit;

import com.google.gson.annotations.Expose;

public class OilResponseBean {

    @Expose
    public String error;
    @Expose
    public String message;
    @Expose
    public String response;
    @Expose
    public String resrefno;
    @Expose
    public String returncode;
    @Expose
    public String returnmessage;
    @Expose
    public String service;
    @Expose
    public String status;
    @Expose
    public String tid;
    @Expose
    public String uidtoken;
}
