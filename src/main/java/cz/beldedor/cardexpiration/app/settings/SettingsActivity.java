/*
 * Two checkboxes that show and switch the notification sound and vibration preferences. Each box
 * starts from the stored value and writes it back on every change, so there is no save step and
 * leaving the screen keeps whatever is checked.
 */
package cz.beldedor.cardexpiration.app.settings;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.preference.AppPreferences;
import cz.beldedor.cardexpiration.reminder.ReminderScheduler;

import dagger.Lazy;

import javax.inject.Inject;

/**
 * Notification sound and vibration on or off.
 */
public class SettingsActivity extends BaseActivity {

    @Inject
    AppPreferences mAppSettings;
    /**
     * Lazy defers creating the repository until its get() is first called.
     */
    @Inject
    Lazy<CardRepository> mDataProvider;
    /**
     * Likewise, the scheduler is created only on its first get().
     */
    @Inject
    Lazy<ReminderScheduler> mReminderScheduler;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        CheckBox soundView = findViewById(R.id.settings_sound);
        // The stored state is set before the listener is attached, so loading it does not write
        // the preference back.
        soundView.setChecked(mAppSettings.isNotificationSound());
        soundView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAppSettings.setNotificationSound(isChecked);
            }
        });
        CheckBox vibrateView = findViewById(R.id.settings_vibrate);
        vibrateView.setChecked(mAppSettings.isNotificationVibrate());
        vibrateView.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mAppSettings.setNotificationVibrate(isChecked);
            }
        });
    }

    @Override
    protected String getActivityTitle() {
        // The label from the manifest stays.
        return null;
    }
}
