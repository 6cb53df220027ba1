/*
 * Sets ReminderWorker's two injected fields, the notifier and the card repository, each taken from
 * its provider when injectMembers runs. The supertype injector goes first, so the worker's own
 * fields are written last. A null worker throws NullPointerException. The providers are checked
 * only by assert statements, which run only when Java assertions are enabled.
 */
package cz.beldedor.cardexpiration.reminder;

import cz.beldedor.cardexpiration.data.CardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderWorkerMembersInjector implements MembersInjector<ReminderWorker> {
  private final MembersInjector<ReminderWorker> supertypeInjector;
  private final Provider<ReminderNotifier> reminderNotifierProvider;
  private final Provider<CardRepository> dataProvider;

  public ReminderWorkerMembersInjector(MembersInjector<ReminderWorker> supertypeInjector,
      Provider<ReminderNotifier> reminderNotifierProvider, Provider<CardRepository> dataProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert reminderNotifierProvider != null;
    this.reminderNotifierProvider = reminderNotifierProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(ReminderWorker instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Both fields are assigned directly, so they must stay non-private and in this package for
    // this code to compile.
    instance.mReminderNotifier = reminderNotifierProvider.get();
    instance.mDataProvider = dataProvider.get();
  }

  public static MembersInjector<ReminderWorker> create(
      MembersInjector<ReminderWorker> supertypeInjector,
      Provider<ReminderNotifier> reminderNotifierProvider, Provider<CardRepository> dataProvider) {
    return new ReminderWorkerMembersInjector(supertypeInjector, reminderNotifierProvider,
        dataProvider);
  }
}
