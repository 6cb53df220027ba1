/*
 * Delegates to TrackingModule.provideGoogleTracker, passing the Application its provider returns,
 * and refuses a null result. get keeps nothing between calls, and each call asks the module again.
 */
package cz.beldedor.cardexpiration.tracking;

import android.app.Application;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoogleTrackerFactory implements Factory<Tracker> {
  private final TrackingModule module;
  private final Provider<Application> applicationProvider;

  public GoogleTrackerFactory(TrackingModule module, Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public Tracker get() {
    Tracker provided = module.provideGoogleTracker(applicationProvider.get());
    // The module method is not marked @Nullable, so a null tracker is stopped here with a
    // NullPointerException instead of reaching AnalyticsTracker.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Tracker> create(TrackingModule module,
      Provider<Application> applicationProvider) {
    return new GoogleTrackerFactory(module, applicationProvider);
  }
}
