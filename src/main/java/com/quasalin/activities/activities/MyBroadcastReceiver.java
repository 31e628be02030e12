/*
 * Builds and posts the reminder notification each time the broadcast arrives. Tapping the
 * notification opens SecurityQuestions in a new task with FROM_NOTIFICATIONS set, and auto-cancel
 * removes it on tap.
 */
package com.quasalin.activities.activities;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.quasalin.R;

/**
 * Receives ManageAlarmManagers' weekly alarm and reminds the user, by a notification, to set the
 * security questions.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "security_questions";
    /**
     * A fixed id means each new alarm replaces the previous notification instead of adding another
     * one.
     */
    private static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent securityIntent = new Intent(context, SecurityQuestions.class);
        securityIntent.putExtra("FROM_NOTIFICATIONS", "FROM_NOTIFICATIONS");
        // A receiver's context has no activity task, so starting an activity from it needs
        // NEW_TASK.
        securityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_UPDATE_CURRENT with request code 0 reuses one pending intent and refreshes its
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, securityIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android O a notification needs a channel. Creating it again with the same id does
        // not duplicate it, so it is done on every receive.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_lock_lock)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.set_security_questions))
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);
        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
