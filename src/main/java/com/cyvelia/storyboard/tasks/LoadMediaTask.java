package com.cyvelia.storyboard.tasks;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.cyvelia.storyboard.datalayers.model.AllImageVideoModel;
import com.cyvelia.storyboard.utils.MediaLoader;

import java.util.ArrayList;

/**
 * Runs the first MediaLoader off the main thread. Mode "data" loads media under path up to limit;
 * any other mode loads albums.
 */
public class LoadMediaTask extends AsyncTask<MediaLoader, Integer, ArrayList<AllImageVideoModel>> {

    private ProgressBar       progressBar;
    private AsyncTask         task;
    private String            path;
    private String            mode;
    private int               limit = 0;

    public LoadMediaTask(ProgressBar progressBar, String path, String mode, int limit) {
        this.progressBar = progressBar;
        this.path = path;
        this.mode = mode;
        this.limit = limit;
        // Kept so the loader receives this task as a plain AsyncTask.
        task = this;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Shown on the UI thread before loading; nothing in this class hides it again.
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<AllImageVideoModel> doInBackground(MediaLoader... mediaLoaders) {
        ArrayList<AllImageVideoModel> result = load(mediaLoaders);
        return result;
    }

    protected ArrayList<AllImageVideoModel> load(MediaLoader... mediaLoaders) {
        // mode must not be null, or this call throws.
        if (mode.equals("data")) {
            // Only the first loader passed to execute is used; calling execute with no loader
            // throws here.
            ArrayList<AllImageVideoModel> result = mediaLoaders[0].loadMedia(task, path, limit);
            return result;
        }
        else {
            ArrayList<AllImageVideoModel> result = mediaLoaders[0].loadAlbums(task);
            return result;
        }
    }
}
