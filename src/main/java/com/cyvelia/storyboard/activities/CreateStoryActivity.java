/*
 * Shows the story creation start screen: a toolbar with a back arrow and a partly coloured title,
 * and two choices. One opens CameraCaptureDialogActivity to capture media, the other opens
 * CustomStoryActivity, and both use plain startActivity.
 */
package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;

public class CreateStoryActivity extends BaseActivity {


    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_create_story;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initUi();
    }

    private void initUi() {
        setupToolbar();
        // Colouring the status bar needs Lollipop or later, so older devices keep the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        SpannableString title=new SpannableString(getString(R.string.create_video_story));
        // Highlights part of the title in the accent color
        title.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorAccent)), 13, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvToolbarTitle.setText(title);



        // The back arrow is shown only when the toolbar was set as the action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home arrow goes back, then the item still passes to super.
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);

    }

    @OnClick({R.id.llDefault, R.id.llCustom})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.llDefault:
                openCameraCapture();
                break;
            case R.id.llCustom:
                openCustomStory();
                break;

        }
    }

    private void openCameraCapture() {
        // Started without a request code, so any list the capture screen returns is not received
        // here.
        startActivity(new Intent(this, CameraCaptureDialogActivity.class));
    }

    private void openCustomStory() {
        startActivity(new Intent(this, CustomStoryActivity.class));
    }


    @Override
    protected OnCompleteListener getAdCallback() {
        // This screen gives the base class no ad callback.
        return null;
    }
}
