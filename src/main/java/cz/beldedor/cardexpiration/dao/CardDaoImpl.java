/*
 * Reads cards through ORMLite: one card by its integer id, or all cards in a map keyed by id.
 */
package cz.beldedor.cardexpiration.dao;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import cz.beldedor.cardexpiration.card.Card;

import java.sql.SQLException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * ORMLite DAO of the cards; ORMLite creates it from Card's daoClass.
 */
public class CardDaoImpl extends BaseDaoImpl<Card, Integer> implements CardDao {

    public CardDaoImpl(ConnectionSource connectionSource, Class<Card> dataClass)
            throws SQLException {
        super(connectionSource, dataClass);
    }

    @Override
    public Card findById(int id) throws SQLException {
        // queryForId gives null when no row has that id.
        return queryForId(id);
    }

    /**
     * @return every card keyed by its id
     */
    @Override
    public Map<Integer, Card> findAllCards() throws SQLException {
        // A LinkedHashMap keeps the order in which the query returned the rows.
        Map<Integer, Card> cards = new LinkedHashMap<>();
        for (Card card : queryForAll()) {
            cards.put(card.getId(), card);
        }
        return cards;
    }
}
