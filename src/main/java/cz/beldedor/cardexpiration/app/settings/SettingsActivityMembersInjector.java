/*
 * Fills the injectable fields of a SettingsActivity after running the BaseActivity injector on it.
 * AppPreferences is obtained at once. The CardRepository and ReminderScheduler are wrapped in lazy
 * handles, so their providers are not called until the activity first asks for them. The
 * constructor keeps all four collaborators and checks each for null when assertions are enabled.
 */
package cz.beldedor.cardexpiration.app.settings;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.preference.AppPreferences;
import cz.beldedor.cardexpiration.reminder.ReminderScheduler;

import dagger.MembersInjector;
import dagger.internal.DoubleCheckLazy;

import javax.inject.Provider;

public final class SettingsActivityMembersInjector implements MembersInjector<SettingsActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<AppPreferences> appPreferencesProvider;
  private final Provider<CardRepository> dataProvider;
  private final Provider<ReminderScheduler> reminderSchedulerProvider;

  public SettingsActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<CardRepository> dataProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert appPreferencesProvider != null;
    this.appPreferencesProvider = appPreferencesProvider;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert reminderSchedulerProvider != null;
    this.reminderSchedulerProvider = reminderSchedulerProvider;
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.mAppSettings = appPreferencesProvider.get();
    // DoubleCheckLazy calls the provider at most once per handle and caches the result, using
    // synchronized double-checked initialization so concurrent first calls still get a single
    // value.
    instance.mDataProvider = DoubleCheckLazy.create(dataProvider);
    // Each injection creates fresh lazy handles, so two activity instances share a scheduler only
    // if the provider itself returns a shared one.
    instance.mReminderScheduler = DoubleCheckLazy.create(reminderSchedulerProvider);
  }

  public static MembersInjector<SettingsActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<AppPreferences> appPreferencesProvider, Provider<CardRepository> dataProvider,
      Provider<ReminderScheduler> reminderSchedulerProvider) {
    return new SettingsActivityMembersInjector(baseInjector, appPreferencesProvider, dataProvider,
        reminderSchedulerProvider);
  }
}
