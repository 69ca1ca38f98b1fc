package com.dorvatix.tswdcw.murukulu;

import com.dorvatix.tswdcw.balamrutham.BalamruthamAadhaarSubmit;

/**
 * Murukulu supply proved by the receiver's fingerprint, or, after a failed match, by a photo.
 */
public class MurukuluAadhaarSubmit extends BalamruthamAadhaarSubmit {

    public MurukuluAadhaarSubmit() {
        commodityCode = "MU";
        subCommodityId = "7";
        photoActivity = MurukuluWithPhotoActivity.class;
    }
}
