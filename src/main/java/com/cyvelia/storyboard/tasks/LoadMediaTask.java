/*
 * Shows the progress bar on the UI thread, then loads media or albums in the background through a
 * MediaLoader.
 */
package com.cyvelia.storyboard.tasks;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.utils.MediaLoader;

import java.util.ArrayList;

/**
 * Runs the first MediaLoader off the main thread. Mode "data" loads the media of mediaType in the
 * bucket bucketId; any other mode loads albums.
 */
public class LoadMediaTask extends AsyncTask<MediaLoader, Integer, ArrayList<AllImageVideoModel>> {

    private ProgressBar       progressBar;
    private String            mediaType;
    private String            mode;
    /**
     * Always set by the constructor and only read in "data" mode.
     */
    private int               bucketId = 0;

    public LoadMediaTask(ProgressBar progressBar, String mediaType, String mode, int bucketId) {
        this.progressBar = progressBar;
        this.mediaType = mediaType;
        this.mode = mode;
        this.bucketId = bucketId;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // onPreExecute runs on the UI thread before doInBackground, so the bar is visible before
        // loading starts.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<AllImageVideoModel> doInBackground(MediaLoader... mediaLoaders) {
        return load(mediaLoaders);
    }

    protected ArrayList<AllImageVideoModel> load(MediaLoader... mediaLoaders) {
        // The comparison is case-sensitive, and a null mode throws here.
        if (mode.equals("data")) {
            // Only the first loader is used; this task itself is passed in, and calling with no
            // loaders throws ArrayIndexOutOfBoundsException.
            return mediaLoaders[0].loadMedia(this, mediaType, bucketId);
        }
        else {
            return mediaLoaders[0].loadAlbums(this);
        }
    }
}
