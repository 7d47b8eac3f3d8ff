/*
 * Shows a list of ads inside a recycler view that falls back to an empty view. fetchAds reports
 * back through adLoad, because this class implements OnAdLoaded. On success, the ad JSON from
 * AdImageLoader is parsed with Gson, and the ads of the first data entry fill the adapter. Tapping
 * an ad shows a dialog whose click opens the ad's Play Store link. The header opens the privacy
 * policy once a response has been parsed.
 */
package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.AdCategoryAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.datalayers.model.AdDataResponse;
import com.cyvelia.storyboard.datalayers.model.AdsOfThisCategory;
import com.cyvelia.storyboard.datalayers.serverad.OnAdLoaded;
import com.cyvelia.storyboard.utils.AdImageLoader;
import com.cyvelia.storyboard.utils.DialogHelper;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class AdvertisementActivity extends BaseActivity implements OnAdLoaded {

    @BindView(R.id.rvAdvertise)
    CustomRecyclerView    rvAdvertise;
    @BindView(R.id.rlAdsbyAdtorque)
    RelativeLayout        rlAdsbyAdtorque;
    @BindView(R.id.llEmptyViewMain)
    LinearLayout          llEmptyViewMain;
    AdCategoryAdapter     adapter;
    AdDataResponse    adResponse;
    /**
     * Starts empty and is replaced by the parsed list in adLoad.
     */
    List<AdsOfThisCategory> ads = new ArrayList<>();

    @Override
    protected OnCompleteListener getAdCallback() {return null;}

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_advertisement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        setupRecyclerView();
        loadAds();
    }

    private void loadAds() {
        // Passes this activity as the OnAdLoaded, so the outcome arrives in adLoad.
        fetchAds(this);
    }

    private void setupRecyclerView() {
        // Starts with an empty list, so the empty view with the please-wait message shows until
        // adLoad supplies ads.
        adapter = new AdCategoryAdapter(this, new ArrayList<>()) {
            @Override
            public void onAdSelected(int position, AdsOfThisCategory ad) {
                DialogHelper.showNavigatePlayStoreDialog(AdvertisementActivity.this, ad, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPlayStore(ad.getPlayStoreUrl());
                    }
                });
            }
        };
        rvAdvertise.setAdapter(adapter);
        rvAdvertise.setEmptyView(llEmptyViewMain);
        // This message stays until adLoad replaces it with a no-ads message, an error or the ads
        // themselves.
        rvAdvertise.setEmptyMessage(getString(R.string.please_wait), true);
    }

    private void openPlayStore(String playStoreUrl) {
        // A null or empty URL does nothing.
        if (!TextUtils.isEmpty(playStoreUrl)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(playStoreUrl));
                startActivity(intent);
            } catch (Exception e) {
                // No app available to open the link
            }
        }
    }

    @Override
    public void adLoad(boolean isLoaded) {
        if (isLoaded) {
            // When rvAdvertise is null the callback does nothing, so the response is not parsed.
            if (rvAdvertise != null) {
                String adJson = AdImageLoader.getAdDataJson(this);
                adResponse = new Gson().fromJson(adJson, AdDataResponse.class);
                // Only the first entry of the response's data list is read.
                ads = adResponse.getData().get(0).getAdsOfThisCategory();
                // With no ads, the please-wait message gives way to a no-ads one.
                if (ads.size() > 0) {
                    showAds();
                } else {
                    rvAdvertise.setEmptyMessage("No ads found", false);
                }
            }
        }
        else {
            if (rvAdvertise != null) {
                // On a failed load, the empty view returns showing an error message in place of
                // please wait.
                rvAdvertise.setEmptyView(llEmptyViewMain);
                rvAdvertise.setEmptyMessage("Store Error", false);
            }
        }
    }

    private void showAds() {
        adapter.setAds(ads);
    }

    @OnClick(R.id.rlAdsbyAdtorque)
    public void onViewClicked() {
        openPrivacyPolicy();
    }

    private void openPrivacyPolicy() {
        // The policy URL comes from the parsed response, so taps before a successful load do
        // nothing.
        if (adResponse == null) {
            return;
        }
        Intent intent = new Intent(this, PrivacyPolicyActivity.class);
        intent.putExtra("url", adResponse.getPrivacyUrl());
        launchActivity(intent);
    }
}
