/*
 * Builds a new DevPreferences on each get from the Context its provider returns at that time, with
 * no caching; create is a static shorthand for the constructor.
 */
package cz.beldedor.cardexpiration.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DevPreferencesFactory implements Factory<DevPreferences> {
  private final Provider<Context> contextProvider;

  public DevPreferencesFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public DevPreferences get() {
    return new DevPreferences(contextProvider.get());
  }

  public static Factory<DevPreferences> create(Provider<Context> contextProvider) {
    return new DevPreferencesFactory(contextProvider);
  }
}
