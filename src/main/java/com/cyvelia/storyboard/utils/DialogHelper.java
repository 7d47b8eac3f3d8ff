/*
 * Builds and shows the app's modal dialogs, one static method per dialog, each creating a fresh
 * Dialog, inflating a layout, sizing the window and wiring its buttons. Button clicks go through
 * small private handlers that either just close the dialog or also forward the click to the
 * caller's listener, and the order of those two steps differs between handlers. No state is kept
 * between calls; the shared input is AppConstants.screenWidth, which must be set before any dialog
 * except the rate-us one is shown, since a value of 0 requests a window 0 pixels wide.
 */
package com.cyvelia.storyboard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.callback.OnItemSelectedListener;
import com.cyvelia.storyboard.datalayers.model.AdsOfThisCategory;

public class DialogHelper {

    /**
     * Only this dialog also calls setCancelable(false), so neither the back key nor an outside
     * touch closes it and the tvCancel and tvBuy buttons are its exits.
     */
    public static void showBuyAdFreeDialog(Context context, View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_buy_adfree);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            // copyFrom starts from the window's current attributes so that only width and height
            // change when setAttributes applies them.
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            // The width set here is replaced two lines below, so the window ends up at screenWidth
            // minus a tenth with integer division, e.g. 1080 - 1080/10 = 972 px, while the height
            // wraps the content; the same block is repeated in each sizing method below.
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        dialog.setCancelable(false);
        AppCompatTextView tvCancel = dialog.findViewById(R.id.tvCancel);
        AppCompatTextView tvBuy = dialog.findViewById(R.id.tvBuy);

        tvBuy.setOnClickListener(view -> buyClicked(listener, dialog, view));
        dialog.setCanceledOnTouchOutside(false);

