/*
 * Gives the component one card DAO, taken from the database helper and kept for the component's
 * life by @Singleton. The checked SQLException from getDao becomes an IllegalStateException,
 * because the provider method declares no exceptions.
 */
package cz.beldedor.cardexpiration.dao;

import cz.beldedor.cardexpiration.card.Card;

import dagger.Module;
import dagger.Provides;

import java.sql.SQLException;

import javax.inject.Singleton;

@Module
public class DbModule {

    /**
     * The DAO class comes from Card's table annotation (CardDaoImpl).
     */
    @Provides
    @Singleton
    public CardDao provideCardDao(CardDatabaseHelper databaseHelper) {
        try {
            return databaseHelper.getDao(Card.class);
        } catch (SQLException e) {
            throw new IllegalStateException("Cannot create the card DAO", e);
        }
    }
}
