/*
 * Holds the reply of getCommodityData: a message and status plus a list of entries, each giving a
 * sub-commodity id, name, units and value as Strings.
 */
package com.dorvatix.tswdcw.retrofit;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;

public class SubCommoditiesResponseBean {

    @Expose
    public String message;
    @Expose
    public String status;
    /**
     * Stays null when the reply has no such array, so check it before iterating.
     */
    @Expose
    public ArrayList<Subcommoditiesmenudata> subcommoditiesmenudata;

    public class Subcommoditiesmenudata {

        @Expose
        public String subcommid;
        @Expose
        public String subcommname;
        @Expose
        public String units;
        @Expose
        public String value;
    }
}
