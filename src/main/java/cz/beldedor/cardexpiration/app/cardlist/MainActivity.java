/*
 * Launcher screen whose layout holds the card list. Its menu adds a card, opens settings, opens
 * the store page, toggles short reminders or throws a crash test. The short-reminder item's check
 * mark mirrors the developer preference: it is read each time the menu is built and written each
 * time the item is tapped.
 */
package cz.beldedor.cardexpiration.app.cardlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.lumiunited.aqarahome.play.R;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.app.newcard.NewCardActivity;
import cz.beldedor.cardexpiration.app.settings.SettingsActivity;
import cz.beldedor.cardexpiration.preference.DevPreferences;
import cz.beldedor.cardexpiration.stats.CrashTestException;
import cz.beldedor.cardexpiration.stats.PlayStoreLauncher;

import javax.inject.Inject;

/**
 * Launcher screen with the list of cards.
 *
 * @see CardListFragment
 */
public class MainActivity extends BaseActivity {

    @Inject
    DevPreferences mDevSettings;

    @Override
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    @Override
    protected String getActivityTitle() {
        // The app's name from the manifest stays.
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Reads the stored flag whenever the menu is built, so the check mark matches the
        // preference.
        menu.findItem(R.id.action_short_reminder).setChecked(mDevSettings.isShortReminder());
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_add) {
            startActivity(new Intent(this, NewCardActivity.class));
        } else if (id == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (id == R.id.action_rate) {
            PlayStoreLauncher.openPlayStore(this, getPackageName(), "app", "menu", "rate");
        } else if (id == R.id.action_short_reminder) {
            // A checkable item is not toggled for us here, so the new state is set on the item
            // first and then saved from it.
            item.setChecked(!item.isChecked());
            mDevSettings.setShortReminder(item.isChecked());
        } else if (id == R.id.action_crash_test) {
            // The exception is left uncaught, so choosing this item ends the app with a crash.
            throw new CrashTestException();
        } else {
            // Items not handled above go to the superclass, which decides the return value.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
