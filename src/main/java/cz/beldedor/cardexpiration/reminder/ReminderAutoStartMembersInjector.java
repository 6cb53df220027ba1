/*
 * Fills ReminderAutoStart's injected field. After the supertype's injector has run, it stores a
 * repository fetched from the provider at that moment. A null instance fails with
 * NullPointerException, and the provider is checked only by an assert.
 */
package cz.beldedor.cardexpiration.reminder;

import cz.beldedor.cardexpiration.data.CardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReminderAutoStartMembersInjector implements MembersInjector<ReminderAutoStart> {
  private final MembersInjector<ReminderAutoStart> supertypeInjector;
  private final Provider<CardRepository> dataProvider;

  public ReminderAutoStartMembersInjector(MembersInjector<ReminderAutoStart> supertypeInjector,
      Provider<CardRepository> dataProvider) {
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
  }

  @Override
  public void injectMembers(ReminderAutoStart instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected first, so this class's own field is written last.
    supertypeInjector.injectMembers(instance);
    // The field is assigned directly, so it must stay non-private and in this package.
    instance.mDataProvider = dataProvider.get();
  }

  public static MembersInjector<ReminderAutoStart> create(
      MembersInjector<ReminderAutoStart> supertypeInjector, Provider<CardRepository> dataProvider) {
    return new ReminderAutoStartMembersInjector(supertypeInjector, dataProvider);
  }
}
