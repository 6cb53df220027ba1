/*
 * Dagger factory that builds a new NotificationHelper on every get() call, taking the Context and
 * AppPreferences from the providers at that time.
 */
package cz.beldedor.cardexpiration.stats;

import android.content.Context;

import cz.beldedor.cardexpiration.preference.AppPreferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationHelperFactory implements Factory<NotificationHelper> {
    private final Provider<Context> contextProvider;
    private final Provider<AppPreferences> settingsProvider;

    public NotificationHelperFactory(
            Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {
        // These asserts run only when assertions are enabled. Otherwise a null provider gets
        // through and fails only once get() is called.
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert settingsProvider != null;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public NotificationHelper get() {
        // Nothing is cached here, so each call returns a separate NotificationHelper.
        return new NotificationHelper(contextProvider.get(), settingsProvider.get());
    }

    public static Factory<NotificationHelper> create(
            Provider<Context> contextProvider, Provider<AppPreferences> settingsProvider) {
        return new NotificationHelperFactory(contextProvider, settingsProvider);
    }
}
