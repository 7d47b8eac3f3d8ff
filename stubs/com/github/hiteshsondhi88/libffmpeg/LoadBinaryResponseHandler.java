// Part of the libffmpeg stand-in (see FFmpeg): told whether the ffmpeg program could be found.
package com.github.hiteshsondhi88.libffmpeg;

public class LoadBinaryResponseHandler implements ResponseHandler {

    public void onFailure() {
    }

    public void onSuccess() {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
