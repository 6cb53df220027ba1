/*
 * Fills the injectable fields of a CardDetailFragment. injectMembers rejects null, runs the
 * BaseFragment injector on the same instance, then stores a CardRepository in mDataProvider and a
 * Bus in mBus, each taken from its provider on every call. The constructor checks for non-null
 * providers only when Java assertions are enabled.
 */
package cz.beldedor.cardexpiration.app.detail;

import com.squareup.otto.Bus;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.app.BaseFragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CardDetailFragmentMembersInjector implements MembersInjector<CardDetailFragment> {
  private final MembersInjector<BaseFragment> baseInjector;
  private final Provider<CardRepository> dataProvider;
  private final Provider<Bus> busProvider;

  public CardDetailFragmentMembersInjector(
      MembersInjector<BaseFragment> baseInjector,
      Provider<CardRepository> dataProvider,
      Provider<Bus> busProvider) {
    assert baseInjector != null;
    this.baseInjector = baseInjector;
    assert dataProvider != null;
    this.dataProvider = dataProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  @Override
  public void injectMembers(CardDetailFragment instance) {
    // A null instance fails fast with an explicit message instead of failing later on field
    // access.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    baseInjector.injectMembers(instance);
    instance.mDataProvider = dataProvider.get();
    instance.mBus = busProvider.get();
  }

  public static MembersInjector<CardDetailFragment> create(MembersInjector<BaseFragment> baseInjector,
      Provider<CardRepository> dataProvider, Provider<Bus> busProvider) {
    return new CardDetailFragmentMembersInjector(baseInjector, dataProvider, busProvider);
  }
}
