/*
 * Fills the tracker field of a BaseFragment. The injector for supertypes runs first, then the
 * tracker is taken from its provider, so the field holds a fresh provider result after each
 * injection. The static create method only wraps the constructor.
 */
package cz.beldedor.cardexpiration.app;

import cz.beldedor.cardexpiration.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseFragmentMembersInjector implements MembersInjector<BaseFragment> {
  private final MembersInjector<? super BaseFragment> supertypeInjector;
  private final Provider<AnalyticsTracker> trackerProvider;

  public BaseFragmentMembersInjector(MembersInjector<? super BaseFragment> supertypeInjector,
      Provider<AnalyticsTracker> trackerProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider fails later, at
    // injection time.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert trackerProvider != null;
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    instance.mTracker = trackerProvider.get();
  }

  public static MembersInjector<BaseFragment> create(
      MembersInjector<? super BaseFragment> supertypeInjector,
      Provider<AnalyticsTracker> trackerProvider) {
    return new BaseFragmentMembersInjector(supertypeInjector, trackerProvider);
  }
}
