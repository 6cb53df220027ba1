/*
 * Sets the repository and bus fields of a CardListFragment after the injector for BaseFragment has
 * set the tracker. BaseFragment.onCreate calls inject before CardListFragment.onCreate registers
 * on the bus, so all three fields are in place by then.
 */
package cz.beldedor.cardexpiration.app.cardlist;

import com.squareup.otto.Bus;

import cz.beldedor.cardexpiration.app.BaseFragment;
import cz.beldedor.cardexpiration.data.CardRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects CardListFragment fields after the BaseFragment fields are set.
 */
public final class CardListFragmentMembersInjector implements MembersInjector<CardListFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<CardRepository> dataProvider;
  private final Provider<Bus> busProvider;

  public CardListFragmentMembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<CardRepository> dataProvider,
      Provider<Bus> busProvider) {
    // Assertions check the arguments only when enabled; with them off, a null provider surfaces at
    // the first injection.
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(CardListFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base fields are set first on every injection, before this class's own fields.
    baseInjector.injectMembers(instance);
    instance.mDataProvider = dataProvider.get();
    instance.mBus = busProvider.get();
  }

  public static MembersInjector<CardListFragment> create(MembersInjector<BaseFragment> baseInjector,
      Provider<CardRepository> dataProvider, Provider<Bus> busProvider) {
    return new CardListFragmentMembersInjector(baseInjector, dataProvider, busProvider);
  }
}
