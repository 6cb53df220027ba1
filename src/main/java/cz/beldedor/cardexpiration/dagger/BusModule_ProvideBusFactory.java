package cz.beldedor.cardexpiration.dagger;

import com.b.a.b;

import dagger.internal.Factory;

public final class BusModule_ProvideBusFactory implements Factory<b> {
  private final BusModule module;

  public BusModule_ProvideBusFactory(BusModule module) {
    // Asserts run only with assertions enabled. Otherwise a null module fails later in get().
    assert module != null;
    this.module = module;
  }

  @Override
  public b get() {
    b provided = module.provideBus();
    // Turns a null from provideBus into an immediate failure at injection time.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<b> create(BusModule module) {
    return new BusModule_ProvideBusFactory(module);
  }
}
