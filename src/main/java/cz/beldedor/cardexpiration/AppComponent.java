/*
 * Declares the app-wide singleton Dagger component, built from the app, bus, database and tracking
 * modules. Each inject overload takes one kind of object and fills its injected fields from shared
 * providers: the application, the base and concrete screens, and the reminder receiver and worker.
 * DaggerAppComponent implements it.
 */
package cz.beldedor.cardexpiration;

import cz.beldedor.cardexpiration.app.BaseActivity;
import cz.beldedor.cardexpiration.app.BaseFragment;
import cz.beldedor.cardexpiration.app.cardlist.CardListFragment;
import cz.beldedor.cardexpiration.app.cardlist.MainActivity;
import cz.beldedor.cardexpiration.app.detail.CardDetailFragment;
import cz.beldedor.cardexpiration.app.newcard.NewCardActivity;
import cz.beldedor.cardexpiration.app.settings.SettingsActivity;
import cz.beldedor.cardexpiration.dagger.BusModule;
import cz.beldedor.cardexpiration.dao.DbModule;
import cz.beldedor.cardexpiration.reminder.ReminderAutoStart;
import cz.beldedor.cardexpiration.reminder.ReminderWorker;
import cz.beldedor.cardexpiration.tracking.TrackingModule;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {AppModule.class, BusModule.class, DbModule.class, TrackingModule.class})
public interface AppComponent {

    void inject(MyApp app);

    // Java picks the overload by the declared type, so an object passed as BaseActivity gets only
    // the base-class fields, not those declared in MainActivity or other subclasses.
    void inject(BaseActivity baseActivity);

    void inject(BaseFragment baseFragment);

    void inject(CardListFragment cardListFragment);

    void inject(MainActivity mainActivity);

    void inject(CardDetailFragment cardDetailFragment);

    void inject(NewCardActivity newCardActivity);

    void inject(SettingsActivity settingsActivity);

    void inject(ReminderAutoStart reminderAutoStart);

    void inject(ReminderWorker reminderWorker);
}
