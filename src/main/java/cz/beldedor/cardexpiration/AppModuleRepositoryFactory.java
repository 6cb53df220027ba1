/*
 * Binds CardRepository to its implementation. Each get pulls a CardRepositoryImpl from the
 * supplied provider and passes it through AppModule.provideRepository, which returns it unchanged.
 * DaggerAppComponent gives it a scoped implementation provider, so every get yields that same
 * instance even though this factory keeps no instance itself.
 */
package cz.beldedor.cardexpiration;

import cz.beldedor.cardexpiration.data.CardRepository;
import cz.beldedor.cardexpiration.data.CardRepositoryImpl;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModuleRepositoryFactory implements Factory<CardRepository> {
  private final AppModule module;
  private final Provider<CardRepositoryImpl> repositoryProvider;
  
  public AppModuleRepositoryFactory(
      AppModule module, 
      Provider<CardRepositoryImpl> repositoryProvider) {  
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }
  
  @Override
  public CardRepository get() {  
    // A null from the module becomes a NullPointerException here instead of reaching an injected
    // field.
    CardRepository provided = module.provideRepository(repositoryProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CardRepository> create(
      AppModule module, 
      Provider<CardRepositoryImpl> repositoryProvider) {  
    return new AppModuleRepositoryFactory(module, repositoryProvider);
  }
}
