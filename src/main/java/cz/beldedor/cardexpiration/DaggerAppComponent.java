/*
 * Implements AppComponent by wiring one provider per dependency and one members injector per
 * injectable type. Builder.build requires an AppModule, supplies default bus, database and
 * tracking modules, and runs initialize once, which creates every provider in dependency order.
 * After that, each inject call only forwards to the matching stored injector. Providers wrapped in
 * ScopedProvider (database helper, DAO, bus, repository implementation, trackers) hand back one
 * shared instance per component, while the others go back to their factory on every get.
 */
package cz.beldedor.cardexpiration;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.Tracker;
import com.squareup.otto.Bus;

import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.app.BaseActivityMembersInjector;
import cz.beldedor.cardexpiration.app.BaseFragment;
import cz.beldedor.cardexpiration.app.BaseFragmentMembersInjector;
import cz.beldedor.cardexpiration.app.cardlist.CardListFragment;
import cz.beldedor.cardexpiration.app.cardlist.CardListFragmentMembersInjector;
import cz.beldedor.cardexpiration.app.cardlist.MainActivity;
import cz.beldedor.cardexpiration.app.cardlist.MainActivityMembersInjector;
import cz.beldedor.cardexpiration.app.detail.CardDetailFragment;
import cz.beldedor.cardexpiration.app.detail.CardDetailFragmentMembersInjector;
import cz.beldedor.cardexpiration.app.newcard.NewCardActivity;
import cz.beldedor.cardexpiration.app.newcard.NewCardActivityMembersInjector;
import cz.beldedor.cardexpiration.app.settings.SettingsActivity;
import cz.beldedor.cardexpiration.app.settings.SettingsActivityMembersInjector;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.data.CardRepositoryFactory;
import cz.beldedor.cardexpiration.data.CardRepositoryImpl;
import cz.beldedor.cardexpiration.dagger.BusModule;
import cz.beldedor.cardexpiration.dagger.BusModule_ProvideBusFactory;
import cz.beldedor.cardexpiration.dao.CardDao;
import cz.beldedor.cardexpiration.dao.CardDatabaseHelper;
import cz.beldedor.cardexpiration.dao.CardDatabaseHelper_Factory;
import cz.beldedor.cardexpiration.dao.DbModule;
import cz.beldedor.cardexpiration.dao.DbModule_ProvideCardDaoFactory;
import cz.beldedor.cardexpiration.preference.AppPreferences;
import cz.beldedor.cardexpiration.preference.AppPreferencesFactory;
import cz.beldedor.cardexpiration.preference.DevPreferences;
import cz.beldedor.cardexpiration.preference.DevPreferencesFactory;
import cz.beldedor.cardexpiration.reminder.ReminderAutoStart;
import cz.beldedor.cardexpiration.reminder.ReminderAutoStartMembersInjector;
import cz.beldedor.cardexpiration.reminder.ReminderSchedulerFactory;
import cz.beldedor.cardexpiration.reminder.ReminderNotifier;
import cz.beldedor.cardexpiration.reminder.ReminderNotifier_Factory;
import cz.beldedor.cardexpiration.reminder.ReminderScheduler;
import cz.beldedor.cardexpiration.reminder.ReminderWorker;
import cz.beldedor.cardexpiration.reminder.ReminderWorkerMembersInjector;
import cz.beldedor.cardexpiration.stats.NotificationHelper;
import cz.beldedor.cardexpiration.stats.NotificationHelperFactory;
import cz.beldedor.cardexpiration.tracking.AnalyticsTracker;
import cz.beldedor.cardexpiration.tracking.AnalyticsTrackerFactory;
import cz.beldedor.cardexpiration.tracking.GoogleTrackerFactory;
import cz.beldedor.cardexpiration.tracking.TrackingModule;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned only in initialize and not changed afterwards; each field is read by providers or
   * injectors created after it.
   */
  private Provider<Context> contextProvider;
  private Provider<AppPreferences> appSettingsProvider;
  private Provider<CardDatabaseHelper> dbHelperProvider;
  private Provider<CardDao> cardDaoProvider;
  private Provider<DevPreferences> devPreferencesProvider;
  private Provider<ReminderScheduler> reminderSchedulerProvider;
  private Provider<NotificationHelper> notificationHelperProvider;
  private Provider<ReminderNotifier> reminderNotifierProvider;
  private Provider<Bus> busProvider;
  private Provider<CardRepositoryImpl> repositoryImplProvider;
  private Provider<CardRepository> repositoryProvider;
  private MembersInjector<MyApp> appMembersInjector;
  private Provider<Application> applicationProvider;
  private Provider<Tracker> googleTrackerProvider;
  private Provider<AnalyticsTracker> analyticsTrackerProvider;
  private MembersInjector<BaseActivity> baseActivityMembersInjector;
  private MembersInjector<BaseFragment> baseFragmentMembersInjector;
  private MembersInjector<MainActivity> mainActivityMembersInjector;
  private MembersInjector<CardListFragment> cardListFragmentMembersInjector;
  private MembersInjector<NewCardActivity> newCardActivityMembersInjector;
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
  private MembersInjector<CardDetailFragment> cardDetailFragmentMembersInjector;
  private MembersInjector<ReminderAutoStart> reminderAutoStartMembersInjector;
  private MembersInjector<ReminderWorker> reminderWorkerMembersInjector;
  
  /**
   * Private, so a component can only come from Builder.build, which has already filled in the
   * default modules; initialize therefore sees no null module.
   */
  private DaggerAppComponent(Builder builder) {  
    assert builder != null;
    initialize(builder);
  }
  
  public static Builder builder() {  
    return new Builder();
  }
  
  /**
   * Order matters because each create call receives providers assigned earlier. Moving a line
   * above one of its inputs passes null, which the factories' assert checks catch only when
   * assertions are enabled; otherwise it fails at the first get.
   */
  private void initialize(final Builder builder) {  
    this.contextProvider = AppModuleContextFactory.create(builder.appModule);
    // Not scoped, so every get goes back to AppPreferencesFactory; the database helper and the
    // notification helper both take preferences through it.
    this.appSettingsProvider = AppPreferencesFactory.create(contextProvider);
    // ScopedProvider keeps the first helper it creates, so the whole component shares one database
    // helper. The no-op injector means no field injection runs on it beyond its constructor
    // arguments.
    this.dbHelperProvider =
        ScopedProvider.create(
            CardDatabaseHelper_Factory.create(
                MembersInjectors.<CardDatabaseHelper>noOp(), contextProvider, appSettingsProvider));
    // The DAO is also scoped, so DbModule builds it once per component, from the single helper
    // above.
    this.cardDaoProvider =
        ScopedProvider.create(
            DbModule_ProvideCardDaoFactory.create(builder.dbModule, dbHelperProvider));
    this.devPreferencesProvider = DevPreferencesFactory.create(contextProvider);
    // The reminder scheduler is given only developer preferences, not the app preferences used
    // elsewhere.
    this.reminderSchedulerProvider = ReminderSchedulerFactory.create(devPreferencesProvider);
    this.notificationHelperProvider =
        NotificationHelperFactory.create(contextProvider, appSettingsProvider);
    this.reminderNotifierProvider =
        ReminderNotifier_Factory.create(contextProvider, notificationHelperProvider);
    // Scoped, so the repository and the card list and detail fragments all receive the same Bus
    // instance.
    this.busProvider =
        ScopedProvider.create(BusModule_ProvideBusFactory.create(builder.busModule));
    // Scoped to one CardRepositoryImpl per component. It combines the DAO, scheduler, notifier and
    // bus created above, which is why those lines come first.
    this.repositoryImplProvider =
        ScopedProvider.create(
            CardRepositoryFactory.create(
                cardDaoProvider, reminderSchedulerProvider, reminderNotifierProvider, busProvider));
    // Unscoped, but it delegates to the scoped implementation provider, so every CardRepository
    // injected below is that same object.
    this.repositoryProvider =
        AppModuleRepositoryFactory.create(builder.appModule, repositoryImplProvider);
    // The Application supertype gets a no-op injector, so only MyApp's own two fields are set.
    this.appMembersInjector =
        MyAppMembersInjector.create(
            MembersInjectors.<Application>noOp(), appSettingsProvider, repositoryProvider);
    // Returns the same MyApp as contextProvider; the Google tracker asks for it typed as
    // Application.
    this.applicationProvider = AppModuleApplicationFactory.create(builder.appModule);
    // Both trackers are scoped, so all activities and fragments share one AnalyticsTracker and one
    // underlying Google Tracker.
    this.googleTrackerProvider =
        ScopedProvider.create(
            GoogleTrackerFactory.create(builder.trackingModule, applicationProvider));
    this.analyticsTrackerProvider = ScopedProvider.create(AnalyticsTrackerFactory.create(googleTrackerProvider));
    // The base injectors are built before the concrete ones because each concrete injector below
    // receives one of them as its supertype injector, the way MyAppMembersInjector takes one for
    // Application.
    this.baseActivityMembersInjector =
        BaseActivityMembersInjector.create(
            MembersInjectors.<BaseActivity>noOp(), analyticsTrackerProvider);
    this.baseFragmentMembersInjector =
        BaseFragmentMembersInjector.create(
            MembersInjectors.<BaseFragment>noOp(), analyticsTrackerProvider);
    this.mainActivityMembersInjector =
        MainActivityMembersInjector.create(baseActivityMembersInjector, devPreferencesProvider);
    this.cardListFragmentMembersInjector =
        CardListFragmentMembersInjector.create(
            baseFragmentMembersInjector, repositoryProvider, busProvider);
    this.newCardActivityMembersInjector =
        NewCardActivityMembersInjector.create(baseActivityMembersInjector, repositoryProvider);
    // Settings needs both preferences and the reminder scheduler besides the repository. The
    // scheduler comes from an unscoped provider, so this get is a separate call from the one made
    // when the repository was built.
    this.settingsActivityMembersInjector =
        SettingsActivityMembersInjector.create(
            baseActivityMembersInjector,
            appSettingsProvider,
            repositoryProvider,
            reminderSchedulerProvider);
    this.cardDetailFragmentMembersInjector =
        CardDetailFragmentMembersInjector.create(
            baseFragmentMembersInjector, repositoryProvider, busProvider);
    // The reminder receiver and worker skip the analytics base injectors and get no-op supertype
    // injectors; both read the shared repository.
    this.reminderAutoStartMembersInjector =
        ReminderAutoStartMembersInjector.create(
            MembersInjectors.<ReminderAutoStart>noOp(), repositoryProvider);
    this.reminderWorkerMembersInjector =
        ReminderWorkerMembersInjector.create(
            MembersInjectors.<ReminderWorker>noOp(),
            reminderNotifierProvider,
            repositoryProvider);
  }
  
  @Override
  public void inject(MyApp app) {  
    // Forwards to the injector built in initialize, which throws NullPointerException for a null
    // app.
    appMembersInjector.injectMembers(app);
  }
  
  @Override
  public void inject(BaseActivity baseActivity) {  
    baseActivityMembersInjector.injectMembers(baseActivity);
  }
  
  @Override
  public void inject(BaseFragment baseFragment) {  
    baseFragmentMembersInjector.injectMembers(baseFragment);
  }
  
  @Override
  public void inject(MainActivity mainActivity) {  
    mainActivityMembersInjector.injectMembers(mainActivity);
  }
  
  @Override
  public void inject(CardListFragment cardListFragment) {  
    cardListFragmentMembersInjector.injectMembers(cardListFragment);
  }
  
  @Override
  public void inject(NewCardActivity newCardActivity) {  
    newCardActivityMembersInjector.injectMembers(newCardActivity);
  }
  
  @Override
  public void inject(SettingsActivity settingsActivity) {  
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }
  
  @Override
  public void inject(CardDetailFragment cardDetailFragment) {  
    cardDetailFragmentMembersInjector.injectMembers(cardDetailFragment);
  }
  
  @Override
  public void inject(ReminderAutoStart reminderAutoStart) {  
    reminderAutoStartMembersInjector.injectMembers(reminderAutoStart);
  }
  
  @Override
  public void inject(ReminderWorker reminderWorker) {  
    reminderWorkerMembersInjector.injectMembers(reminderWorker);
  }
  
  /**
   * Only appModule has a setter, so the bus, database and tracking modules always come from their
   * no-argument constructors in build.
   */
  public static final class Builder {
    private AppModule appModule;
    private BusModule busModule;
    private DbModule dbModule;
    private TrackingModule trackingModule;
    
    private Builder() {  }
    
    /**
     * Can be called more than once. Each call creates a new component with its own scoped
     * instances and reuses the modules already set.
     */
    public AppComponent build() {  
      // A missing AppModule fails here with IllegalStateException rather than as a null failure
      // inside initialize.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      // Modules other than AppModule fall back to default instances
      if (busModule == null) {
        this.busModule = new BusModule();
      }
      if (dbModule == null) {
        this.dbModule = new DbModule();
      }
      if (trackingModule == null) {
        this.trackingModule = new TrackingModule();
      }
      return new DaggerAppComponent(this);
    }
    
    /**
     * Rejects null immediately. A second call replaces the earlier module, and the method returns
     * this for chaining.
     */
    public Builder appModule(AppModule appModule) {  
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
