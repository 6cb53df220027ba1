package cz.beldedor.cardexpiration.data;

import cz.beldedor.cardexpiration.card.Card;

import java.util.List;

/**
 * The stored cards; each change keeps the card's reminders in step and is posted on the bus.
 */
public interface CardRepository {

    List<Card> getCards();

    /**
     * @return the card, or null when there is none with this id
     */
    Card getCard(int id);

    void addCard(Card card);

    void updateCard(Card card);

    void removeCard(Card card);

    void rescheduleAllReminders();
}
