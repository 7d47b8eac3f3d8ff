// Part of the libffmpeg stand-in (see FFmpeg): the callbacks every command reports to.
package com.github.hiteshsondhi88.libffmpeg;

public interface ResponseHandler {
    void onStart();

    void onFinish();
}
