/*
 * Holds the list of offered apps and passes it between components as a Parcelable. The Parcel
 * constructor rebuilds the list with AdsOfThisCategory.CREATOR from what writeToParcel wrote with
 * writeTypedList, so the two must change together.
 */
package com.cyvelia.storyboard.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * One entry of the ad server's data list: the apps offered in it.
 */
public class AdData implements Parcelable {

    private List<AdsOfThisCategory> adsOfThisCategory;

    public AdData() {
    }

    /**
     * Returns the stored list itself, not a copy. It is null for an instance made with the
     * no-argument constructor.
     */
    public List<AdsOfThisCategory> getAdsOfThisCategory() {
        return adsOfThisCategory;
    }

    protected AdData(Parcel in) {
        // A null list written by writeTypedList reads back as null, not as an empty list.
        adsOfThisCategory = in.createTypedArrayList(AdsOfThisCategory.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(adsOfThisCategory);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AdData> CREATOR = new Creator<AdData>() {
        @Override
        public AdData createFromParcel(Parcel in) {
            return new AdData(in);
        }

        @Override
        public AdData[] newArray(int size) {
            return new AdData[size];
        }
    };
}
