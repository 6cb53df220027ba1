/*
 * Fills the injectable fields of a MainActivity. injectMembers runs the BaseActivity injector on
 * the same instance, then stores a DevPreferences taken from its provider in mDevSettings. The
 * create method and the constructor both keep the two collaborators for every later injection
 * call.
 */
package cz.beldedor.cardexpiration.app.cardlist;

import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.preference.DevPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> baseInjector;
  private final Provider<DevPreferences> devSettingsProvider;

  public MainActivityMembersInjector(
      MembersInjector<BaseActivity> baseInjector,
      Provider<DevPreferences> devSettingsProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert devSettingsProvider != null;
    this.devSettingsProvider = devSettingsProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base fields are injected before the subclass field, so superclass state is in place first.
    baseInjector.injectMembers(instance);
    instance.mDevSettings = devSettingsProvider.get();
  }

  public static MembersInjector<MainActivity> create(MembersInjector<BaseActivity> baseInjector,
      Provider<DevPreferences> devSettingsProvider) {
    return new MainActivityMembersInjector(baseInjector, devSettingsProvider);
  }
}
