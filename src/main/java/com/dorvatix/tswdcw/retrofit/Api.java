/*
 * Declares the Retrofit calls the app makes: four POSTs under the Indent path that each send a
 * request bean as the body, and one GET that adds the mobile number as the mobilNumber query
 * parameter. Each returns a Call that the caller must execute or enqueue.
 */
package com.dorvatix.tswdcw.retrofit;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface Api
{


    @POST("Indent/MilkIndentSaveWithAadhaarBasedBiometricAuthentication")
    Call<MilkResponseBean> getMilkData(@Body MilkRequestBean request);

    @POST("Indent/GetSubCommodities")
    Call<SubCommoditiesResponseBean> getCommodityData(@Body SubCommodityRequestBean request);
    @POST("Indent/OtherCommoditiesIndentSaveWithAadhaarBasedBiometricAuthentication")
    Call<OilResponseBean> getOtherCommoditiesData(@Body OilRequestBean request);
    @GET("TransHis/GettransCount?/")
    Call<CountResponse> gettingTotalCount(@Query("mobilNumber") String mobilNumber
                                         );
    /**
     * Shares the milk request and response types with getMilkData.
     */
    @POST("Indent/EggIndentSaveWithAadhaarBasedBiometricAuthentication")
    Call<MilkResponseBean> getEggsBioData(@Body MilkRequestBean request);



}
