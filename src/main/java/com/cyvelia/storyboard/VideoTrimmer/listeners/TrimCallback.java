/*
 * Callback contract for a trim job: start, success with output path, or error.
 */
package com.cyvelia.storyboard.VideoTrimmer.listeners;

public interface TrimCallback {
  void onTrimStart();

  void onTrimSuccess(String outputPath);

  void onTrimError();
}
