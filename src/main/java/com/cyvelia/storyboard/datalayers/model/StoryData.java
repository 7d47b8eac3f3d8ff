/*
 * Represents one story item by path, frame flag and int duration, and makes it Parcelable so it
 * can be passed between Android components.
 */
package com.cyvelia.storyboard.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class StoryData implements Parcelable {

    String path;
    int duration;
    boolean isFrame;

    public StoryData(String path, boolean isFrame, int duration) {
        this.path = path;
        this.isFrame = isFrame;
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isFrame() {
        return isFrame;
    }

    public void setFrame(boolean frame) {
        isFrame = frame;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is path, frame byte, duration; the Parcel constructor reads in exactly this
        // order, and both must change together.
        dest.writeString(this.path);
        dest.writeByte(this.isFrame ? (byte) 1 : (byte) 0);
        dest.writeInt(this.duration);
    }

    protected StoryData(Parcel in) {
        this.path = in.readString();
        // Any nonzero byte restores true; 1 is what the writer uses for a frame.
        this.isFrame = in.readByte() != 0;
        this.duration = in.readInt();
    }

    /**
     * Used by Parcel to rebuild instances, for example through readTypedList or
     * createTypedArrayList.
     */
    public static final Parcelable.Creator<StoryData> CREATOR = new Parcelable.Creator<StoryData>() {
        @Override
        public StoryData createFromParcel(Parcel source) {
            return new StoryData(source);
        }

        @Override
        public StoryData[] newArray(int size) {
            return new StoryData[size];
        }
    };
}
