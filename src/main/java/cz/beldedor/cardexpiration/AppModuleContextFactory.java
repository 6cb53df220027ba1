/*
 * Wraps AppModule.provideContext as a Factory that returns the same MyApp object on each get and
 * throws NullPointerException if the module returns null. DaggerAppComponent uses it as the root
 * input for preferences, the database and notifications.
 */
package cz.beldedor.cardexpiration;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModuleContextFactory implements Factory<Context> {
  private final AppModule module;
  
  public AppModuleContextFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public Context get() {  
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Context> create(AppModule module) {  
    return new AppModuleContextFactory(module);
  }
}
