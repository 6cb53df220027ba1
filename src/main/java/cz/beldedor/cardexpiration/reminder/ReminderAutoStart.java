/*
 * Broadcast receiver that, on each broadcast it gets, injects the card repository from the app
 * component. It then has every stored card's reminders cancelled and scheduled again. Injection
 * happens inside onReceive because the system creates the receiver.
 */
package cz.beldedor.cardexpiration.reminder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cz.beldedor.cardexpiration.MyApp;
import cz.beldedor.cardexpiration.data.CardRepository;

import javax.inject.Inject;

/**
 * Schedules every card's reminders again after the device boots.
 */
public class ReminderAutoStart extends BroadcastReceiver {

    @Inject
    CardRepository mDataProvider;

    @Override
    public void onReceive(Context context, Intent intent) {
        MyApp.getComponent(context).inject(this);
        mDataProvider.rescheduleAllReminders();
    }
}
