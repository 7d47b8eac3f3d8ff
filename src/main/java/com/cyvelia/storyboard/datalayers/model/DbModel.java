/*
 * Bundles a list of StoryData items with two int selections and an audio path into one object.
 * Fields are package-private, so code in this package can also reach them without the accessors.
 */
package com.cyvelia.storyboard.datalayers.model;

import java.util.ArrayList;

public class DbModel {
    /**
     * Null after the no-argument constructor; the list passed in is stored by reference, not
     * copied.
     */
    ArrayList<StoryData> lstAllData;

    int pictureSizeSelection;

    int videoQualitySelection;

    String audioPath;

    public DbModel() {
    }

    public DbModel(ArrayList<StoryData> lstAllData) {
        this.lstAllData = lstAllData;
    }

    public void setPictureSizeSelection(int pictureSizeSelection) {
        this.pictureSizeSelection = pictureSizeSelection;
    }

    public void setVideoQualitySelection(int videoQualitySelection) {
        this.videoQualitySelection = videoQualitySelection;
    }

    public int getPictureSizeSelection() {
        return pictureSizeSelection;
    }

    public int getVideoQualitySelection() {
        return videoQualitySelection;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public ArrayList<StoryData> getLstAllData() {
        return lstAllData;
    }

    public void setLstAllData(ArrayList<StoryData> lstAllData) {
        this.lstAllData = lstAllData;
    }
}
