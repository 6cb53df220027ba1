/*
 * Adds two card lookups to the ORMLite Dao: one by integer id, and one for all cards keyed by id.
 */
package cz.beldedor.cardexpiration.dao;

import com.j256.ormlite.dao.Dao;

import cz.beldedor.cardexpiration.card.Card;

import java.sql.SQLException;
import java.util.Map;

public interface CardDao extends Dao<Card, Integer> {

    Card findById(int id) throws SQLException;

    Map<Integer, Card> findAllCards() throws SQLException;
}
