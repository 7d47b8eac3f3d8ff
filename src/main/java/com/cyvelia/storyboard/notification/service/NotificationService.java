package com.cyvelia.storyboard.notification.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.cyvelia.storyboard.notification.receiver.NotificationReceiver;

/**
 * Schedules the reminder: a day after each start, and daily after that, the alarm hands
 * NotificationReceiver the broadcast that posts the reminder notification. Scheduling again
 * replaces the earlier alarm.
 */
public class NotificationService extends Service {
    public static final String ACTION_REMINDER = "com.cyvelia.storyboard.REMINDER";

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        if (alarmManager != null) {
            Intent reminder = new Intent(this, NotificationReceiver.class).setAction(ACTION_REMINDER);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, reminder,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP,
                    System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
