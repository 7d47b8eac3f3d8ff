package com.cyvelia.storyboard.datalayers.retrofit;

import com.cyvelia.storyboard.datalayers.model.AdDataResponse;
import com.cyvelia.storyboard.datalayers.model.Consent;
import com.cyvelia.storyboard.datalayers.model.ConsentResponse;

import java.util.HashMap;

import retrofit2.a.a_2;
import retrofit2.a.f;
import retrofit2.a.o;
import retrofit2.a.t;
import retrofit2.a.u;
import retrofit2.b_2;

public interface ApiInterface {
    @f(a = "/consent/privacy-policy")
    b_2<Consent> getConsent(@u HashMap<String, Object> params);

    @f(a = "/app/getAds")
    b_2<AdDataResponse> getServerAdsUsingAppKey(@t(a = "appKey") String appKey);

    @o(a = "consent/policy-button")
    b_2<ConsentResponse> postSelection(@a_2 HashMap<String, Object> body);
}
