/*
 * Displays the page named by the "url" extra in a WebView with JavaScript and zoom enabled, with
 * the toolbar hidden and the status bar tinted with colorPrimary. onCreate calls configureWindow,
 * which itself sets up the toolbar and loads the page, and then calls setupToolbar and
 * loadPolicyPage again.
 */
package com.cyvelia.storyboard.activities;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnCompleteListener;

@SuppressLint("SetJavaScriptEnabled")
public class PrivacyPolicyActivity extends BaseActivity {
    @BindView(R.id.tbMain)
    Toolbar tbMain;
    @BindView(R.id.wvAll)
    WebView wvAll;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_webview_all;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow();
        setupToolbar();
        loadPolicyPage();
    }

    private void configureWindow() {
        setupToolbar();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) wvAll.getLayoutParams();
        // The margins are raw pixels, not dp. The cast requires the WebView's parent to supply
        // MarginLayoutParams.
        params.setMargins(20, 0, 20, 0); // Left,Top,Right,Bottom
        wvAll.setLayoutParams(params);
        loadPolicyPage();
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        // The toolbar is configured and set as the action bar but stays hidden, so only the title
        // text is set for display.
        tbMain.setVisibility(View.GONE);
        tvToolbarTitle.setText(getString(R.string.ad_privacy_policy));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    private void loadPolicyPage() {
        if (getIntent() == null) {
            finish();
        }
        // Passing true also removes cached files on disk, so the page is fetched fresh.
        wvAll.clearCache(true);
        wvAll.getSettings().setJavaScriptEnabled(true);
        wvAll.getSettings().setBuiltInZoomControls(true);
        // Together with overview mode and a wide viewport, scale 1 makes the page open zoomed out
        // to fit the screen width.
        wvAll.setInitialScale(1);
        wvAll.getSettings().setLoadWithOverviewMode(true);
        wvAll.getSettings().setUseWideViewPort(true);
        wvAll.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home item acts as back.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        // This screen supplies no ad callback.
        return null;
    }
}
