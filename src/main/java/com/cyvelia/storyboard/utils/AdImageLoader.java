package com.cyvelia.storyboard.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Keeps the ad server's last answer as JSON in the app's files (AppConstants.adDataFileName),
 * shows an ad's logo and name, and turns a file or media Uri into a file path.
 */
public class AdImageLoader {

    private static File adDataFile(Context context) {
        return new File(context.getFilesDir(), AppConstants.adDataFileName);
    }

    public static void saveAdDataJson(Context context, String json) {
        try (FileOutputStream out = new FileOutputStream(adDataFile(context))) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The stored ad JSON, or null when none was stored yet.
     */
    public static String getAdDataJson(Context context) {
        File file = adDataFile(context);
        if (!file.exists()) {
            return null;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int count = in.read(bytes, read, bytes.length - read);
                if (count < 0) {
                    break;
                }
                read += count;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void loadAppInfo(AppCompatImageView icon, String logoUrl, String name,
                                   AppCompatTextView nameView, Activity activity) {
        nameView.setText(name);
        Glide.with(activity).load(logoUrl).into(icon);
    }

    /**
     * A file Uri gives its path; a media Uri the file path the media store records for it.
     */
    public static String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return uri.getPath();
    }
}
