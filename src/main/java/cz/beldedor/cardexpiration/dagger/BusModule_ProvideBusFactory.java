/*
 * Adapts BusModule.provideBus to the Factory interface: each get call asks the module for a Bus
 * and rejects a null result with a NullPointerException.
 */
package cz.beldedor.cardexpiration.dagger;

import com.squareup.otto.Bus;

import dagger.internal.Factory;

public final class BusModule_ProvideBusFactory implements Factory<Bus> {
  private final BusModule module;

  public BusModule_ProvideBusFactory(BusModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Bus get() {
    // Nothing is cached here, so each call reaches provideBus, which builds a new bus.
    Bus provided = module.provideBus();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Bus> create(BusModule module) {
    return new BusModule_ProvideBusFactory(module);
  }
}
