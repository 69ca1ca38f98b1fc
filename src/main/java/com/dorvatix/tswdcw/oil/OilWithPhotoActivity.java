package com.dorvatix.tswdcw.oil;

import com.dorvatix.tswdcw.dal.DalWithPhotoActivity;

/**
 * Oil supply proved by a photo of the receiver, after a failed fingerprint match.
 */
public class OilWithPhotoActivity extends DalWithPhotoActivity {

    public OilWithPhotoActivity() {
        commodityCode = "OI";
        subCommodityId = "5";
    }
}
