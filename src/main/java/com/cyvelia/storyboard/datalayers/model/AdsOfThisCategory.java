/*
 * A Parcelable value of three strings. writeToParcel writes appLogo, appName and playStoreUrl in
 * that order, and the Parcel constructor reads them back in the same order. Reordering one side
 * without the other would silently swap the values, for example the name landing in the logo URL.
 */
package com.cyvelia.storyboard.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One app the ad server offers: its logo URL, its name and its store link.
 */
public class AdsOfThisCategory implements Parcelable {

    private String appLogo;
    private String appName;
    private String playStoreUrl;

    public AdsOfThisCategory() {
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppName() {
        return appName;
    }

    public String getPlayStoreUrl() {
        return playStoreUrl;
    }

    /**
     * Must read in the order writeToParcel writes. readString returns null where a null string was
     * written, so unset fields stay null.
     */
    protected AdsOfThisCategory(Parcel in) {
        appLogo = in.readString();
        appName = in.readString();
        playStoreUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appLogo);
        dest.writeString(appName);
        dest.writeString(playStoreUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * AdData passes this to createTypedArrayList to rebuild each entry of its list.
     */
    public static final Creator<AdsOfThisCategory> CREATOR = new Creator<AdsOfThisCategory>() {
        @Override
        public AdsOfThisCategory createFromParcel(Parcel in) {
            return new AdsOfThisCategory(in);
        }

        @Override
        public AdsOfThisCategory[] newArray(int size) {
            return new AdsOfThisCategory[size];
        }
    };
}
