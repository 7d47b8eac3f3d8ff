/*
 * Holds four output settings (audio bitrate, quality scale, photo size and frame rate), all kept
 * as strings. Only the default constructor exists, so each value stays null until its setter runs,
 * and nothing here parses or checks the text.
 */
package com.cyvelia.storyboard.datalayers.model;

public class VideoOutPutSetting {
    private String audioBitrate;
    private String qualityScale;
    private String photoSize;
    private String rateOfFrames;

    public String getQualityScale() {
        return qualityScale;
    }

    public String getPhotoSize() {
        return photoSize;
    }

    public String getRateOfFrames() {
        return rateOfFrames;
    }

    public String getAudioBitrate() {
        return audioBitrate;
    }

    public void setQualityScale(String qualityScale) {
        this.qualityScale = qualityScale;
    }

    public void setPhotoSize(String photoSize) {
        this.photoSize = photoSize;
    }

    public void setRateOfFrames(String rateOfFrames) {
        this.rateOfFrames = rateOfFrames;
    }

    public void setAudioBitrate(String audioBitrate) {
        this.audioBitrate = audioBitrate;
    }
}
