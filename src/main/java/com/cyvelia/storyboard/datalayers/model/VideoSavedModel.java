/*
 * Describes one saved video by path, name and long duration, with a checked flag, and makes it
 * Parcelable. The no-argument constructor leaves the strings null, duration 0 and the flag false.
 * The checked state travels in the Parcel too, so it survives being passed along.
 */
package com.cyvelia.storyboard.datalayers.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoSavedModel implements Parcelable {
    private long duration;
    private String videoPath;
    private String videoName;
    private boolean isChecked;

    public VideoSavedModel() {
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    protected VideoSavedModel(Parcel in) {
        // Reads back duration, path, name, then the flag byte, the exact order writeToParcel uses;
        // reordering either side mixes up the two strings or misreads the long.
        duration = in.readLong();
        videoPath = in.readString();
        videoName = in.readString();
        isChecked = in.readByte() != 0;
    }

    public static final Creator<VideoSavedModel> CREATOR = new Creator<VideoSavedModel>() {
        @Override
        public VideoSavedModel createFromParcel(Parcel in) {
            return new VideoSavedModel(in);
        }

        @Override
        public VideoSavedModel[] newArray(int size) {
            return new VideoSavedModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(duration);
        dest.writeString(videoPath);
        dest.writeString(videoName);
        // Writes 1 when checked and 0 otherwise.
        dest.writeByte((byte) (isChecked ? 1 : 0));
    }
}
