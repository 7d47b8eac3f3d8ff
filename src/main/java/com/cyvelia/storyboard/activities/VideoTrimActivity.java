/*
 * Hosts a VideoTrimmerView for the video named by the "path" extra and returns the outcome to the
 * calling activity. On success the result is RESULT_OK with the trimmed file's path in the "path"
 * extra. On error the trimmer is cancelled and the result is RESULT_CANCELED. The activity
 * finishes in both cases.
 */
package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import butterknife.BindView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.VideoTrimmer.VideoTrimmerView;
import com.cyvelia.storyboard.VideoTrimmer.listeners.TrimCallback;
import com.cyvelia.storyboard.callback.OnCompleteListener;

public class VideoTrimActivity extends BaseActivity {
    @BindView(R.id.vtvTrim)
    VideoTrimmerView vtvTrim;

    String videoPath;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_video_trim;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, R.color.background_color));
        }
        readPathFromIntent();
        setupTrimListener();
    }

    private void readPathFromIntent() {
        videoPath = getIntent().getStringExtra("path");
    }

    private void setupTrimListener() {
        // The listener is registered before the video URI is set.
        vtvTrim.setOnTrimVideoListener(new TrimCallback() {
            @Override
            public void onTrimStart() {
            }

            @Override
            public void onTrimSuccess(String path) {
                Intent intent = new Intent();
                intent.putExtra("path", path);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onTrimError() {
                vtvTrim.cancel();
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // Uri.parse takes the path string as-is, so a bare file path produces a URI with no
        // scheme.
        vtvTrim.setVideoURI(Uri.parse(videoPath));
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        // Returning null gives this screen no ad completion callback.
        return null;
    }
}
