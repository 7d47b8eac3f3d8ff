package com.cyvelia.storyboard.manager;

import android.app.Activity;
import android.content.pm.PackageInfo;

import com.cyvelia.storyboard.datalayers.model.Consent;
import com.cyvelia.storyboard.datalayers.model.ConsentResponse;
import com.cyvelia.storyboard.datalayers.retrofit.ApiInterface;
import com.cyvelia.storyboard.datalayers.retrofit.RetrofitProvider;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.utils.AppConstants;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Talks to the consent server: fetches the consent data (privacy-policy page, EEA flag, newest
 * app version) and keeps it in AppConstants.consent and the EEA_USER preference, posts the user's
 * consent choice and keeps it in ADS_CONSENT_SET_KEY, and checks for a newer app version.
 */
public class ConsentManager {

    public interface OnConsentLoaded {
        /**
         * consent is null when the server could not be reached or answered no data.
         */
        void onConsentLoaded(Consent consent);
    }

    public interface OnUpdateCheckListener {
        /**
         * message is the server's newest version; details what it brings, or why the check failed.
         */
        void onUpdateCheck(PackageInfo info, String message, String details, boolean isUpdateAvailable);
    }

    public interface OnConsentPosted {
        void onConsentPosted(boolean saved);
    }

    private final Activity activity;

    public ConsentManager(Activity activity) {
        this.activity = activity;
    }

    public void requestConsent(OnConsentLoaded listener) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("appKey", activity.getPackageName());
        RetrofitProvider.createConsentService(ApiInterface.class).getConsent(params).enqueue(new Callback<Consent>() {
            @Override
            public void onResponse(Call<Consent> call, Response<Consent> response) {
                Consent consent = response.body();
                if (consent == null || consent.getIsError() || consent.getData() == null
                        || consent.getData().getAccount() == null) {
                    listener.onConsentLoaded(null);
                    return;
                }
                AppConstants.consent = consent;
                AppPref.getInstance(activity).setValue("EEA_USER", consent.getData().getIsEeaUser());
                // Outside the EEA no consent is asked, so ads may show.
                if (!consent.getData().getIsEeaUser()) {
                    AppPref.getInstance(activity).setValue("ADS_CONSENT_SET_KEY", true);
                }
                listener.onConsentLoaded(consent);
            }

            @Override
            public void onFailure(Call<Consent> call, Throwable t) {
                listener.onConsentLoaded(null);
            }
        });
    }

    /**
     * Keeps the choice and posts it; the listener learns whether the server took it.
     */
    public void postConsentChoice(boolean agreed, OnConsentPosted listener) {
        AppPref.getInstance(activity).setValue("ADS_CONSENT_SET_KEY", agreed);
        HashMap<String, Object> body = new HashMap<>();
        body.put("appKey", activity.getPackageName());
        body.put("isAgreed", agreed);
        RetrofitProvider.createConsentService(ApiInterface.class).postSelection(body).enqueue(new Callback<ConsentResponse>() {
            @Override
            public void onResponse(Call<ConsentResponse> call, Response<ConsentResponse> response) {
                listener.onConsentPosted(response.body() != null && !response.body().getIsError());
            }

            @Override
            public void onFailure(Call<ConsentResponse> call, Throwable t) {
                listener.onConsentPosted(false);
            }
        });
    }

    /**
     * Reports an update when the server's newest version is above the installed versionName.
     */
    public void checkForUpdate(PackageInfo info, OnUpdateCheckListener listener) {
        requestConsent(consent -> {
            if (consent == null) {
                listener.onUpdateCheck(info, null, "Server unreachable", false);
                return;
            }
            String latest = consent.getData().getLatestVersion();
            boolean newer = info != null && latest != null && compareVersions(latest, info.versionName) > 0;
            listener.onUpdateCheck(info, latest, consent.getData().getUpdateDetails(), newer);
        });
    }

    /**
     * Compares dotted version numbers part by part ("1.10" is above "1.9"); a missing or
     * non-numeric part counts as 0.
     */
    private static int compareVersions(String first, String second) {
        String[] a = first.split("\\.");
        String[] b = second == null ? new String[0] : second.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int diff = Integer.compare(versionPart(a, i), versionPart(b, i));
            if (diff != 0) {
                return diff;
            }
        }
        return 0;
    }

    private static int versionPart(String[] parts, int index) {
        try {
            return index < parts.length ? Integer.parseInt(parts[index].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
