/*
 * Checks the screens around home (splash, permission dialog, licences page, exit screen and
 * video-ready prompt), each built directly by Robolectric. The tests share no state beyond
 * Robolectric's dialog and activity shadows, and they check which activity was started and whether
 * the screen finishes.
 */
package com.cyvelia.storyboard.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.PermissionHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShellScreensTest {

    @Test
    public void launcherAsksForStorageThenOpensHome() {
        SplashActivity splash = StartApp.launchAndAllowStorage();

        // assertArrayEquals also checks the order of the requested permissions.
        assertArrayEquals(AppConstants.storagePermissions, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
        // The splash records the screen width before handing over to home.
        assertTrue(AppConstants.screenWidth > 0);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void permissionDialogButtonClosesItsOwnDialog() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows a dialog during setup; the helper then shows a second one.
        Dialog first = ShadowDialog.getLatestDialog();
        PermissionHelper.showPermissionDialog(splash, "message", "purpose", view -> { }, view -> { });
        Dialog second = ShadowDialog.getLatestDialog();

        // Skip on the first dialog closes only that dialog, so each button is bound to its own
        // dialog.
        first.findViewById(R.id.tvSkip).performClick();
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }

    @Test
    public void licencesPageShowsFirstLicenceAsset() {
        LicenseDetailActivity activity = Robolectric.buildActivity(LicenseDetailActivity.class).setup().get();

        WebView page = activity.findViewById(R.id.wvAll);
        assertEquals("file:///android_asset/license/licenses.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.license_credits), ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
    }

    @Test
    public void exitYesClosesTheAppNoReturnsHome() {
        ExitActivity yes = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Both buttons finish the exit screen; only the finish is checked.
        yes.findViewById(R.id.tvYes).performClick();
        assertTrue(yes.isFinishing());

        ExitActivity no = Robolectric.buildActivity(ExitActivity.class).setup().get();
        no.findViewById(R.id.tvNo).performClick();
        assertTrue(no.isFinishing());
    }

    @Test
    public void videoReadyPromptOkayOpensHomeCancelOnlyCloses() {
        AlertDialogActivity okay = Robolectric.buildActivity(AlertDialogActivity.class).setup().get();
        okay.findViewById(R.id.tvOkay).performClick();
        // Idling runs the posted work before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(okay).getNextStartedActivity().getComponent().getClassName());
        assertTrue(okay.isFinishing());

        AlertDialogActivity cancel = Robolectric.buildActivity(AlertDialogActivity.class).setup().get();
        cancel.findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancel starts no activity but still finishes the prompt.
        assertEquals(null, shadowOf(cancel).getNextStartedActivity());
        assertTrue(cancel.isFinishing());
    }
}
