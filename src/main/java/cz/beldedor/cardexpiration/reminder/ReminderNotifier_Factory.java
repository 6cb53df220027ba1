/*
 * Creates a new ReminderNotifier on each get call from whatever its Context and NotificationHelper
 * providers supply, and holds no instance between calls.
 */
package cz.beldedor.cardexpiration.reminder;

import android.content.Context;

import cz.beldedor.cardexpiration.stats.NotificationHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReminderNotifier_Factory implements Factory<ReminderNotifier> {
  private final Provider<Context> contextProvider;
  private final Provider<NotificationHelper> customizerProvider;

  public ReminderNotifier_Factory(
      Provider<Context> contextProvider, Provider<NotificationHelper> customizerProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert customizerProvider != null;
    this.customizerProvider = customizerProvider;
  }

  @Override
  public ReminderNotifier get() {
    // The providers are read at get time, not at construction, so each notifier receives the
    // values they supply at that moment.
    return new ReminderNotifier(contextProvider.get(), customizerProvider.get());
  }

  public static Factory<ReminderNotifier> create(
      Provider<Context> contextProvider, Provider<NotificationHelper> customizerProvider) {
    return new ReminderNotifier_Factory(contextProvider, customizerProvider);
  }
}
