/*
 * Turns the repeating reminder broadcast into a status-bar notice and leaves the decision on
 * timing to Alarms.
 */
package com.solrivex.zefit.ui.personcenter.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the repeating alarm that {@link Alarms#initAlarm} schedules and shows the measure
 * reminder in the status bar when a switched-on reminder is due at this minute.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Both checks must pass, so other actions are ignored; this receiver only ever switches
        // the icon on.
        if (Alarms.SIGN_ALARM.equals(intent.getAction()) && Alarms.checkSignAlarm(context)) {
            Alarms.setStatusBarIcon(context, true);
        }
    }
}
