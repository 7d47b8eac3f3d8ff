/*
 * Reads photos and videos from the external MediaStore tables into AllImageVideoModel lists.
 * loadMedia returns the items of one bucket, and loadAlbums returns one entry per bucket with a
 * cover file. Both public methods take the caller's AsyncTask and check isCancelled before each
 * row, so cancelling stops the scan and returns whatever has been collected so far. Item rows go
 * through addVideos or addImages, which skip zero-length files. Album rows go through
 * getBucketFile, which uses a shared list of seen bucket ids to pick one cover per bucket via
 * findImageFile or findVideoFile. Every helper closes the cursor it is given.
 */
package com.cyvelia.storyboard.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;

import java.io.File;
import java.util.ArrayList;

public class MediaLoader {

    /**
     * Both fields hold the same context's ContentResolver; one is used for video queries and the
     * other for image queries.
     */
    private ContentResolver imagesResolver;
    private ContentResolver videosResolver;

    public MediaLoader(Context context) {

        imagesResolver = context.getContentResolver();
        videosResolver = context.getContentResolver();
    }

    /**
     * Picks the tables from mediaType, compared ignoring case: "videos" reads only videos,
     * "photos" reads only images, and any other value reads both, videos first. Every query
     * filters on bucket_id equal to the given bucketId, for example bucket_id='42'.
     */
    public ArrayList<AllImageVideoModel> loadMedia(AsyncTask task, String mediaType, int bucketId) {

        ArrayList<AllImageVideoModel> storyList = new ArrayList<>();
        if (mediaType.equalsIgnoreCase("videos")) {

            Cursor videoCursor = videosResolver.query(
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'", null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

            addVideos(videoCursor, task, storyList);
        } else if (mediaType.equalsIgnoreCase("photos")) {

            Cursor imageCursor = imagesResolver.query(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'", null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");

            addImages(imageCursor, task, storyList);
        } else {

            Cursor videoCursor = videosResolver.query(
                    android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Video.Media._ID,
                            MediaStore.Video.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'", null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");

            // In the mixed case the two blocks are concatenated, not merged or re-sorted, so every
            // video comes before every image.
            addVideos(videoCursor, task, storyList);

            // Unlike the photos-only branch, this image query sorts by DATE_MODIFIED ascending, so
            // within the image block the oldest-modified images come first.
            Cursor imageCursor = imagesResolver.query(
                    android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Video.Media.DATE_ADDED,
                            MediaStore.Video.Media.DATE_MODIFIED,
                            MediaStore.Video.Media.DATE_TAKEN,
                            MediaStore.Video.Media.DISPLAY_NAME},
                    MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'", null, MediaStore.Images.Media.DATE_MODIFIED);

            addImages(imageCursor, task, storyList);
        }

        return storyList;
    }

    /**
     * Appends one model per cursor row, in cursor order, until the rows run out or the task is
     * cancelled. A null or empty cursor adds nothing, and the cursor is closed on every path.
     */
    private void addVideos(Cursor cursor, AsyncTask task, ArrayList<AllImageVideoModel> data) {

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return;
        }

        while (!task.isCancelled()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
            String videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            Long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            Long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
            Long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DISPLAY_NAME));

            // File.length() is 0 both for empty files and for paths that do not exist, so rows of
            // either kind are dropped.
            if (new File(videoPath).length() != 0) {
                // The date passed on is DATE_TAKEN formatted by DateUtils.formatMillisAsDate; the
                // two trailing flags are false, true here and true, false in addImages.
                data.add(new AllImageVideoModel(id, videoPath, displayName, DateUtils.formatMillisAsDate(dateTaken), false, true));
            }
            // A false result from moveToNext ends the loop after the last row; cancellation is
            // only noticed at the next pass.
            if (!cursor.moveToNext()) {
                break;
            }
        }
        cursor.close();
    }

    /**
     * Returns the first row whose path is non-empty and exists on disk, or null if there is none.
     * The cursor is closed on every exit.
     */
    private File findVideoFile(Cursor cursor) {

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return null;
        }

