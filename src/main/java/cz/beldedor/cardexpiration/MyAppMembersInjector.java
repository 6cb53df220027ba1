/*
 * Sets MyApp's injected fields. After the Application supertype injector runs, mAppSettings gets
 * the preferences provider's value and mDataProvider gets the repository provider's value.
 * DaggerAppComponent creates it with a no-op supertype injector, and inject(MyApp) delegates here,
 * so each injection calls get on both providers again.
 */
package cz.beldedor.cardexpiration;

import android.app.Application;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.preference.AppPreferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyAppMembersInjector implements MembersInjector<MyApp> {
  private final MembersInjector<Application> applicationMembersInjector;
  private final Provider<AppPreferences> appSettingsProvider;
  private final Provider<CardRepository> repositoryProvider;
  
  public MyAppMembersInjector(
      MembersInjector<Application> applicationMembersInjector, 
      Provider<AppPreferences> appSettingsProvider, 
      Provider<CardRepository> repositoryProvider) {  
    // These asserts run only with assertions enabled; otherwise a null provider is stored and
    // fails at the first injectMembers.
    assert applicationMembersInjector != null;
    this.applicationMembersInjector = applicationMembersInjector;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public void injectMembers(MyApp instance) {  
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are set before MyApp's own ones.
    applicationMembersInjector.injectMembers(instance);
    instance.mAppSettings = appSettingsProvider.get();
    instance.mDataProvider = repositoryProvider.get();
  }

  public static MembersInjector<MyApp> create(
      MembersInjector<Application> applicationMembersInjector, 
      Provider<AppPreferences> appSettingsProvider, 
      Provider<CardRepository> repositoryProvider) {  
    return new MyAppMembersInjector(applicationMembersInjector, appSettingsProvider, repositoryProvider);
  }
}
