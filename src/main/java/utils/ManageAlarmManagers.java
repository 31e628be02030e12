/*
 * Schedules and cancels a repeating alarm that broadcasts to MyBroadcastReceiver. Both methods
 * build an equal PendingIntent, with the same component and request code, so cancel finds the
 * alarm that start set, and starting again replaces it rather than adding a second one.
 */
package utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.quasalin.activities.activities.MyBroadcastReceiver;

public class ManageAlarmManagers {
    private Context context;

    public ManageAlarmManagers(Context context){
        this.context = context;
    }

    public void startAlarmManager(){
        //alarm receiver
        Intent intentMyBroadcast = new Intent(context, MyBroadcastReceiver.class);
        PendingIntent pendingIntentMyBroadcast =  PendingIntent.getBroadcast(context, 234324243, intentMyBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Starts from now, so the first broadcast comes soon; 604800000 ms is 7 × 24 × 60 × 60 ×
        // 1000, one week, and inexact repeating lets the system shift each delivery.
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 604800000,pendingIntentMyBroadcast);
    }

    public void stopAlarmManagers(){
        Intent intentMyBroadcast = new Intent(context, MyBroadcastReceiver.class);
        PendingIntent pendingIntentMyBroadcast =  PendingIntent.getBroadcast(context, 234324243, intentMyBroadcast, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager1 = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager1.cancel(pendingIntentMyBroadcast);
    }
}
