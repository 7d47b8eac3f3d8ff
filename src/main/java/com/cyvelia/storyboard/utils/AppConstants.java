/*
 * Holds process-wide values shared across the app: mutable screen dimensions that other code fills
 * in and reads (DialogHelper sizes its dialogs from screenWidth), pixel sizes computed once when
 * the class is first loaded, preference key strings, and file paths under a Storyboard folder on
 * external storage. All the derived paths are plain strings built during class initialization.
 */
package com.cyvelia.storyboard.utils;

import android.os.Environment;

import com.cyvelia.storyboard.datalayers.model.Consent;

import java.io.File;

public class AppConstants {

    /**
     * Both start at 0 and mean something only after a caller assigns them; until then, dialogs
     * sized from screenWidth request a width of 0.
     */
    public static int screenHeight;
    public static int screenWidth;

    public static final int smallSpacing = ui.util.display.DimensionUtils.dpToPx(35);
    public static final int thumbHeight = ui.util.display.DimensionUtils.dpToPx(50);

    private static final int displayHeight = ui.util.display.ScreenUtils.getDisplayHeight();
    /**
     * For example, a 2000 px display with smallSpacing of 105 gives 1790, and thumbWidth is then
     * 1790/15 = 119 with integer division.
     */
    public static final int contentSize = displayHeight - 2 * smallSpacing;
    public static final int thumbWidth = contentSize / 15;
    public static Consent consent = null;
    public static String[] storagePermissions = new String[]
            {android.Manifest.permission.READ_EXTERNAL_STORAGE,
                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static String appDataSentFlagKey = "appDataFileSent";
    public static String lastAppVersionKey = "lastAppVersion";

    public static String launchedFromNotifKey = "launchedFromNotif";
    public static int notificationRequestCode = 279;

    public static String gifPathKey = "gifPath";
    /**
     * The later paths are concatenated from this value while the class initializes, so reassigning
     * storyboardDir afterwards does not change tempVideoDir, imagesDir or any other derived path.
     */
    public static String storyboardDir = Environment.getExternalStorageDirectory()
            + File.separator + "Storyboard";
    public static String animMakerFile = storyboardDir
            + File.separator + ".animmaker.txt";
    public static String tempVideoDir = storyboardDir
            + File.separator + ".savetempvideo";
    public static int frameHeight = 480;
    public static int frameWidth = 720;
    public static String tempDir = storyboardDir + File.separator + ".temp";
    public static String imagesDir = storyboardDir + File.separator + ".images";
    public static String frameDir = storyboardDir + File.separator + ".Frame";
    public static String framePngFile = frameDir + File.separator + "frame.png";
    /**
     * Holds the same string as animMakerFile, copied at initialization; reassigning one does not
     * update the other.
     */
    public static String animMakerFilePath = animMakerFile;
    public static String videosDir = storyboardDir + File.separator + ".PhotoVideoMakerVideos";

    public static String finalAudioFile = tempVideoDir
            + File.separator + "finalAudio.mp3";
    public static String audioListFile = tempVideoDir
            + File.separator + "audio.txt";
    static String adDataFileName = "adDataFile";
}
