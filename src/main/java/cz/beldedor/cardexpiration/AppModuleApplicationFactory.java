/*
 * Adapts AppModule.provideApplication to Dagger's Factory interface. Each get calls the module
 * again and throws NullPointerException rather than hand out null. DaggerAppComponent feeds it to
 * the Google tracker provider.
 */
package cz.beldedor.cardexpiration;

import android.app.Application;

import dagger.internal.Factory;

public final class AppModuleApplicationFactory implements Factory<Application> {
  private final AppModule module;
  
  public AppModuleApplicationFactory(AppModule module) {  
    assert module != null;
    this.module = module;
  }
  
  @Override
  public Application get() {  
    Application provided = module.provideApplication();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<Application> create(AppModule module) {  
    return new AppModuleApplicationFactory(module);
  }
}
