/*
 * Common base of the screens. onCreate records the class name, sets the layout from getLayoutId
 * and binds views with ButterKnife; onDestroy takes the name off again, so activityStack lists the
 * live screens in creation order. The other members are helpers the screens call: the ad-free
 * purchase, fetching server ads, and the consent requests and dialog, which all report back
 * through listeners or toasts.
 */
package com.cyvelia.storyboard.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.callback.OnFinishListener;
import com.cyvelia.storyboard.datalayers.model.AdDataResponse;
import com.cyvelia.storyboard.datalayers.model.Consent;
import com.cyvelia.storyboard.datalayers.retrofit.ApiInterface;
import com.cyvelia.storyboard.datalayers.retrofit.RetrofitProvider;
import com.cyvelia.storyboard.datalayers.serverad.OnAdLoaded;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.inapp.IabHelper;
import com.cyvelia.storyboard.manager.ConsentManager;
import com.cyvelia.storyboard.utils.AdImageLoader;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every screen's base: sets the layout from getLayoutId, binds its views, and records the running
 * screens in activityStack (the top one last).
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Static, so it is shared by all screens for the life of the process; it holds class names,
     * and one class may appear more than once.
     */
    public static List<String> activityStack = new ArrayList<>();
    protected Context context;
    /**
     * Storage permissions for subclasses to ask for.
     */
    protected String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    protected abstract Integer getLayoutId();

    /**
     * Told when an ad or purchase event completes; null when the screen has nothing to do then.
     */
    protected abstract OnCompleteListener getAdCallback();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout, so subclass code that runs after super.onCreate can use it.
        context = this;
        activityStack.add(getClass().getName());
        // Views must be in place before ButterKnife.bind looks them up.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Takes off the last entry with this class's name, which keeps the count right when one
        // class is open twice; it relies on the entry added in onCreate.
        activityStack.remove(activityStack.lastIndexOf(getClass().getName()));
        super.onDestroy();
    }

    public void launchActivity(Intent intent) {
        startActivity(intent);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Buys the ad-free product; once paid, REMOVE_ADS_KEY is set and the screen's ad callback hides
     * the ads. Unpaid, the store's message is shown and the ads stay.
     */
    public void purchaseRemoveAds() {
        // The listener runs once the store reports; a failed or cancelled purchase leaves
        // REMOVE_ADS_KEY as it was.
        new IabHelper().launchPurchaseFlow(this, "remove_ads", (result, sku) -> {
            if (result.isSuccess()) {
                AppPref.getInstance(this).setValue("REMOVE_ADS_KEY", true);
                OnCompleteListener callback = getAdCallback();
                if (callback != null) {
                    callback.onComplete();
                }
            } else {
                showToast(result.getMessage());
            }
        });
    }

    public void loadServerAd(OnAdLoaded listener) {
        fetchAds(listener);
    }

    /**
     * Fetches the server's ads, stores the answer for AdImageLoader, keeps changeStatus's flag in
     * the isStatusChanged preference, then tells the listener whether ads arrived.
     */
    public void fetchAds(OnAdLoaded listener) {
        // The package name is the key the ad server looks up. Retrofit runs these callbacks on the
        // main thread, and each path ends in exactly one adLoad call.
        RetrofitProvider.createAdService(ApiInterface.class).getServerAdsUsingAppKey(getPackageName())
                .enqueue(new Callback<AdDataResponse>() {
                    @Override
                    public void onResponse(Call<AdDataResponse> call, Response<AdDataResponse> response) {
                        AdDataResponse body = response.body();
                        // body() is null for an unsuccessful HTTP answer, so both an error code
                        // and the server's error flag count as no ads.
                        if (body == null || body.getIsError()) {
                            listener.adLoad(false);
                            return;
                        }
                        AdImageLoader.saveAdDataJson(BaseActivity.this, new Gson().toJson(body));
                        // A missing changeStatus counts as false.
                        AppPref.getInstance(BaseActivity.this).setValue("isStatusChanged",
                                body.getChangeStatus() != null && body.getChangeStatus().getIsStatusChanged());
                        listener.adLoad(true);
                    }

                    @Override
                    public void onFailure(Call<AdDataResponse> call, Throwable t) {
                        listener.adLoad(false);
                    }
                });
    }

    /**
     * Fetches the consent data (kept in AppConstants.consent), then calls onFinish.
     */
    public void requestPrivacyPolicy(OnFinishListener listener) {
        // On a null consent only the toast shows and onFinish is never called, so the caller gets
        // no further signal.
        new ConsentManager(this).requestConsent(consent -> {
            if (consent == null) {
                showToast(getString(R.string.server_error));
            } else {
                listener.onFinish();
            }
        });
    }

    public void requestConsentInfo(Activity activity) {
        new ConsentManager(activity).requestConsent(consent -> {
            if (consent == null) {
                showToast(getString(R.string.server_error));
            } else {
                // The fetched consent is shown in a dialog the user can dismiss.
                showConsentDialog(true, activity, consent);
            }
        });
    }

    /**
     * Asks for consent to personalised ads; the choice is kept and posted to the consent server.
     */
    public void showConsentDialog(boolean cancelable, Activity activity, Consent consent) {
        // One manager is shared by both answer buttons.
        ConsentManager consentManager = new ConsentManager(activity);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.consent_title)
                .setMessage(R.string.consent_message)
                .setCancelable(cancelable)
                .setPositiveButton(R.string.consent_agree, (dialog, which) -> postConsentChoice(consentManager, true))
                .setNegativeButton(R.string.consent_disagree, (dialog, which) -> postConsentChoice(consentManager, false))
                .setNeutralButton(R.string.ad_privacy_policy, (dialog, which) -> {
                    Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
                    // The consent must carry account data, whose policy URL PrivacyPolicyActivity
                    // receives as the url extra.
                    intent.putExtra("url", consent.getData().getAccount().getUrlPp());
                    activity.startActivity(intent);
                })
                .show();
    }

    private void postConsentChoice(ConsentManager consentManager, boolean agreed) {
        consentManager.postConsentChoice(agreed, saved -> {
            if (!saved) {
                // Only a failed save is reported; a saved choice passes silently.
                showToast(getString(R.string.server_error));
            }
        });
    }
}
