/*
 * Produces a CardDao by taking a helper from the database helper provider and handing it to
 * DbModule.provideCardDao, and refuses a null DAO.
 */
package cz.beldedor.cardexpiration.dao;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DbModule_ProvideCardDaoFactory implements Factory<CardDao> {
  private final DbModule module;
  private final Provider<CardDatabaseHelper> databaseHelperProvider;

  public DbModule_ProvideCardDaoFactory(DbModule module,
      Provider<CardDatabaseHelper> databaseHelperProvider) {
    assert module != null;
    this.module = module;
    assert databaseHelperProvider != null;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public CardDao get() {
    // The helper provider is asked on every get, so whether a new helper is built each time
    // depends on how that provider is scoped.
    CardDao provided = module.provideCardDao(databaseHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CardDao> create(DbModule module,
      Provider<CardDatabaseHelper> databaseHelperProvider) {
    return new DbModule_ProvideCardDaoFactory(module, databaseHelperProvider);
  }
}
