/*
 * Hosts a two-page ViewPager where page 0 is the title page and page 1 is the frame page, with two
 * tab labels above it restyled to match the current page. Tab taps scroll the pager, and swipes
 * reach the same styling through the page-change listener. The touchLocked flag and a touch
 * listener on the pager together block both ways of switching while locked. A result goes back to
 * the caller as RESULT_OK with "videoPath" and an "isFrame" flag, plus "title" for the title page.
 * Pressing back first asks for confirmation in a two-option dialog.
 */
package com.cyvelia.storyboard.activities;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.HomePagerAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.fragments.FrameFragment;
import com.cyvelia.storyboard.fragments.TitleFragment;
import com.cyvelia.storyboard.utils.DialogHelper;
import com.cyvelia.storyboard.utils.MediaUtils;

public class AddFrameAndTitleActivity extends BaseActivity {
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.tbMain)
    Toolbar           tbMain;
    @BindView(R.id.llToolButton)
    LinearLayout      llToolButton;
    @BindView(R.id.vpResult)
    ViewPager         vpResult;
    HomePagerAdapter  pagerAdapter;
    @BindView(R.id.tvFrame)
    AppCompatTextView tvFrame;
    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;
    @BindView(R.id.ivTitleArrow)
    AppCompatImageView ivTitleArrow;
    @BindView(R.id.ivFrameArrow)
    AppCompatImageView ivFrameArrow;
    FrameFragment     frameFragment;
    TitleFragment titleFragment;
    /**
     * Set by lockViewPager and cleared by unlockViewPager; while it is true, taps on either tab
     * label are ignored.
     */
    boolean touchLocked = false;

    @Override
    protected OnCompleteListener getAdCallback() {return null;}

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_add_frame_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize();
    }

    private void initialize() {
        setupToolbar();

        // Window.setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }

        setupViewPager();
    }

    private void setupViewPager() {
        // Needs llToolButton to have a LayoutTransition from the layout, since getLayoutTransition
        // returns null otherwise; CHANGING animates the bar when the arrow visibilities change.
        llToolButton.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        frameFragment = new FrameFragment();
        titleFragment = new TitleFragment();
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), titleFragment, frameFragment);
        vpResult.setAdapter(pagerAdapter);
        // The pager starts at item 0, so the title tab is styled without scrolling.
        selectTitleTab(false);
        setPageChangeListener();
    }

    private void setPageChangeListener() {
        vpResult.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Position 0 is the title page and any other position is the frame page; false is
                // passed because the pager has already moved.
                if (position == 0) {
                    selectTitleTab(false);
                }
                else {
                    selectFrameTab(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    /**
     * With doScroll true (a tab tap), setCurrentItem(1) fires onPageSelected, which calls this
     * again with false, so the styling runs twice and ends the same.
     */
    private void selectFrameTab(boolean doScroll) {
        tvTitle.setBackgroundColor(Color.TRANSPARENT);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        tvFrame.setTextColor(getResources().getColor(R.color.colorPrimary));
        MediaUtils.hideKeyboard(this);
        tvFrame.setBackground(getResources().getDrawable(R.drawable.background_tabview_selected));
        ivFrameArrow.setVisibility(View.VISIBLE);
        ivTitleArrow.setVisibility(View.GONE);
        if (doScroll) {
            vpResult.setCurrentItem(1);
        }
    }

    /**
     * Mirror of selectFrameTab; a tap on the title label scrolls to item 0 and is restyled once
     * more by onPageSelected.
     */
    private void selectTitleTab(boolean doScroll) {
        tvFrame.setBackgroundColor(Color.TRANSPARENT);
        ivFrameArrow.setVisibility(View.GONE);
        ivTitleArrow.setVisibility(View.VISIBLE);
        tvTitle.setTextColor(getResources().getColor(R.color.colorPrimary));
        MediaUtils.hideKeyboard(this);
        tvFrame.setTextColor(getResources().getColor(R.color.white));
        tvTitle.setBackground(getResources().getDrawable(R.drawable.background_tabview_selected));

        if (doScroll) {
            vpResult.setCurrentItem(0);
        }
    }

    private void setupToolbar() {
        tbMain.setNavigationIcon(R.drawable.ic_back);
        setSupportActionBar(tbMain);
        tvToolbarTitle.setText(getString(R.string.create_video_story));

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow calls super.onBackPressed directly, so it leaves without the
        // confirmation dialog that this class's onBackPressed shows.
        if (item.getItemId() == android.R.id.home) {
            super.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @OnClick({R.id.tvFrame, R.id.tvTitle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvFrame:
                // Tab taps are also blocked while locked, so lockViewPager stops page changes by
                // tap as well as by swipe.
                if (!touchLocked) {
                    selectFrameTab(true);
                }
                break;
            case R.id.tvTitle:
                if (!touchLocked) {
                    selectTitleTab(true);
                }
                break;
        }
    }

    public void lockViewPager() {
        touchLocked = true;
        // Returning true consumes each touch before the ViewPager sees it, so it cannot be swiped.
        vpResult.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consume every touch so the pager cannot be swiped
                return true;
            }
        });
    }

    public void unlockViewPager() {
        touchLocked = false;
        // Removing the listener lets touches reach the pager again.
        vpResult.setOnTouchListener(null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only frameFragment is handed the result, whatever the request code; titleFragment does
        // not receive it.
        frameFragment.onActivityResult(requestCode, resultCode, data);
    }

    public void returnTitledResult(String videoPath, String title) {
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        // isFrame false tells the caller to read "title"; for example, path and "Hello" give
        // videoPath, isFrame=false and title="Hello".
        intent.putExtra("isFrame", false);
        intent.putExtra("title", title);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    public void returnFrameResult(String videoPath) {
        Intent intent = new Intent();
        intent.putExtra("videoPath", videoPath);
        // No "title" extra is set on the frame path.
        intent.putExtra("isFrame", true);
        this.setResult(Activity.RESULT_OK, intent);
        this.finish();
    }

    @Override
    public void onBackPressed() {
        // The ticker stops as soon as back is pressed, before the user answers the dialog.
        titleFragment.stopProgressTicker();

        // Leaving happens only through the listener handed to the dialog, which runs
        // onExitConfirmed.
        DialogHelper.showTwoOptionDialog(AddFrameAndTitleActivity.this, "Alert ", getString(R.string.msg_exit_dialog), getString(R.string.yes), getString(R.string.no), view -> onExitConfirmed(view));
    }

    private void onExitConfirmed(View view) {
        exitActivity();
    }

    private void exitActivity() {
        // Calls the superclass directly, because this class's own onBackPressed would open the
        // dialog again.
        super.onBackPressed();
    }
}