        tvCancel.setOnClickListener(view -> dismissOnCancel(dialog, view));
        dialog.show();
    }

    /**
     * Forwards the click before dismissing, so the listener runs while the dialog is still
     * showing; view is the tvBuy view.
     */
    private static void buyClicked(View.OnClickListener listener, Dialog dialog, View view) {
        listener.onClick(view);
        dialog.dismiss();
    }

    private static void dismissOnCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Confirmation with caller-supplied title and description; tvYes forwards the click to
     * listener, tvNo only closes, and the back key can still close it because only outside touches
     * are disabled.
     */
    public static void showDiscardImageDialog(Activity activity, String title, String description, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_discart_image);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        AppCompatTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView tvDescription = dialog.findViewById(R.id.tvDescription);
        AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);
        AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);

        tvTitle.setText(title);
        tvDescription.setText(description);
        dialog.setCanceledOnTouchOutside(false);

        tvNo.setOnClickListener(view -> dismissOnNo(dialog, view));

        tvYes.setOnClickListener(view -> discardConfirmed(listener, dialog, view));

        dialog.show();
    }

    private static void dismissOnNo(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Same order as buyClicked: listener first, then dismiss.
     */
    private static void discardConfirmed(View.OnClickListener listener, Dialog dialog, View view) {
        listener.onClick(view);
        dialog.dismiss();
    }

    /**
     * Shares the discard layout with showDiscardImageDialog but also relabels tvYes with positive
     * and tvNo with negative; listener is called only for the positive choice.
     */
    public static void showTwoOptionDialog(Activity activity, String title, String description,
                                           String positive, String negative, View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_discart_image);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        AppCompatTextView tvTitle = dialog.findViewById(R.id.tvTitle);
        AppCompatTextView tvDescription = dialog.findViewById(R.id.tvDescription);
        AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);
        AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);

        tvYes.setText(positive);
        tvNo.setText(negative);
        tvTitle.setText(title);
        tvDescription.setText(description);
        dialog.setCanceledOnTouchOutside(false);

        tvNo.setOnClickListener(view -> dismissOnNegative(dialog, view));

        tvYes.setOnClickListener(view -> positiveConfirmed(listener, dialog, view));
        dialog.show();
    }

    private static void dismissOnNegative(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void positiveConfirmed(View.OnClickListener listener, Dialog dialog, View view) {
        listener.onClick(view);
        dialog.dismiss();
    }

    /**
     * Lets the user pick a picture size and a video quality from string-array resources and
     * reports the chosen indexes, not the strings, through onItemSelectedListener.
     */
    public static void showChooseOptionsDialog(Activity activity, OnItemSelectedListener onItemSelectedListener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_choose_options);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // The arrays go unchanged into the adapters, so each spinner position is the same as the
        // index into its resource array.
        String[] pictureSizeValues = activity.getResources().getStringArray(R.array.picture_size);
        String[] videoQualityValues = activity.getResources().getStringArray(R.array.video_quality);
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        Spinner spPictureSize = dialog.findViewById(R.id.spPictureSize);
        Spinner spVideoQuality = dialog.findViewById(R.id.spVideoQuality);

        ArrayAdapter<String> pictureSizeAdapter =
                new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, pictureSizeValues);
        pictureSizeAdapter.setDropDownViewResource
                (android.R.layout.simple_spinner_dropdown_item);
        spPictureSize.setAdapter(pictureSizeAdapter);

        ArrayAdapter<String> videoQualityAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, videoQualityValues);
        videoQualityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spVideoQuality.setAdapter(videoQualityAdapter);

        // Preselects index 3 and index 1, so picture_size needs at least four entries and
        // video_quality at least two for these defaults to be valid positions.
        spPictureSize.setSelection(3);
        spVideoQuality.setSelection(1);

        AppCompatTextView tvNo = dialog.findViewById(R.id.tvNo);
        AppCompatTextView tvYes = dialog.findViewById(R.id.tvYes);
        dialog.setCanceledOnTouchOutside(false);

        tvNo.setOnClickListener(view -> dismissOnOptionsCancel(dialog, view));

        tvYes.setOnClickListener(view ->
                applySelectedOptions(onItemSelectedListener, spPictureSize, spVideoQuality, dialog, view));
        dialog.show();
    }

    private static void dismissOnOptionsCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Reads both spinner positions at click time, so the listener gets whatever the user last
     * selected, or the defaults 3 and 1 if nothing changed.
     */
    private static void applySelectedOptions(OnItemSelectedListener onItemSelectedListener,
                                             Spinner spPictureSize, Spinner spVideoQuality, Dialog dialog, View view) {

        onItemSelectedListener.setOnItemSelected(spPictureSize.getSelectedItemPosition(),
                spVideoQuality.getSelectedItemPosition());
        dialog.dismiss();
    }

    /**
     * Update prompt with no caller callback: tvUpdateNow opens the store listing through
     * MediaUtils and then closes, tvLater just closes.
     */
    public static void showUpdateCheckDialog(final Context context) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_update_check_temp);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(false);
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView btnUpdateNow = dialog.findViewById(R.id.tvUpdateNow);
        TextView btnLater = dialog.findViewById(R.id.tvLater);

        btnUpdateNow.setOnClickListener(view -> updateNowClicked(context, dialog, view));

        btnLater.setOnClickListener(view -> laterClicked(dialog, view));
        dialog.show();

    }

    private static void updateNowClicked(Context context, Dialog dialog, View view) {
        MediaUtils.openInPlayStore(context);
        // cancel() rather than dismiss(): on Android this also notifies any OnCancelListener
        // before closing, though none is set here.
        dialog.cancel();
    }

    private static void laterClicked(Dialog dialog, View view) {
        dialog.cancel();
    }

    public static void showAppUpdateDialog(Context context, String version,
                                           View.OnClickListener listener) {
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_app_update_available);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }
        TextView tvVersion = dialog.findViewById(R.id.tvAppVersion);

        TextView btnUpdate = dialog.findViewById(R.id.tvUpdateNow);
        TextView tvLater = dialog.findViewById(R.id.tvLater);
        // The version string is appended directly after the new_version resource text with no
        // separator added by this code.
        tvVersion.setText(context.getResources().getString(R.string.new_version)
                .concat(version));
        // Unlike the other dialogs, the update button is bound straight to listener with no
        // dismiss step, so the dialog stays visible after that click unless the listener closes
        // it; only tvLater closes it here.
        btnUpdate.setOnClickListener(listener);
        dialog.setCanceledOnTouchOutside(false);
        tvLater.setOnClickListener(v -> dismissOnLater(dialog, v));

        dialog.show();
    }

    private static void dismissOnLater(Dialog dialog, View v) {
        // Uses cancel() like the update-check dialog, while most other dialogs close with
        // dismiss().
        dialog.cancel();
    }

    /**
     * Asks before sending the user to a store page for the app described by model; model must be
     * non-null because its logo and name fill the header and the description text.
     */
    public static void showNavigatePlayStoreDialog(Activity activity, AdsOfThisCategory model,
                                                   View.OnClickListener listener) {
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_navigate_playstore);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        AppCompatImageView appLogo = dialog.findViewById(R.id.ivAdvAppLogo);
        AppCompatTextView appName = dialog.findViewById(R.id.tvAdvAppName);
        AppCompatTextView tvDescription = dialog.findViewById(R.id.tvAdvDescription);
        AppCompatTextView yesButton = dialog.findViewById(R.id.tvYes);
        AppCompatTextView noButton = dialog.findViewById(R.id.tvNo);

        AdImageLoader.loadAppInfo(appLogo, model.getAppLogo(), model.getAppName(),
                appName, activity);

        // The description is three pieces joined without added spaces: the
        // are_you_sure_you_want_to_open text, the app name, then the in_playstore text.
        tvDescription.setText(activity.getResources().getString(R.string.are_you_sure_you_want_to_open)
                .concat(model.getAppName()).concat(activity.getResources().getString(R.string.in_playstore)));

        yesButton.setOnClickListener(view -> openStoreClicked(dialog, listener, view));

        noButton.setOnClickListener(view -> dismissOnStoreCancel(dialog, view));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Dismisses first and then forwards the click, the reverse of buyClicked, so the listener runs
     * after the dialog has started closing.
     */
    private static void openStoreClicked(Dialog dialog, View.OnClickListener listener, View view) {
        dialog.dismiss();
        listener.onClick(view);
    }

    private static void dismissOnStoreCancel(Dialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Notice with a single close icon and no callback, so the caller is not told when it is
     * closed.
     */
    public static void showInternetConnectionDialog(final Context context){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_internet_connection);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        Window window = dialog.getWindow();
        if (window != null) {
            layoutParams.copyFrom(window.getAttributes());
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.width = AppConstants.screenWidth - (AppConstants.screenWidth / 10);
            window.setAttributes(layoutParams);
        }

        AppCompatImageView ivClose = dialog.findViewById(R.id.ivClose);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Skips the width calculation used by the other dialogs, so the window keeps its default size
     * and does not depend on AppConstants.screenWidth.
     */
    public static void showRateUsDialog(final Context context, final View.OnClickListener listener){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_for_rate_us);
        Window window = dialog.getWindow();
        if (window != null) {
            ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
            window.setBackgroundDrawable(colorDrawable);
        }
        ImageView btnRateIt = dialog.findViewById(R.id.ivRatePanel);
        Animation zoomInAnim = AnimationUtils.loadAnimation(context, R.anim.ad_zoom);
        // clearAnimation drops any animation still attached to the view so the zoom starts fresh
        // each time the dialog is built.
        btnRateIt.clearAnimation();
        btnRateIt.startAnimation(zoomInAnim);
        // The panel image and tvRateNow both dismiss and then call listener, so the caller gets
        // the same callback from either; only the clicked view passed on differs.
        btnRateIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.onClick(v);
            }
        });

        TextView tvAppName = dialog.findViewById(R.id.tvAppName);
        Animation appNameZoomIn = AnimationUtils.loadAnimation(context, R.anim.zoom_in);
        // Overrides the duration loaded from R.anim.zoom_in with 1000 ms for the app-name label
        // only.
        appNameZoomIn.setDuration(1000);
        tvAppName.clearAnimation();
        tvAppName.startAnimation(appNameZoomIn);

        TextView btnNoThanks = dialog.findViewById(R.id.tvNoThanx);
        TextView btnRateNow = dialog.findViewById(R.id.tvRateNow);

        btnNoThanks.setOnClickListener(view -> dismissOnRateLater(dialog, view));

        btnRateNow.setOnClickListener(view -> rateNowClicked(dialog, listener, view));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private static void dismissOnRateLater(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private static void rateNowClicked(Dialog dialog, View.OnClickListener listener, View view) {
        dialog.dismiss();
        listener.onClick(view);
    }
}
