// Part of the libffmpeg stand-in (see FFmpeg): this machine has no ffmpeg program.
package com.github.hiteshsondhi88.libffmpeg.exceptions;

public class FFmpegNotSupportedException extends Exception {
    public FFmpegNotSupportedException(String message) {
        super(message);
    }
}
