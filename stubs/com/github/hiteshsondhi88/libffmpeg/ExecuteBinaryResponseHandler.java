// Part of the libffmpeg stand-in (see FFmpeg): each output line as progress, then success or failure
// with the whole output, then finish.
package com.github.hiteshsondhi88.libffmpeg;

public class ExecuteBinaryResponseHandler implements ResponseHandler {

    public void onSuccess(String message) {
    }

    public void onProgress(String message) {
    }

    public void onFailure(String message) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }
}
