/*
 * Stores developer options in the private dev_prefs store as a single short-reminder flag. The
 * flag reads as false until setShortReminder has saved a value.
 */
package cz.beldedor.cardexpiration.preference;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;

public class DevPreferences {

    private final SharedPreferences preferences;

    @Inject
    public DevPreferences(Context context) {
        preferences = context.getSharedPreferences("dev_prefs", Context.MODE_PRIVATE);
    }

    public void setShortReminder(boolean shortReminder) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("KEY_SHORT_REMINDER", shortReminder);
        editor.apply();
    }

    public boolean isShortReminder() {
        return preferences.getBoolean("KEY_SHORT_REMINDER", false);
    }

}
