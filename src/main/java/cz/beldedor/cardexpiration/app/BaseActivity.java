package cz.beldedor.cardexpiration.app;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.MyApp;
import cz.beldedor.cardexpiration.stats.OverflowMenuHelper;
import cz.beldedor.cardexpiration.tracking.AnalyticsTracker;

import javax.inject.Inject;

/**
 * Injects the screen, shows its title, reports it to the tracker and applies the menu key
 * workaround.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    AnalyticsTracker mTracker;

    /**
     * @return the title of the screen, or null to keep the one from the manifest
     */
    protected abstract String getActivityTitle();

    /**
     * Screens with their own injected fields override this with their own inject overload.
     */
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(MyApp.getComponent(this));
        OverflowMenuHelper.forceOverflowMenu(this);
        String title = getActivityTitle();
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.trackScreenView(getClass().getSimpleName());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return OverflowMenuHelper.isOverflowMenuKey(keyCode) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return OverflowMenuHelper.handleMenuKey(this, keyCode) || super.onKeyUp(keyCode, event);
    }
}
