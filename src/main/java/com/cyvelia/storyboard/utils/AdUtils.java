package com.cyvelia.storyboard.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAdLayout;

/**
 * The screens' ads: a banner in the screen's ad container, and the interstitial and native ads of
 * AdsHelper. Once the ad-free purchase is made (REMOVE_ADS_KEY) none is loaded or shown; the banner
 * also keeps AdsHelper's store-install and consent gates.
 */
public class AdUtils {

    private static AdView bannerAd;

    public static void init(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }

    /**
     * Drops the banner; a later loadBannerAd makes a new one.
     */
    public static void release(Context context) {
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }

    private static boolean isAdFree(Context context) {
        return AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false);
    }

    /**
     * The container shows only a filled banner: it is hidden while there is none to show.
     */
    public static void loadBannerAd(RelativeLayout container, Activity activity) {
        AppPref appPref = AppPref.getInstance(activity);
        if (isAdFree(activity) || !appPref.getValue("IS_FROM_PLAY_STORE", false)
                || !appPref.getValue("ADS_CONSENT_SET_KEY", false)) {
            container.setVisibility(View.GONE);
            return;
        }
        release(activity);
        bannerAd = new AdView(activity, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        bannerAd.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                container.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                container.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        container.removeAllViews();
        container.addView(bannerAd);
        bannerAd.loadAd();
    }

    public static void loadInterstitialAd(Context context) {
        if (!isAdFree(context)) {
            AdsHelper.loadInterstitialAd(context);
        }
    }

    public static void showInterstitialAd(Context context) {
        if (!isAdFree(context)) {
            AdsHelper.showInterstitialAd(context);
        }
    }

    /**
     * With fallback false the native ad is loaded into the layout; with true (AdsHelper's failed
     * load) there is no other ad to try, so the layout is hidden.
     */
    public static void loadNativeAd(NativeAdLayout layout, boolean fallback, Activity activity) {
        if (fallback || isAdFree(activity)) {
            layout.setVisibility(View.GONE);
        } else {
            AdsHelper.loadNativeAd(layout, activity);
        }
    }
}
