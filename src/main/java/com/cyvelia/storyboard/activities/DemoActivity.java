/*
 * Shows a promotion screen built from stored ad data. It parses the JSON with Gson, fills the
 * logo, name, description and button text from its change status, and opens the linked store page
 * when the link row is tapped. Back finishes every activity with this affinity in the task instead
 * of returning to an earlier screen.
 */
package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.datalayers.model.AdDataResponse;
import com.cyvelia.storyboard.datalayers.model.ChangeStatus;
import com.cyvelia.storyboard.utils.AdImageLoader;
import com.google.gson.Gson;

public class DemoActivity extends BaseActivity {

    @BindView(R.id.ivLogo)
    AppCompatImageView ivLogo;

    @BindView(R.id.tvName)
    AppCompatTextView tvName;

    @BindView(R.id.tvDescription)
    AppCompatTextView tvDescription;

    @BindView(R.id.tvNavigate)
    AppCompatTextView tvNavigate;

    AdDataResponse adData;

    @Override
    protected OnCompleteListener getAdCallback() {
        return null;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_demo;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        bindAdData();
    }

    private void bindAdData() {
        String jsonData = AdImageLoader.getAdDataJson(this);
        Gson gson = new Gson();
        adData = gson.fromJson(jsonData, AdDataResponse.class);
        ChangeStatus changeStatus = adData.getChangeStatus();

        try {
            // A failure to load the logo is printed, and the texts below are still set.
            Glide.with(this).load(changeStatus.getAppLogo()).into(ivLogo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDescription.setText(changeStatus.getDescription());
        // The button text can pack a name and a label as name##label. For example, "App##Install"
        // sets tvName to "App" and tvNavigate to "Install". Text that does not split into exactly
        // two parts goes whole to tvNavigate.
        if (changeStatus.getButtonText().split("##").length == 2) {
            String[] buttonNameText = changeStatus.getButtonText().split("##");
            tvName.setText(buttonNameText[0]);
            tvNavigate.setText(buttonNameText[1]);
        } else {
            tvNavigate.setText(changeStatus.getButtonText());
        }
    }

    private void openPlayStore(String url) {
        // An empty URL is ignored, and a failure to start a viewer, such as no app handling it, is
        // swallowed.
        if (!TextUtils.isEmpty(url)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onBackPressed() {
        // This ends every activity with this affinity in the task, not only this screen.
        finishAffinity();
    }

    @OnClick(R.id.llPlayStoreLink)
    public void onViewClicked() {
        // The URL is read from adData, which bindAdData set during onCreate.
        openPlayStore(adData.getChangeStatus().getPlayStoreUrl());
    }
}
