/*
 * Holds the reply of gettingTotalCount; all four values arrive as Strings and stay null if absent.
 */
package com.dorvatix.tswdcw.retrofit;

import com.google.gson.annotations.Expose;

public class CountResponse {

    @Expose
    public String AWCCOUNT;
    @Expose
    public String CommCode;
    @Expose
    public String SUPPLYNO;
    @Expose
    public String TOTALSUPPLYQTY;
}
