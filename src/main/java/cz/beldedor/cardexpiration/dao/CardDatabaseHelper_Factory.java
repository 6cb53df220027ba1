/*
 * Builds a new CardDatabaseHelper on each get call. It pulls a Context and AppPreferences from
 * their providers and passes them to the constructor. It then runs the members injector on the new
 * helper before returning it, so constructor arguments are filled first and injected fields after.
 */
package cz.beldedor.cardexpiration.dao;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;

import cz.beldedor.cardexpiration.preference.AppPreferences;

import javax.inject.Provider;

public final class CardDatabaseHelper_Factory implements Factory<CardDatabaseHelper> {
  private final MembersInjector<CardDatabaseHelper> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<AppPreferences> settingsProvider;

  public CardDatabaseHelper_Factory(MembersInjector<CardDatabaseHelper> membersInjector,
      Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public CardDatabaseHelper get() {
    CardDatabaseHelper helper = new CardDatabaseHelper(contextProvider.get(), settingsProvider.get());
    // Field injection runs only after construction, so injected members are still unset while the
    // constructor executes.
    membersInjector.injectMembers(helper);
    return helper;
  }

  public static Factory<CardDatabaseHelper> create(MembersInjector<CardDatabaseHelper> membersInjector,
      Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {
    return new CardDatabaseHelper_Factory(membersInjector, contextProvider, settingsProvider);
  }
}
