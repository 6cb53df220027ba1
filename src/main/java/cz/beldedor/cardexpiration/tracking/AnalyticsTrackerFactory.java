/*
 * Builds a new AnalyticsTracker on each get around the Tracker its provider returns at that call.
 * create is the static way to build the factory from the tracker provider.
 */
package cz.beldedor.cardexpiration.tracking;

import com.google.android.gms.analytics.Tracker;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerFactory implements Factory<AnalyticsTracker> {
  private final Provider<Tracker> trackerProvider;

  public AnalyticsTrackerFactory(Provider<Tracker> trackerProvider) {
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return new AnalyticsTracker(trackerProvider.get());
  }

  public static Factory<AnalyticsTracker> create(Provider<Tracker> trackerProvider) {
    return new AnalyticsTrackerFactory(trackerProvider);
  }
}
