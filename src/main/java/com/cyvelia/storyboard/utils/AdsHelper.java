/*
 * Loads and shows Facebook Audience Network ads, gated on two boolean preferences read from
 * AppPref: IS_FROM_PLAY_STORE and ADS_CONSENT_SET_KEY, both defaulting to false. Interstitials use
 * one shared static InterstitialAd. loadInterstitialAd must run first to create it and start
 * loading, and showInterstitialAd only shows it once the SDK reports it loaded. Native ads are
 * requested per call. When one loads, populateNativeAd inflates the fb_native_big layout into the
 * given NativeAdLayout, fills its text views and registers it with the SDK. A load error hands the
 * same layout and activity to AdUtils.loadNativeAd.
 */
package com.cyvelia.storyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

public class AdsHelper {

    /**
     * Shared between load and show and replaced by each loadInterstitialAd call; it stays null
     * until the first call that passes the preference gate.
     */
    private static InterstitialAd interstitialAd;

    public static void loadInterstitialAd(Context context) {
        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) && AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
            interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
            interstitialAd.loadAd();
        }
    }

    /**
     * Does nothing when the preferences block ads, when no load has been started, or when the ad
     * is still loading or failed; the call neither waits nor retries.
     */
    public static void showInterstitialAd(Context context) {
        if (AppPref.getInstance(context).getValue("IS_FROM_PLAY_STORE", false) && AppPref.getInstance(context).getValue("ADS_CONSENT_SET_KEY", false)) {
            if (interstitialAd != null) {
                if (interstitialAd.isAdLoaded()) {
                    interstitialAd.show();
                }
            }
        }
    }

    public static void loadNativeAd(NativeAdLayout layout, Activity activity) {

        if (AppPref.getInstance(activity).getValue("IS_FROM_PLAY_STORE", false) && AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
            final NativeAd nativeAd = new NativeAd(activity, "YOUR_NATIVE_PLACEMENT_ID");
            nativeAd.setAdListener(new NativeAdListener() {
                @Override
                public void onMediaDownloaded(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // On failure the same container and activity are passed to
                    // AdUtils.loadNativeAd, with true as its second argument.
                    AdUtils.loadNativeAd(layout, true, activity);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad object other than the one this listener was
                    // created for.
                    if (nativeAd == null || nativeAd != ad) {
                        return;
                    }
                    // Inflate Native Ad into Container
                    layout.setVisibility(View.VISIBLE);
                    populateNativeAd(nativeAd, layout, activity);
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            });

            // load the native ad
            nativeAd.loadAd();
        }
    }

    private static void populateNativeAd(NativeAd nativeAd, NativeAdLayout layout, Activity activity) {
        // Clears any view registration this ad already holds before its views are registered again
        // below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Add the Ad view into the ad container.
        LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.fb_native_big, layout, false);

        // Emptying the container first keeps a single ad view in it, even when this runs again for
        // the same layout.
        layout.removeAllViews();
        layout.addView(adView);

        // Add the AdOptions view
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdOptionsView is tied to both the ad and the outer NativeAdLayout, and is inserted
        // at index 0 of the emptied choices container.
        AdOptionsView adOptionsView = new AdOptionsView(activity, nativeAd, layout);

        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        if (nativeAd.getAdvertiserName() != null) {
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
        }
        if (nativeAd.getAdBodyText() != null) {
            nativeAdBody.setText(nativeAd.getAdBodyText());
        }
        if (nativeAd.getAdSocialContext() != null) {
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        }
        if (nativeAd.getAdCallToAction() != null) {
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        }
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        if (nativeAd.getSponsoredTranslation() != null) {
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        }

        // Register the Title and Call to Action to the ad.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views are handed to the SDK separately so it can render the ad's media and icon.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }
}
