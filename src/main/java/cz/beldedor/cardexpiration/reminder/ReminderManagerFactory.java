package cz.beldedor.cardexpiration.reminder;

import cz.beldedor.cardexpiration.preference.DevPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ReminderScheduler on every get.
 */
public final class ReminderManagerFactory implements Factory<ReminderScheduler> {
  private final Provider<DevPreferences> settingsProvider;

  public ReminderManagerFactory(Provider<DevPreferences> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public ReminderScheduler get() {
    return new ReminderScheduler(settingsProvider.get());
  }

  public static Factory<ReminderScheduler> create(Provider<DevPreferences> settingsProvider) {
    return new ReminderManagerFactory(settingsProvider);
  }
}
