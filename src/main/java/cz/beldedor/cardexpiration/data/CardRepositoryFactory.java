/*
 * Builds a CardRepositoryImpl from four providers: the DAO, the reminder scheduler, the notifier
 * and the event bus. Each provider is asked only when get runs, not when the factory is built, so
 * dependencies are resolved at the moment a repository is needed. get keeps nothing between calls,
 * and each call builds a new instance. create is the static way to make the factory from the four
 * providers.
 */
package cz.beldedor.cardexpiration.data;

import com.squareup.otto.Bus;

import cz.beldedor.cardexpiration.dao.CardDao;
import cz.beldedor.cardexpiration.reminder.ReminderNotifier;
import cz.beldedor.cardexpiration.reminder.ReminderScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CardRepositoryFactory implements Factory<CardRepositoryImpl> {
  private final Provider<CardDao> cardDaoProvider;
  private final Provider<ReminderScheduler> reminderSchedulerProvider;
  private final Provider<ReminderNotifier> reminderNotifierProvider;
  private final Provider<Bus> busProvider;

  public CardRepositoryFactory(Provider<CardDao> cardDaoProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<ReminderNotifier> reminderNotifierProvider, Provider<Bus> busProvider) {
    // These asserts run only when Java assertions are enabled. When they are off, a null provider
    // is stored and fails only when get first calls it.
    assert cardDaoProvider != null;
    this.cardDaoProvider = cardDaoProvider;
    assert reminderSchedulerProvider != null;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
    assert reminderNotifierProvider != null;
    this.reminderNotifierProvider = reminderNotifierProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public CardRepositoryImpl get() {
    // The arguments follow the constructor's order: DAO, scheduler, notifier, bus.
    return new CardRepositoryImpl(cardDaoProvider.get(), reminderSchedulerProvider.get(),
        reminderNotifierProvider.get(), busProvider.get());
  }

  public static Factory<CardRepositoryImpl> create(Provider<CardDao> cardDaoProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider,
      Provider<ReminderNotifier> reminderNotifierProvider, Provider<Bus> busProvider) {
    return new CardRepositoryFactory(cardDaoProvider, reminderSchedulerProvider,
        reminderNotifierProvider, busProvider);
  }
}
