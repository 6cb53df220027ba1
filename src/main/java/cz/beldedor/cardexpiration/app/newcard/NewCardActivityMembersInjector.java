/*
 * Fills the injectable fields of a NewCardActivity. injectMembers runs the BaseActivity injector
 * on the same instance, then stores a CardRepository taken from its provider in mDataProvider. The
 * static create method and the constructor both keep the two collaborators for every later call.
 */
package cz.beldedor.cardexpiration.app.newcard;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.app.BaseActivity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NewCardActivityMembersInjector implements MembersInjector<NewCardActivity> {

    private final MembersInjector<BaseActivity> baseInjector;
    private final Provider<CardRepository> dataProvider;

    public NewCardActivityMembersInjector(
            MembersInjector<BaseActivity> baseInjector,
            Provider<CardRepository> dataProvider) {
        assert baseInjector != null;
        this.baseInjector = baseInjector;
        assert dataProvider != null;
        this.dataProvider = dataProvider;
    }

    @Override
    public void injectMembers(NewCardActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Superclass fields go first, then the subclass field; a null instance is rejected before
        // either.
        baseInjector.injectMembers(instance);
        instance.mDataProvider = dataProvider.get();
    }

    public static MembersInjector<NewCardActivity> create(
            MembersInjector<BaseActivity> baseInjector, Provider<CardRepository> dataProvider) {
        return new NewCardActivityMembersInjector(baseInjector, dataProvider);
    }

}
