/*
 * Reschedules the weekly broadcast alarm each time the service gets an intent, on the
 * IntentService worker thread; the intent's contents are ignored.
 */
package utils;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

public class HandlingAlarmServices extends IntentService {

    public HandlingAlarmServices() {
        super("HandlingAlarmServices");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        ManageAlarmManagers alarmManagers = new ManageAlarmManagers(this);
        alarmManagers.startAlarmManager();
    }
}
