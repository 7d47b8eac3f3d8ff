/*
 * Runs the home screen: a two-column grid of saved videos with multi-select delete, a slide-in
 * side menu, and toolbar icons for ad removal, ads or rating. onCreate reads the "saved" extra and
 * calls initComponents. That starts the notification service, starts an update check, builds the
 * Room database and requests an ad, then wires the grid, toolbar and drawer. savedItems and
 * selectedItems hold the selection state shared by the adapter callbacks, the delete flow and
 * onBackPressed. Each onResume re-reads the ad-removal preference and the stored video rows, and
 * decides between starting the foreground service and clearing cached files.
 */
package com.cyvelia.storyboard.activities;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.room.Room;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.adapter.MainAdapter;
import com.cyvelia.storyboard.callback.OnCompleteListener;
import com.cyvelia.storyboard.callback.OnFinishListener;
import com.cyvelia.storyboard.datalayers.model.VideoSavedModel;
import com.cyvelia.storyboard.datalayers.serverad.OnAdLoaded;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.datalayers.storage.database.VideoData;
import com.cyvelia.storyboard.datalayers.storage.database.VideoDatabase;
import com.cyvelia.storyboard.manager.ConsentManager;
import com.cyvelia.storyboard.notification.service.ForegroundService;
import com.cyvelia.storyboard.notification.service.NotificationService;
import com.cyvelia.storyboard.utils.AdUtils;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.DialogHelper;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.PermissionHelper;
import com.cyvelia.storyboard.utils.view.CustomRecyclerView;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import yalantis.com.sidemenu.interfaces.Resourceble;
import yalantis.com.sidemenu.interfaces.ScreenShotable;
import yalantis.com.sidemenu.model.SlideMenuItem;
import yalantis.com.sidemenu.util.ViewAnimator;

public class MainActivity extends BaseActivity implements OnCompleteListener, OnFinishListener, OnAdLoaded, ViewAnimator.ViewAnimatorListener {

    /**
     * Backs the grid. LoadSavedVideos replaces this field from a background thread and then hands
     * the new list to the adapter through setVideos.
     */
    ArrayList<VideoSavedModel> savedItems = new ArrayList<>();
    /**
     * The checked subset of savedItems, kept in step with each item's checked flag by toggleItem.
     * onAddItem, deleteSelectedVideos and onBackPressed empty it.
     */
    ArrayList<VideoSavedModel> selectedItems = new ArrayList<>();

