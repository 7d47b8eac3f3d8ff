package com.cyvelia.storyboard.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

/**
 * Tracks whether any of the app's screens is in front, answers whether the device is online,
 * and hands out a new id for each notification.
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {
    public static boolean isInForeground;
    private int startedActivities;
    // Id 1 is ForegroundService's progress notification, so handed-out ids start above it.
    private int notificationId = 1;

    @Override
    public void onCreate() {
        super.onCreate();
        registerActivityLifecycleCallbacks(this);
    }

    public boolean isConnected() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getNotificationId() {
        return ++notificationId;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
        isInForeground = true;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        isInForeground = startedActivities > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
