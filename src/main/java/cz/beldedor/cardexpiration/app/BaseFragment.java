package cz.beldedor.cardexpiration.app;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cz.beldedor.cardexpiration.AppComponent;
import cz.beldedor.cardexpiration.MyApp;
import cz.beldedor.cardexpiration.tracking.AnalyticsTracker;

import javax.inject.Inject;

/**
 * Injects the fragment and reports it to the tracker as it shows.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    AnalyticsTracker mTracker;

    /**
     * Fragments with their own injected fields override this with their own inject overload.
     */
    protected void inject(AppComponent component) {
        component.inject(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject(MyApp.getComponent(requireContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        mTracker.trackScreenView(getClass().getSimpleName());
    }
}
