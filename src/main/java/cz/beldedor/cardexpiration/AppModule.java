/*
 * Supplies the bindings the component can't build on its own. The one MyApp instance serves as
 * both Application and Context, and CardRepository requests resolve to the injected
 * CardRepositoryImpl.
 */
package cz.beldedor.cardexpiration;

import android.app.Application;
import android.content.Context;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.data.CardRepositoryImpl;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {

    private final MyApp app;

    public AppModule(MyApp app) {
        this.app = app;
    }

    @Provides
    Application provideApplication() {
        return app;
    }

    @Provides
    Context provideContext() {
        return app;
    }

    @Provides
    CardRepository provideRepository(CardRepositoryImpl repositoryImpl) {
        return repositoryImpl;
    }
}
