/*
 * Supplies ReminderScheduler instances built from the developer preferences, and reads the
 * preferences provider on each get. create is the static way to build the factory from that
 * provider.
 */
package cz.beldedor.cardexpiration.reminder;

import cz.beldedor.cardexpiration.preference.DevPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ReminderScheduler on every get.
 */
public final class ReminderSchedulerFactory implements Factory<ReminderScheduler> {
  private final Provider<DevPreferences> settingsProvider;

  public ReminderSchedulerFactory(Provider<DevPreferences> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ReminderScheduler get() {
    return new ReminderScheduler(settingsProvider.get());
  }

  public static Factory<ReminderScheduler> create(Provider<DevPreferences> settingsProvider) {
    return new ReminderSchedulerFactory(settingsProvider);
  }
}
