/*
 * Wraps runtime permission checks and requests, and shows a custom, non-cancelable dialog that
 * explains a permission before it is asked for. showPermissionDialog keeps the dialog it opens in
 * a static field, which dismissPermissionDialog later closes and clears, so only the most recent
 * dialog can be closed from outside. shouldShowRationale reports the platform's rationale flag for
 * the first permission in the array that is not yet granted.
 */
package com.cyvelia.storyboard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.utils.log.DebugLog;

public class PermissionHelper {

    private static Dialog permissionDialog;

    /**
     * True only when every permission in the array is granted; an empty array gives true.
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * The outcome arrives later, in the activity's onRequestPermissionsResult, with the same
     * requestCode.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void showPermissionDialog(Activity activity, String permissionMessage, String enablePermission, final View.OnClickListener allowClick, final View.OnClickListener skipClick) {

        final Dialog dialog = permissionDialog = new Dialog(activity);
        permissionDialog.setContentView(R.layout.dialog_external_permisions);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();

        Window window = permissionDialog.getWindow();
        if (window != null) {
            lp.copyFrom(window.getAttributes());
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // This overrides the width set two lines above: the dialog becomes
            // AppConstants.screenWidth minus a tenth by integer division, so 1080 gives 1080 - 108
            // = 972.
            lp.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);

            window.setAttributes(lp);
        }

        final TextView tvAllow = permissionDialog.findViewById(R.id.tvAllow);
        final TextView tvSkip = permissionDialog.findViewById(R.id.tvSkip);
        TextView tvPermissionMsg = permissionDialog.findViewById(R.id.tvPermissionMsg);
        TextView tvEnablePermission = permissionDialog.findViewById(R.id.tvPurposePermissionMsg);

        tvPermissionMsg.setText(permissionMessage);
        tvEnablePermission.setText(enablePermission);

        // With cancel disabled, back presses and outside touches do not close the dialog; only the
        // two buttons or dismissPermissionDialog do.
        permissionDialog.setCancelable(false);

        tvAllow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each button closes its own dialog, even after a newer one has replaced
                // permissionDialog.
                dialog.dismiss();
                // The dialog is dismissed before the caller's listener runs, so a listener that
                // opens a new dialog does not have that new one closed here.
                allowClick.onClick(view);
            }
        });
        tvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                skipClick.onClick(v);
            }
        });

        permissionDialog.show();
    }

    public static void dismissPermissionDialog() {

        // The reference is cleared whether or not the dialog was showing, and any exception thrown
        // while dismissing is caught and printed instead of propagating.
        try {
            if (permissionDialog != null && permissionDialog.isShowing()) {
                permissionDialog.dismiss();
            }
            DebugLog.debug("hideDialogWhenDeniedPermission", "dismiss");
            permissionDialog = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first permission that is not granted, or an empty string when all are granted,
     * which shouldShowRationale treats as none denied.
     */
    private static String getFirstDeniedPermission(Context context, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return permission;
            }
        }
        return "";
    }

    public static boolean shouldShowRationale(Activity activity, String[] permissions) {
        // Below API 23 (M) the answer is always false. Otherwise only the first denied permission
        // is asked about, so later denied ones in the array do not affect the result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final String permission = getFirstDeniedPermission(activity, permissions);
            if (!TextUtils.isEmpty(permission)) {
                return activity.shouldShowRequestPermissionRationale(permission);
            }
        }
        return false;
    }
}
