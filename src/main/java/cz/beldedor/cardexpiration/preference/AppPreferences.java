/*
 * Wraps the private app_prefs SharedPreferences store with typed getters and setters for first
 * launch, last seen version and SDK level, and notification sound and vibration. Each setter
 * writes through apply, so the change is visible to reads at once while the disk write happens in
 * the background.
 */
package cz.beldedor.cardexpiration.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import javax.inject.Inject;

public class AppPreferences {

    private final SharedPreferences preferences;

    @Inject
    public AppPreferences(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public boolean isFirstLaunch() {
        // A missing timestamp reads as -1, so first launch stays true until markFirstLaunch has
        // stored a time.
        return preferences.getLong("first_launch", -1) == -1;
    }

    public void markFirstLaunch() {
        // Returns early once a time is stored, so the first-launch time is never overwritten.
        if (!isFirstLaunch()) {
            return;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("first_launch", System.currentTimeMillis());
        editor.apply();
    }

    public int getLastVersionCode() {
        return preferences.getInt("last_version_code", -1);
    }

    public void setLastVersionCode(int lastVersionCode) {
        preferences.edit().putInt("last_version_code", lastVersionCode).apply();
    }

    public int getLastSdkVersion() {
        return preferences.getInt("last_sdk_version", -1);
    }

    public void saveSdkVersion() {
        preferences.edit().putInt("last_sdk_version", Build.VERSION.SDK_INT).apply();
    }

    public boolean isNotificationSound() {
        return preferences.getBoolean("notification_sound", true);
    }

    public void setNotificationSound(boolean enabled) {
        preferences.edit().putBoolean("notification_sound", enabled).apply();
    }

    public boolean isNotificationVibrate() {
        return preferences.getBoolean("notification_vibrate", true);
    }

    public void setNotificationVibrate(boolean enabled) {
        preferences.edit().putBoolean("notification_vibrate", enabled).apply();
    }

    @Deprecated
    public boolean isNotificationOnExpirationEnabled() {
        return preferences.getBoolean("notification_on_expiration_enabled", true);
    }

}
