package cz.beldedor.cardexpiration;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.model.WorkSpec;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.squareup.otto.Bus;

import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.date.DateUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Executor;

import javax.inject.Provider;

import org.robolectric.RuntimeEnvironment;

/**
 * Test helpers: the app's own objects as MyApp built them, cards, and the host's part of
 * WorkManager (Robolectric runs no manifest ContentProvider, so WorkManagerInitializer never runs).
 */
public final class TestApp {

    private TestApp() {
    }

    public static MyApp app() {
        return (MyApp) RuntimeEnvironment.getApplication();
    }

    public static CardRepository repository() {
        return app().mDataProvider;
    }

    /** The component's one bus, which the app keeps to itself. */
    @SuppressWarnings("unchecked")
    public static Bus bus() throws Exception {
        Field field = DaggerAppComponent.class.getDeclaredField("busProvider");
        field.setAccessible(true);
        return ((Provider<Bus>) field.get(MyApp.getComponent(app()))).get();
    }

    /** A card valid to midnight of today plus the given days. */
    public static Card card(String name, int toDays, Card.ReminderPeriod period) {
        Card card = new Card();
        card.setName(name);
        Calendar toDate = DateUtils.getToday();
        toDate.add(Calendar.DAY_OF_MONTH, toDays);
        card.setToDate(toDate);
        card.setCreatedAt(Calendar.getInstance());
        card.setReminderPeriod(period);
        return card;
    }

    /** Installs a synchronous WorkManager with an in-memory database, as the device's would be. */
    public static WorkManagerImpl installWorkManager(Context context) {
        Executor direct = new Executor() {
            @Override
            public void execute(Runnable command) {
                command.run();
            }
        };
        Configuration configuration =
                new Configuration.Builder().setExecutor(direct).setTaskExecutor(direct).build();
        WorkManagerImpl workManager = new WorkManagerImpl(context.getApplicationContext(),
                configuration, new WorkManagerTaskExecutor(direct), true);
        WorkManagerImpl.setDelegate(workManager);
        return workManager;
    }

    /** The enqueued work with the tag, as ReminderScheduler tags it. */
    public static List<WorkSpec> enqueued(Card card, String action) throws Exception {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance();
        List<WorkSpec> specs = new ArrayList<>();
        for (WorkInfo info : workManager
                .getWorkInfosByTag("job_reminder_tag_" + card.getId() + "_" + action).get()) {
            if (info.getState() == WorkInfo.State.ENQUEUED) {
                specs.add(workManager.getWorkDatabase().workSpecDao()
                        .getWorkSpec(info.getId().toString()));
            }
        }
        return specs;
    }

    /** Runs delayed work now, as the job service does once its delay is over. */
    public static void runNow(WorkSpec spec) {
        WorkManagerImpl.getInstance().startWork(spec.id);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
