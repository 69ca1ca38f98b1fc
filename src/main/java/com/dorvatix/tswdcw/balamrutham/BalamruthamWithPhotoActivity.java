package com.dorvatix.tswdcw.balamrutham;

import com.dorvatix.tswdcw.dal.DalWithPhotoActivity;

/**
 * Balamrutham supply proved by a photo of the receiver, after a failed fingerprint match.
 */
public class BalamruthamWithPhotoActivity extends DalWithPhotoActivity {

    public BalamruthamWithPhotoActivity() {
        commodityCode = "BA";
        subCommodityId = "6";
    }
}
