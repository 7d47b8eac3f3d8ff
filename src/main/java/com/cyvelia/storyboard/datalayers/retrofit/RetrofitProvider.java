/*
 * Builds Retrofit instances on demand and hands out service proxies bound to the ad or consent
 * host. Each Retrofit is built on first use and then cached in its own static field. All of them
 * share one OkHttpClient with 60-second connect and read timeouts and a body-level logging
 * interceptor. Base URLs come from system properties and fall back to built-in defaults when a
 * property is unset. Callers pass a service interface such as ApiInterface and get back a proxy
 * whose calls go to that host.
 */
package com.cyvelia.storyboard.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class RetrofitProvider {

    /**
     * System properties that point the two base URLs at another address, e.g. a stand-in server on
     * this machine (-Dstoryboard.adBaseUrl=http://127.0.0.1:8080/).
     */
    public static final String AD_BASE_URL_KEY = "storyboard.adBaseUrl";
    public static final String CONSENT_BASE_URL_KEY = "storyboard.consentBaseUrl";

    /**
     * BODY level hands request and response lines, headers and bodies to the logger below.
     */
    private static HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
        }
    }).setLevel(HttpLoggingInterceptor.Level.BODY);

    /**
     * One client shared by every Retrofit here, so they share its connection pool, timeouts and
     * interceptor; it is built on the first call to getHttpClient.
     */
    private static OkHttpClient okHttpClient;
    private static Retrofit retrofit;
    private static Retrofit adRetrofit;
    private static Retrofit analysisRetrofit;
    private static Retrofit consentRetrofit;

    private static OkHttpClient getHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .addInterceptor(loggingInterceptor).build();
        }
        return okHttpClient;
    }

    private static Retrofit getAdRetrofit() {
        if (RetrofitProvider.adRetrofit != null) {
            return RetrofitProvider.adRetrofit;
        }
        // The property is read only on this first build, so setting it later has no effect once
        // this instance is cached.
        RetrofitProvider.adRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(AD_BASE_URL_KEY, "http://ads.example/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return RetrofitProvider.adRetrofit;
    }

    /**
     * Uses the ad base URL key too, so createService and createAdService reach the same host
     * through separate cached Retrofit instances.
     */
    private static Retrofit getRetrofit() {
        if (RetrofitProvider.retrofit != null) {
            return RetrofitProvider.retrofit;
        }
        RetrofitProvider.retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(AD_BASE_URL_KEY, "http://ads.example/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return RetrofitProvider.retrofit;
    }
    private static Retrofit getRetrofitForConsent() {
        if (RetrofitProvider.consentRetrofit != null) {
            return RetrofitProvider.consentRetrofit;
        }
        // Falls back to the built-in consent address when the consent property is unset.
        RetrofitProvider.consentRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty(CONSENT_BASE_URL_KEY, "http://consent.example:8081/"))
                .client(getHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return RetrofitProvider.consentRetrofit;
    }

    public static <S> S createConsentService(Class<S> serviceClass){
        return getRetrofitForConsent().create(serviceClass);
    }

    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().create(serviceClass);
    }

    /**
     * Unlike the two static factories this is an instance method, so callers need a
     * RetrofitProvider object to use it.
     */
    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().create(serviceClass);
    }

}
