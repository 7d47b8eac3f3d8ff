/*
 * Shows a license-credits page from the app's assets in a WebView under a toolbar with a back
 * arrow. setupViews builds the toolbar, adds 20-pixel side margins, and on Lollipop and later sets
 * the status bar color. It then loads the first file listed in the license asset folder.
 */
package com.cyvelia.storyboard.activities;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;

import java.io.IOException;

public class LicenseDetailActivity extends BaseActivity {

    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;

    String assetFolder = "license";
    String pathSeparator = "/";

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    private void setupViews() {
        setupToolbar();
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // setMargins takes pixels, so the 20 is not scaled for screen density.
        param.setMargins(20, 0, 20, 0);
        wvAll.setLayoutParams(param);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        loadLicenseAsset();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.license_credits));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home arrow performs a back press.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadLicenseAsset() {
        wvAll.clearCache(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // setInitialScale takes a percentage; together with overview mode and a wide viewport, the
        // page opens zoomed out to the page width.
        wvAll.setInitialScale(2);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        try {
            // list returns the file names in the folder, and only the first is shown. If the
            // listing throws IOException, the trace is printed and the WebView stays empty.
            String[] list = getAssets().list(assetFolder);
            if(!TextUtils.isEmpty(list[0]))
                wvAll.loadUrl("file:///android_asset" + pathSeparator + assetFolder + pathSeparator + list[0]);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
