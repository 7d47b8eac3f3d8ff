/*
 * Tests the daily reminder and push notifications. The reminder is scheduled by starting
 * NotificationService, then its alarm's PendingIntent is sent straight away rather than waiting a
 * day, and the posted notifications are read from Robolectric's NotificationManager. The push
 * tests call FCMIntentService.onMessageReceived directly. One push test buys the ad-free product
 * first through PaidStore and expects nothing to be posted.
 */
package com.cyvelia.storyboard.notification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.cyvelia.storyboard.R;
import com.cyvelia.storyboard.activities.ExitActivity;
import com.cyvelia.storyboard.activities.SplashActivity;
import com.cyvelia.storyboard.inapp.PaidStore;
import com.cyvelia.storyboard.notification.push.service.FCMIntentService;
import com.cyvelia.storyboard.notification.service.NotificationService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AdsNotificationTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Each test gets a fresh application from Robolectric, so this notification list starts empty
     * in every test.
     */
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

    /** Starts the reminder service as the home screen does and returns its scheduled alarm. */
    private ShadowAlarmManager.ScheduledAlarm scheduledReminder() {
        // Flags 0 and start id 1; the service schedules its alarm and then stops itself with that
        // id.
        Robolectric.buildService(NotificationService.class).create().startCommand(0, 1);
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm();
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) throws Exception {
        // Sending the operation delivers the reminder broadcast now, and idling the main looper
        // lets the receiver run and post.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertReminderPosted() {
        List<Notification> posted = notifications.getAllNotifications();
        // Exactly one notification, so a duplicate post also fails this check.
        assertEquals(1, posted.size());
        assertEquals(app.getString(R.string.app_name), posted.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(app.getString(R.string.notification_description), posted.get(0).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void dailyReminderIsPostedOnline() throws Exception {
        ShadowAlarmManager.ScheduledAlarm alarm = scheduledReminder();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        fire(alarm);

        assertReminderPosted();
    }

    @Test
    public void offlineReminderIsPostedOnceWhenConnectionReturns() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same connected network can be restored later.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        fire(scheduledReminder());
        assertEquals(0, notifications.size());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // A second connectivity broadcast checks that the postponed reminder is posted only once,
        // because assertReminderPosted expects a single notification.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertReminderPosted();
    }

    private void push() {
        // The splash screen is set up first, so the message arrives while a screen of the app is
        // running.
        Robolectric.buildActivity(SplashActivity.class).setup();
        FCMIntentService service = Robolectric.buildService(FCMIntentService.class).create().get();
        service.onMessageReceived(new RemoteMessage(Map.of("description", "Fifty new frames"),
                new RemoteMessage.Notification("New frames")));
    }

    @Test
    public void pushMessageInFrontPostsTitleAndDescription() {
        push();

        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("New frames", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Fifty new frames", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(SplashActivity.class.getName(),
                shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushMessagesStopAfterAdFreePurchase() {
        // buyAdFree installs the paying store only for this purchase and puts the unpaid one back
        // afterwards.
        PaidStore.buyAdFree(Robolectric.buildActivity(ExitActivity.class).setup().get());

        push();

        assertEquals(0, notifications.size());
    }
}
