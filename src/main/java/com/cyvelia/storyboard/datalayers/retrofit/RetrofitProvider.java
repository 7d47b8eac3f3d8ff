package com.cyvelia.storyboard.datalayers.retrofit;

import java.util.concurrent.TimeUnit;

import okhttp3.a.a_2;
import okhttp3.x;

import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.m;

public class RetrofitProvider {

    private static a_2 loggingInterceptor = new a_2(new a_2.b_2() {
        @Override
        public void log(String message) {
        }
    }).a(a_2.a_3.BODY);

    private static x okHttpClient;
    private static m retrofit;
    private static m adRetrofit;
    private static m analysisRetrofit;
    private static m consentRetrofit;

    private static x getHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new x.a_2()
                    .a(60L, TimeUnit.SECONDS)
                    .b(60L, TimeUnit.SECONDS)
                    .a(loggingInterceptor).a();
        }
        return okHttpClient;
    }

    private static m getAdRetrofit() {
        if (RetrofitProvider.adRetrofit != null) {
            return RetrofitProvider.adRetrofit;
        }
        RetrofitProvider.adRetrofit = new m.a_2()
                .a("http://ads.example/")
                .a(getHttpClient())
                .a(GsonConverterFactory.create())
                .a();
        return RetrofitProvider.adRetrofit;
    }

    private static m getRetrofit() {
        if (RetrofitProvider.retrofit != null) {
            return RetrofitProvider.retrofit;
        }
        RetrofitProvider.retrofit = new m.a_2()
                .a("http://ads.example/")
                .a(getHttpClient())
                .a(GsonConverterFactory.create())
                .a();
        return RetrofitProvider.retrofit;
    }
    private static m getRetrofitForConsent() {
        if (RetrofitProvider.consentRetrofit != null) {
            return RetrofitProvider.consentRetrofit;
        }
        RetrofitProvider.consentRetrofit = new m.a_2()
                .a("http://consent.example:8081/")
                .a(getHttpClient())
                .a(GsonConverterFactory.create())
                .a();
        return RetrofitProvider.consentRetrofit;
    }

    public static <S> S createConsentService(Class<S> serviceClass){
        return getRetrofitForConsent().a(serviceClass);
    }

    public static <S> S createAdService(Class<S> serviceClass) {
        return getAdRetrofit().a(serviceClass);
    }

    public <S> S createService(Class<S> serviceClass) {
        return getRetrofit().a(serviceClass);
    }

}
