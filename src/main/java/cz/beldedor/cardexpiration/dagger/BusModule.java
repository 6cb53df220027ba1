package cz.beldedor.cardexpiration.dagger;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Singleton;

@dagger.Module
public class BusModule {

    /**
     * Singleton, so every injection point shares one bus instance.
     */
    @Provides
    @Singleton
    public Bus provideBus() {
        return new MainThreadBus("CardExpirationBus");
    }

    /**
     * Bus that delivers events posted from other threads on the main thread.
     */
    private static class MainThreadBus extends Bus {
        /**
         * Resolved once at class load; the post override compares against it.
         */
        private static final Looper mainLooper = Looper.getMainLooper();
        private final Handler handler = new Handler(MainThreadBus.mainLooper) {
            @Override
            public void handleMessage(Message message) {
                MainThreadBus.this.post(message.obj);
            }
        };

        private MainThreadBus(String identifier) {
            super(identifier);
        }

        @Override
        public void post(Object event) {
            // On the main thread the event goes straight to super.post. From any other thread it is
            // posted, and handleMessage re-enters post on the main thread, taking this branch.
            // Delivery from other threads is therefore asynchronous.
            if (Looper.myLooper() == MainThreadBus.mainLooper) {
                super.post(event);
            } else {
                Message message = handler.obtainMessage(0, event);
                handler.sendMessage(message);
            }
        }
    }
}
