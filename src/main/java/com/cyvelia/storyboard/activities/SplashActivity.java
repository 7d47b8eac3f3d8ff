package com.cyvelia.storyboard.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.datalayers.storage.AppPref;
import com.cyvelia.storyboard.utils.AppConstants;
import com.cyvelia.storyboard.utils.MediaUtils;
import com.cyvelia.storyboard.utils.PermissionHelper;

/**
 * The launcher: keeps the screen size that the dialogs are sized from and whether the app came from
 * the store (IS_FROM_PLAY_STORE), asks for the storage the saved videos live in, then opens the home
 * screen (also when storage is refused: the grid then only shows the add tile).
 */
public class SplashActivity extends AppCompatActivity {
    private static final int REQUEST_STORAGE = 101;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaUtils.saveScreenSize(this);
        AppPref.getInstance(this).setValue("IS_FROM_PLAY_STORE", MediaUtils.isInstalledFromStore(this));
        if (PermissionHelper.hasPermissions(this, AppConstants.storagePermissions)) {
            openHome();
        } else {
            PermissionHelper.showPermissionDialog(this, getString(R.string.storage_permission_title),
                    getString(R.string.storage_permission_purpose),
                    view -> PermissionHelper.requestPermissions(this, AppConstants.storagePermissions, REQUEST_STORAGE),
                    view -> openHome());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_STORAGE) {
            openHome();
        }
    }

    private void openHome() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