        do {
            String dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
            File file = new File(dataPath);
            if (file.exists() && dataPath.length() > 0) {
                cursor.close();
                return file;
            }
        } while (cursor.moveToNext());
        cursor.close();
        return null;
    }

    /**
     * Uses the same row walk as addVideos, but reads the image table's columns and keeps only rows
     * whose file has non-zero length.
     */
    private void addImages(Cursor cursor, AsyncTask task, ArrayList<AllImageVideoModel> data) {
        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return;
        }

        while (!task.isCancelled()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media._ID));
            String imagePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            Long dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_ADDED));
            Long dateModified = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_MODIFIED));
            Long dateTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN));
            String displayName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));

            if (new File(imagePath).length() != 0) {
                data.add(new AllImageVideoModel(id, imagePath, displayName, DateUtils.formatMillisAsDate(dateTaken), true, false));
            }
            if (!cursor.moveToNext()) {
                break;
            }
        }
        cursor.close();
    }

    /**
     * Image counterpart of findVideoFile: it returns the first row whose DATA path is non-empty
     * and exists, otherwise null, and closes the cursor either way.
     */
    private File findImageFile(Cursor cursor) {

        if (cursor == null || !cursor.moveToFirst()) {
            if (cursor != null) cursor.close();
            return null;
        }

        do {
            String dataPath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(dataPath);
            if (file.exists() && dataPath.length() > 0) {
                cursor.close();
                return file;
            }
        } while (cursor.moveToNext());
        cursor.close();
        return null;
    }

    /**
     * Builds one album entry per bucket id, scanning video buckets first and image buckets second
     * with one shared seenBucketIds list. Because of that order, a bucket holding both videos and
     * images is listed once, as a video album. Example: video rows in buckets 7 and 9 and image
     * rows in buckets 9 and 12 give entries for video 7, video 9 and image 12.
     */
    public ArrayList<AllImageVideoModel> loadAlbums(AsyncTask task) {
        ArrayList<AllImageVideoModel> folderList = new ArrayList<>();
        ArrayList<Integer> seenBucketIds = new ArrayList<>();
        int bucketId = 0;
        String bucketDisplayName = null;
        String albumName = "";

        // Prefixing the first projected column with DISTINCT makes the query return distinct
        // combinations of display name, bucket id and album. One bucket can still appear on
        // several rows when it has several album values, and getBucketFile drops the repeats.
        Cursor videoCursor = videosResolver.query(
                android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"DISTINCT " + MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Video.VideoColumns.BUCKET_ID,
                        MediaStore.Video.Media.ALBUM}, null, null, null);

        if (videoCursor != null && videoCursor.moveToFirst()) {

            while (!task.isCancelled()) {
                bucketId = videoCursor.getInt(videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID));
                bucketDisplayName = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME));
                albumName = videoCursor.getString(videoCursor.getColumnIndex(MediaStore.Video.Media.ALBUM));

                File file = getBucketFile(bucketId, "video", seenBucketIds);

                if (file != null) {
                    // Video albums get the ALBUM column as their third argument, while image
                    // albums below reuse the display name; the cover file's parent folder is
                    // passed last.
                    folderList.add(new AllImageVideoModel(bucketDisplayName, bucketId, albumName, true, false, file, file.getParent()));
                }

                if (!videoCursor.moveToNext()) {
                    break;
                }
            }

            videoCursor.close();
        } else if (videoCursor != null) {
            videoCursor.close();
        }

        Cursor imageCursor = imagesResolver.query(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"DISTINCT " + MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                        MediaStore.Images.Media.BUCKET_ID}, null, null, null);

        if (imageCursor != null && imageCursor.moveToFirst()) {

            while (!task.isCancelled()) {
                bucketId = imageCursor.getInt(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
                bucketDisplayName = imageCursor.getString(imageCursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));

                File file = getBucketFile(bucketId, "image", seenBucketIds);

                if (file != null) {
                    folderList.add(new AllImageVideoModel(bucketDisplayName, bucketId, bucketDisplayName, false, true, file, file.getParent()));
                }

                if (!imageCursor.moveToNext()) {
                    break;
                }
            }
            imageCursor.close();
        } else if (imageCursor != null) {
            imageCursor.close();
        }

        return folderList;
    }

    /**
     * Returns a cover file only the first time a bucket id is seen; every later call for that id
     * returns null without querying. The id is recorded even when no file is found, so a bucket
     * whose first lookup fails gets no entry from later rows or from the image pass.
     */
    private File getBucketFile(int bucketId, String type, ArrayList<Integer> seenBucketIds) {
        boolean seen = false;
        // The scan visits the whole list rather than stopping at the first match, so each call
        // takes time linear in the number of ids recorded.
        for (Integer i : seenBucketIds) {
            if (bucketId == i) {
                seen = true;
            }
        }

        seenBucketIds.add(bucketId);

        if (!seen) {
            // type is compared ignoring case, and anything other than "image" takes the video
            // branch. Both queries sort by DATE_MODIFIED ascending, so the cover is the
            // oldest-modified row whose file exists.
            if (type.equalsIgnoreCase("image"))
                return findImageFile(imagesResolver.query(
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Images.Media._ID,
                                MediaStore.Images.Media.DATA,
                                MediaStore.Video.Media.DATE_ADDED,
                                MediaStore.Video.Media.DATE_MODIFIED,
                                MediaStore.Video.Media.DATE_TAKEN,
                                MediaStore.Video.Media.DISPLAY_NAME},
                        MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'", null, MediaStore.Images.Media.DATE_MODIFIED));
            else
                return findVideoFile(videosResolver.query(
                        android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        new String[]{MediaStore.Video.Media._ID,
                                MediaStore.Video.Media.DATA,
                                MediaStore.Video.Media.DATE_ADDED,
                                MediaStore.Video.Media.DATE_MODIFIED,
                                MediaStore.Video.Media.DATE_TAKEN,
                                MediaStore.Video.Media.DISPLAY_NAME},
                        MediaStore.Images.Media.BUCKET_ID + "='" + bucketId + "'", null, MediaStore.Video.Media.DATE_MODIFIED));
        }
        return null;
    }

}
