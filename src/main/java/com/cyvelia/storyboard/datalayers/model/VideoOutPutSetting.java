package com.cyvelia.storyboard.datalayers.model;

/**
 * All settings are held as unvalidated strings, and each stays null until its setter is called.
 */
public class VideoOutPutSetting {
    private String videoQuality;
    private String frameSize;
    private String photoSize;
    private String rateOfFrames;

    public String getFrameSize() {
        return frameSize;
    }

    public String getPhotoSize() {
        return photoSize;
    }

    public String getRateOfFrames() {
        return rateOfFrames;
    }

    public String getVideoQuality() {
        return videoQuality;
    }

    public void setFrameSize(String frameSize) {
        this.frameSize = frameSize;
    }

    public void setPhotoSize(String photoSize) {
        this.photoSize = photoSize;
    }

    public void setRateOfFrames(String rateOfFrames) {
        this.rateOfFrames = rateOfFrames;
    }

    public void setVideoQuality(String videoQuality) {
        this.videoQuality = videoQuality;
    }
}
