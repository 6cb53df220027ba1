/*
 * Builds a new AppPreferences on every get, using the Context its provider supplies at that
 * moment; it does no caching, so any reuse depends on scoping around this factory.
 */
package cz.beldedor.cardexpiration.preference;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppPreferencesFactory implements Factory<AppPreferences> {
  private final Provider<Context> contextProvider;

  public AppPreferencesFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppPreferences get() {
    return new AppPreferences(contextProvider.get());
  }

  public static Factory<AppPreferences> create(Provider<Context> contextProvider) {
    return new AppPreferencesFactory(contextProvider);
  }
}
