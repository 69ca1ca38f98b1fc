package com.dorvatix.tswdcw.eggotpbased;

import com.dorvatix.tswdcw.OtherCommoditiesActivity;

/**
 * The home screen's OTP based eggs tile: OtherCommoditiesActivity, which records an eggs supply
 * proved by the OTP sent to the AWC teacher.
 */
public class EggsOTPBasedActivity extends OtherCommoditiesActivity {
}
