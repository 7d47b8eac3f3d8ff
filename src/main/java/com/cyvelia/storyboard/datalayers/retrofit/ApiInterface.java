/*
 * Declares the Retrofit HTTP calls for fetching the consent policy, looking up ads by app key and
 * posting a consent choice; each returns a Call that runs only when the caller executes or
 * enqueues it.
 */
package com.cyvelia.storyboard.datalayers.retrofit;

import com.cyvelia.storyboard.datalayers.model.AdDataResponse;
import com.cyvelia.storyboard.datalayers.model.Consent;
import com.cyvelia.storyboard.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ApiInterface {
    @GET("/consent/privacy-policy")
    Call<Consent> getConsent(@QueryMap HashMap<String, Object> params);

    @GET("/app/getAds")
    Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);

    /**
     * With no leading slash this path resolves under the base URL's path, while the two GET paths
     * resolve from the host root.
     */
    @POST("consent/policy-button")
    Call<ConsentResponse> postSelection(@Body HashMap<String, Object> body);
}
