/*
 * Receives the reply of getMilkData and getEggsBioData. All ten fields are Strings, so status and
 * return codes are compared as text, and fields missing from the reply stay null.
 */
package com.dorvatix.tswdcw.retrofit;

import com.google.gson.annotations.Expose;

public class MilkResponseBean {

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
