/*
 * Robolectric tests of the ads and the ad-free purchase on the home screen: the store-install flag
 * recorded at start, the banner's gates and its hiding when no ad fills, and a purchase that fails
 * without PaidStore and succeeds with it. storeInstallHome sets both banner gates before building
 * MainActivity, and buyFromIcon drives the purchase dialog's buy button.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.inapp.PaidStore;
import com.facebook.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import yalantis.com.sidemenu.model.SlideMenuItem;

@RunWith(RobolectricTestRunner.class)
public class AdsPurchaseTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // PaidStore is removed after every test, so a later test's purchase goes unpaid again.
        PaidStore.remove();
    }

    private MainActivity storeInstallHome() throws Exception {
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        AppPref.getInstance(app).setValue("ADS_CONSENT_SET_KEY", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        StartApp.awaitBackground();
        return home;
    }

    private Dialog buyFromIcon(MainActivity home) {
        // The icon's click handler itself: ButterKnife's debounced listener drops clicks in later
        // tests once one test has ended before re-enabling it.
        home.onViewClicked(home.ivInApp);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tvBuy).performClick();
        return dialog;
    }

    @Test
    public void storeInstallIsRecordedAtAppStart() {
        // The installer is set to the Play Store package before the splash screen starts, which is
        // the case the flag records.
        app.getPackageManager().setInstallerPackageName(app.getPackageName(), "com.android.vending");

        Robolectric.buildActivity(SplashActivity.class).setup();

        assertTrue(AppPref.getInstance(app).getValue("IS_FROM_PLAY_STORE", false));
    }

    @Test
    public void bannerIsHiddenWhenNoAdFills() throws Exception {
        MainActivity home = storeInstallHome();
        // With both gates set, the container holds the AdView while it loads.
        assertTrue(home.rlAds.getChildAt(0) instanceof AdView);

        // Running the main looper lets the load end without a fill, and the container ends up
        // hidden.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(View.GONE, home.rlAds.getVisibility());
    }

    @Test
    public void bannerNeedsAdConsent() throws Exception {
        AppPref.getInstance(app).setValue("IS_FROM_PLAY_STORE", true);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Only the store-install flag is set, so the consent gate keeps any AdView out of the
        // container.
        assertEquals(0, home.rlAds.getChildCount());
    }

    @Test
    public void iconAndMenuOpenPurchaseDialogAndUnpaidKeepsAds() throws Exception {
        MainActivity home = storeInstallHome();

        Dialog dialog = buyFromIcon(home);

        assertFalse(dialog.isShowing());
        assertFalse(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.VISIBLE, home.ivInApp.getVisibility());
        // Without PaidStore the purchase fails: the dialog closes, REMOVE_ADS_KEY stays false and
        // the buy icon stays visible.
        assertEquals("The purchase could not be completed", ShadowToast.getTextOfLatestToast());

        // The menu's ad-free item, at position 5, opens the purchase dialog too; a new dialog
        // instance is expected.
        home.onSwitch(new SlideMenuItem(home.getString(R.string.buy_addFree), R.drawable.ic_ads_free), null, 5);
        assertNotSame(dialog, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void paidPurchaseHidesAdsAndBuyIcon() throws Exception {
        PaidStore.install();
        MainActivity home = storeInstallHome();

        buyFromIcon(home);

        // With PaidStore installed, the same tap sets REMOVE_ADS_KEY and hides both the banner
        // container and the buy icon.
        assertTrue(AppPref.getInstance(app).getValue("REMOVE_ADS_KEY", false));
        assertEquals(View.GONE, home.rlAds.getVisibility());
        assertEquals(View.GONE, home.ivInApp.getVisibility());
    }
}