    /**
     * Set by openItem so a second tap cannot open another preview while the first is launching;
     * onResume clears it.
     */
    boolean itemClickLocked = false;
    MainAdapter adapter;
    boolean fromSavedIntent;
    ArrayList<VideoData> videoDataList;
    @BindView(R.id.ivInApp)
    AppCompatImageView ivInApp;
    @BindView(R.id.tvToolbarTitle)
    AppCompatTextView tvToolbarTitle;
    @BindView(R.id.ivAppCenter)
    AppCompatImageView ivAppCenter;
    @BindView(R.id.ivDelete)
    AppCompatImageView ivDelete;
    @BindView(R.id.left_drawer)
    LinearLayout leftDrawer;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.rlAds)
    RelativeLayout rlAds;
    @BindView(R.id.rvSavedItem)
    CustomRecyclerView rvSavedItem;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbarLayout;
      /**
       * Passed to the ViewAnimator in initComponents and refilled by buildMenuItems just before
       * each showMenuContent call.
       */
      private List<SlideMenuItem> slideMenuItems = new ArrayList<>();
    private ViewAnimator viewAnimator;
    private ActionBarDrawerToggle drawerToggle;
    /**
     * Built with main-thread queries allowed, which onResume needs because it calls fetchAllData
     * synchronously on the UI thread.
     */
    private VideoDatabase database;
    @BindView(R.id.toolbar)
    Toolbar tbMain;
    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to false when the launching intent has no "saved" extra.
        fromSavedIntent=getIntent().getBooleanExtra("saved",false);
        initComponents();
    }

    /**
     * Runs once from onCreate, so the database exists before the first onResume queries it.
     */
    private void initComponents() {
        startServiceIfNotRunning(NotificationService.class);
        checkForAppUpdate();
        // fallbackToDestructiveMigration drops and recreates the tables when the schema version
        // changes without a migration, so stored rows are lost in that case.
        database = Room.databaseBuilder(getApplicationContext(), VideoDatabase.class,
                "storyboard_db").fallbackToDestructiveMigration().allowMainThreadQueries().build();
        loadAd();
        startAppCenterAnimation();
        showInAppIcon();
        setupRecyclerView();
        setupToolbarAndTitle();
        // Created before setupDrawer so the drawer's slide callback has an animator to call.
        viewAnimator = new ViewAnimator<>(this, slideMenuItems, null, drawerLayout, this);
        setupDrawer();
    }

    private void setupToolbarAndTitle() {
            tvToolbarTitle.setVisibility(View.GONE);
            collapsingToolbarLayout.setTitle(getString(R.string.app_name));
            collapsingToolbarLayout.setCollapsedTitleTextAppearance(R.style.coll_toolbar_title);
            collapsingToolbarLayout.setExpandedTitleTextAppearance(R.style.exp_toolbar_title);
            Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/mregular.ttf");
            collapsingToolbarLayout.setExpandedTitleTypeface(typeface);
            collapsingToolbarLayout.setCollapsedTitleTypeface(typeface);
        // A tap on the drawer panel's own background closes every open drawer.
        leftDrawer.setOnClickListener(view -> closeDrawer(view));
    }

    private void closeDrawer(View view) {
        drawerLayout.closeDrawers();
    }

    private void openVideoPreview(String path) {
        Intent intent = new Intent(this, VideoPreviewActivity.class);
        intent.putExtra("path", path);
        startActivity(intent);
    }

    private void setupRecyclerView() {
        // Seeds the list with one empty model before the adapter is built. Without permissions, or
        // until loading finishes, the grid shows this entry.
        savedItems.add(new VideoSavedModel());

        adapter = new MainAdapter(this, savedItems) {
            @Override
            public void onAddItem() {
                // Besides opening the story editor, this leaves selection mode, so the grid shows
                // no stale checks on return.
                openCustomStory();
                selectedItems.clear();
                for (VideoSavedModel savedItem : savedItems) {
                    savedItem.setChecked(false);
                }
                adapter.setSelectionMode(false);
                ivDelete.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void openItem(int position) {
                if (!itemClickLocked) {
                    itemClickLocked = true;
                    openVideoPreview(savedItems.get(position).getVideoPath());
                }
            }

            @Override
            public void toggleItem(int position) {
                // The item joins or leaves selectedItems before its flag flips. For example,
                // tapping an unchecked item adds it to selectedItems and then marks it checked.
                VideoSavedModel item = savedItems.get(position);
                if (!item.isChecked()) {
                    selectedItems.add(item);
                } else {
                    selectedItems.remove(item);
                }
                savedItems.get(position).setChecked(!savedItems.get(position).isChecked());
                // Unchecking the last selected item ends selection mode and hides the delete icon.
                if (selectedItems.isEmpty()) {
                    adapter.setSelectionMode(false);
                    ivDelete.setVisibility(View.GONE);
                } else {
                    ivDelete.setVisibility(View.VISIBLE);
                }
                adapter.notifyDataSetChanged();
            }
        };
        rvSavedItem.setItemAnimator(new DefaultItemAnimator());
        rvSavedItem.setLayoutManager(new GridLayoutManager(this, 2));
        rvSavedItem.setAdapter(adapter);
        // Saved videos load only when every permission in perms is granted; otherwise the grid
        // keeps only the seeded entry.
        if (PermissionHelper.hasPermissions(this, perms)) {
            // THREAD_POOL_EXECUTOR lets this task run in parallel instead of waiting behind other
            // tasks on the serial default executor.
            new LoadSavedVideos().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    private void openCustomStory() {
        Intent intent = new Intent(this, CustomStoryActivity.class);
        startActivity(intent);
    }

    private void setupDrawer() {
        // setSupportActionBar has to come before getSupportActionBar so that the call returns this
        // toolbar's action bar.
        setSupportActionBar(tbMain);
        ivAppCenter.setVisibility(View.VISIBLE);
        ivAppCenter.setImageResource(R.drawable.ic_app_center);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        tbMain.setNavigationIcon(R.drawable.ic_menu);

        // The menu is built lazily. Closing the drawer removes the menu views, and a slide past
        // 0.6 with an empty container rebuilds the items and animates them in. For example, offset
        // 0.4 does nothing and offset 0.7 triggers the build; later events skip it while the
        // container has children.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, tbMain, R.string.drawer_open, R.string.drawer_close) {
            @Override
            public void onDrawerClosed(View view) {
                super.onDrawerClosed((view));
                leftDrawer.removeAllViews();
                leftDrawer.invalidate();
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {
                super.onDrawerSlide(view, slideOffset);
                if (slideOffset > 0.6) {
                    if (leftDrawer.getChildCount() == 0) {
                        buildMenuItems();
                        viewAnimator.showMenuContent();
                    }
                }
            }

            @Override
            public void onDrawerOpened(View view) {
                super.onDrawerOpened(view);
            }
        };
        // setDrawerListener replaces any listener set before rather than adding another.
        drawerLayout.setDrawerListener(drawerToggle);
    }

    /**
     * The order of the adds is the order of the menu. Buy-ad-free appears only when ads are not
     * removed and IS_FROM_PLAY_STORE is set, consent only for EEA_USER, and check-update always
     * comes last.
     */
    private void buildMenuItems() {
        slideMenuItems.clear();
        slideMenuItems.add(new SlideMenuItem(getString(R.string.close), R.drawable.ic_close));
        slideMenuItems.add(new SlideMenuItem(getString(R.string.rate_app), R.drawable.ic_rate_us));
        slideMenuItems.add(new SlideMenuItem(getString(R.string.share_app), R.drawable.ic_share_app));

        slideMenuItems.add(new SlideMenuItem(getString(R.string.liceance_and_creadit), R.drawable.ic_licence_credit));
        slideMenuItems.add(new SlideMenuItem(getString(R.string.privacy_policy), R.drawable.ic_privacy_policy));
        if (!AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {

            if (AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
                slideMenuItems.add(new SlideMenuItem(getString(R.string.buy_addFree), R.drawable.ic_ads_free));
            }
        }
        if (AppPref.getInstance(context).getValue("EEA_USER", false)) {
            slideMenuItems.add(new SlideMenuItem(getString(R.string.user_concent), R.drawable.ic_user_consent));
        }
        slideMenuItems.add(new SlideMenuItem(getString(R.string.check_update), R.drawable.ic_check_update));
    }

    private void showInAppIcon() {
        ivInApp.setVisibility(View.VISIBLE);
    }

    private void startAppCenterAnimation() {
        ivAppCenter.setVisibility(View.VISIBLE);
        // The shake keeps running until onResume or onComplete clears it after ads are removed.
        ivAppCenter.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
    }

    @OnClick({R.id.ivInApp, R.id.ivAppCenter, R.id.ivDelete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ivInApp:
                openInAppPurchase();
                break;
            case R.id.ivAppCenter:
                onAppCenterClicked();
                break;
            case R.id.ivDelete:
                // Nothing is deleted here; deletion runs only when the dialog's confirm callback
                // reaches onDeleteConfirmed.
                DialogHelper.showTwoOptionDialog(this, getString(R.string.delete_title), getResources().getString(R.string.delete_msg),
                        getString(R.string.yes), getString(R.string.no),
                        this::onDeleteConfirmed);
                break;
        }
    }

    private void onDeleteConfirmed(View view) {
        deleteSelectedVideos();
    }

    /**
     * Loops over selectedItems while removing from savedItems, so the list being iterated is never
     * modified. File.delete's result is not checked, so an entry leaves the grid even if its file
     * stays on disk. For example, deleting 2 of 5 selected items leaves 3 tiles.
     */
    private void deleteSelectedVideos() {
        if (!selectedItems.isEmpty()) {
            for (VideoSavedModel selectedItem : selectedItems) {
                File file = new File(selectedItem.getVideoPath());
                file.delete();
                savedItems.remove(selectedItem);
            }
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            adapter.setSelectionMode(false);
            ivDelete.setVisibility(View.GONE);
        }
    }

    private void openInAppPurchase() {
        // The network check comes first, and only a confirmed dialog reaches purchaseRemoveAds.
        if (MediaUtils.isNetworkConnected(this))
            DialogHelper.showBuyAdFreeDialog(this,
                    this::onInAppConfirmed);
        else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    private void onInAppConfirmed(View view) {
        purchaseRemoveAds();
    }

    private void onAppCenterClicked() {
        // Once ads are removed, this icon shows rate-us in place of the advertisement screen.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false))
            DialogHelper.showRateUsDialog(this, this::onPlayStoreDialogConfirmed);
        else
            openAdvertisement();
    }

    private void onPlayStoreDialogConfirmed(View view) {
        MediaUtils.openInPlayStore(this);
    }

    private void openAdvertisement() {
        if (MediaUtils.isNetworkConnected(this)) {
            Intent intent = new Intent(this, AdvertisementActivity.class);
            startActivity(intent);
        } else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    @Override
    protected void onResume() {
        // Repeated on each resume so a purchase made elsewhere hides the ad UI. onComplete applies
        // the same logic.
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
        } else {
            AdUtils.loadBannerAd(rlAds, this);
        }

        // Without IS_FROM_PLAY_STORE, the in-app icon stays hidden even when ads are not removed.
        if (!AppPref.getInstance(this).getValue("IS_FROM_PLAY_STORE", false)) {
            ivInApp.setVisibility(View.GONE);
        }
             // The cast requires fetchAllData to return an ArrayList.
             videoDataList = (ArrayList<VideoData>) database.daoAccess().fetchAllData();
            // Stored rows start the foreground service if it is not running; no rows means the
            // cached video files are cleared.
            if (!videoDataList.isEmpty()) {
                startServiceIfNotRunning(ForegroundService.class);
            }else {
                deleteCachedFiles();
            }

        itemClickLocked = false;
        super.onResume();
    }

    private void deleteCachedFiles() {
        // java.io.File.delete removes a directory only when it is empty, so this succeeds only if
        // videosDir holds nothing.
        new File(AppConstants.videosDir).delete();
        File tempVideoDir = new File(AppConstants.tempVideoDir);
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // skips the loop.
        if (tempVideoDir.listFiles() != null) {
            for (File tempVideo : tempVideoDir.listFiles()) {
                tempVideo.delete();
            }
        }
    }

    private void loadAd() {
        requestAdLoad();
    }

    private void requestAdLoad() {
        // Passes this activity, which implements OnAdLoaded through adLoad.
        loadServerAd(this);
    }

    /**
     * Matches running services by fully qualified class name and starts serviceClass only when
     * none match. When there is no ActivityManager, nothing starts.
     */
    public void startServiceIfNotRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return;
        }
        boolean found = false;
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                found = true;
                break;
            }
        }
        if (!found) {

            startService(new Intent(this, serviceClass));
        }
    }

    private void checkForAppUpdate() {
        ConsentManager consentManager = new ConsentManager(this);
        // If the package lookup fails, packageInfo stays null and is passed to checkForUpdate as
        // null.
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        consentManager.checkForUpdate(packageInfo, (info, message, details, isUpdateAvailable) -> onUpdateCheckResult(info, message, details, isUpdateAvailable));
    }

    private void onUpdateCheckResult(PackageInfo info, String message, String details, boolean isUpdateAvailable) {
        if (isUpdateAvailable) {
            DialogHelper.showAppUpdateDialog(this, message, view -> onUpdateDialogConfirmed(view));
        }
    }

    /**
     * Sends the user to the store and closes this screen.
     */
    private void onUpdateDialogConfirmed(View view) {
        MediaUtils.openInPlayStore(this);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // super.onBackPressed skips this class's onBackPressed, so the home item neither opens
        // ExitActivity nor clears a selection.
        if (item.getItemId() == android.R.id.home)
            super.onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Outside selection mode, back opens ExitActivity without calling super, so this activity
        // stays in the back stack. In selection mode, back only clears every check.
        if (!adapter.isSelectionMode()) {
            Intent intent = new Intent(this, ExitActivity.class);
            startActivity(intent);
        } else {
            for (VideoSavedModel savedItem : savedItems) {
                savedItem.setChecked(false);
            }
            selectedItems.clear();
            adapter.notifyDataSetChanged();
            adapter.setSelectionMode(false);
            ivDelete.setVisibility(View.GONE);
        }
    }

    @Override
    public void onComplete() {
        if (AppPref.getInstance(this).getValue("REMOVE_ADS_KEY", false)) {
            ivAppCenter.clearAnimation();
            ivAppCenter.setImageResource(R.drawable.ic_rate_us);
            ivInApp.setVisibility(View.GONE);
            rlAds.setVisibility(View.GONE);
        } else {
            AdUtils.loadBannerAd(rlAds, this);
        }
    }

    @Override
    public void adLoad(boolean available) {
        // Ignores available. When the isStatusChanged preference is set, DemoActivity replaces
        // this screen.
        if (AppPref.getInstance(this).getValue("isStatusChanged", false)) {
            Intent intent = new Intent(this, DemoActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onFinish() {
        openPrivacyPolicyPage();
    }

    @Override
    public ScreenShotable onSwitch(Resourceble slideMenuItem, ScreenShotable screenShotable, int position) {
        // The "Close" entry returns the current screen unchanged. Every other entry runs its
        // action and yields null.
        switch (slideMenuItem.getName()) {
            case "Close":
                return screenShotable;
            default:
                return dispatchMenuAction(slideMenuItem);
        }
    }

    /**
     * Matches names against the same localized strings buildMenuItems used, so the two must stay
     * in step.
     */
    private ScreenShotable dispatchMenuAction(Resourceble slideMenuItem) {
        if (slideMenuItem.getName().equals(getString(R.string.rate_app))) {
            DialogHelper.showRateUsDialog(this, view -> onRateAppClicked(view));
        } else if (slideMenuItem.getName().equals(getString(R.string.share_app))) {
            MediaUtils.shareText(this, getString(R.string.share_app_msg));
        } else if (slideMenuItem.getName().equals(getString(R.string.liceance_and_creadit))) {
            openLicense();
        } else if (slideMenuItem.getName().equals(getString(R.string.privacy_policy))) {
            openPrivacyPolicyPage();
        } else if (slideMenuItem.getName().equals(getString(R.string.user_concent))) {
            openUserConsent();
        } else if (slideMenuItem.getName().equals(getString(R.string.buy_addFree))) {
            openInAppPurchase();
        } else if (slideMenuItem.getName().equals(getString(R.string.check_update))) {
            DialogHelper.showUpdateCheckDialog(this);
        }
        return null;
    }

    private void onRateAppClicked(View view) {
        MediaUtils.openInPlayStore(this);
    }

    private void openLicense() {
        Intent intent = new Intent(this, LicenseDetailActivity.class);
        launchActivity(intent);
    }

    private void openPrivacyPolicyPage() {
        if (MediaUtils.isNetworkConnected(this)) {
            // AppConstants.consent caches the consent data. When it is absent,
            // requestPrivacyPolicy fetches it; otherwise its privacy-policy URL goes to
            // PrivacyPolicyActivity as the "url" extra.
            if (AppConstants.consent == null) {
                requestPrivacyPolicy(this);
            } else {
                Intent intent = new Intent(this, PrivacyPolicyActivity.class);
                intent.putExtra("url", AppConstants.consent.getData().getAccount().getUrlPp());
                startActivity(intent);
            }

        } else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    private void openUserConsent() {
        if (MediaUtils.isNetworkConnected(this)) {
            // When ads are removed, a connected device gets no consent dialog and no fetch.
            if (!AppPref.getInstance(context).getValue("REMOVE_ADS_KEY", false)) {
                if (AppConstants.consent == null) {
                    requestConsentInfo(this);
                } else {
                    showConsentDialog(true, this, AppConstants.consent);
                }
            }
        } else {
            DialogHelper.showInternetConnectionDialog(this);
        }
    }

    @Override
    public void disableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(false);
    }

    @Override
    public void enableHomeButton() {
        getSupportActionBar().setHomeButtonEnabled(true);
        // Re-enabling home also closes the drawer.
        drawerLayout.closeDrawers();
    }

    @Override
    public void addViewToContainer(View view) {
        // Menu views land in leftDrawer, whose child count the drawer's slide callback checks
        // before rebuilding.
        leftDrawer.addView(view);
    }

    @Override
    protected OnCompleteListener getAdCallback() {
        return this;
    }

    /**
     * onPreExecute empties the list on the main thread, including the seeded entry. doInBackground
     * reassigns the field, and onPostExecute pushes a non-empty result to the adapter.
     */
    private class LoadSavedVideos extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            savedItems.clear();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            savedItems = MediaUtils.listSavedVideos(MainActivity.this);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // After the views are unbound, rvSavedItem is null and the result is dropped. An empty
            // result also leaves the adapter untouched.
            if (rvSavedItem != null) {
                if (savedItems.size() > 0) {
                    adapter.setVideos(savedItems);
                }
            }
        }
    }

}
