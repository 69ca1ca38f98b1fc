/*
 * Body for getCommodityData; its one field is sent under the key commodityid.
 */
package com.dorvatix.tswdcw.retrofit;

import com.google.gson.annotations.Expose;

public class SubCommodityRequestBean {


    @Expose
    public String commodityid;
}
