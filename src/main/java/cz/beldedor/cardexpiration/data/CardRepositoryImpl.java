/*
 * Keeps cards in the database. After each successful write it brings the card's reminders in line
 * through ReminderScheduler and posts an event on the Otto bus for listeners. The database step
 * always comes first, so when it throws, no reminder is changed and no event is posted. Reads pass
 * through to the DAO, and the same SQLException-to-IllegalStateException rule applies.
 */
package cz.beldedor.cardexpiration.data;

import com.squareup.otto.Bus;

import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.dao.CardDao;
import cz.beldedor.cardexpiration.event.CardAddedEvent;
import cz.beldedor.cardexpiration.event.CardRemovedEvent;
import cz.beldedor.cardexpiration.event.CardUpdatedEvent;
import cz.beldedor.cardexpiration.reminder.ReminderNotifier;
import cz.beldedor.cardexpiration.reminder.ReminderScheduler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores cards through the DAO; a database failure is thrown as an IllegalStateException.
 */
@Singleton
public class CardRepositoryImpl implements CardRepository {

    private final CardDao cardDao;
    private final ReminderScheduler reminderScheduler;
    private final ReminderNotifier reminderNotifier;
    private final Bus bus;

    @Inject
    public CardRepositoryImpl(CardDao cardDao, ReminderScheduler reminderScheduler,
                              ReminderNotifier reminderNotifier, Bus bus) {
        this.cardDao = cardDao;
        this.reminderScheduler = reminderScheduler;
        this.reminderNotifier = reminderNotifier;
        this.bus = bus;
    }

    @Override
    public List<Card> getCards() {
        try {
            // findAllCards returns a map, and only its values are kept. They are copied into a new
            // ArrayList, so callers can change the list without touching the map. The list order
            // is the map's iteration order.
            return new ArrayList<>(cardDao.findAllCards().values());
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public Card getCard(int id) {
        try {
            // ReminderWorker relies on a null result here to skip work for a card that was
            // deleted.
            return cardDao.findById(id);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void addCard(Card card) {
        try {
            cardDao.create(card);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // The schedule and the event both read card.getId() after create, so they see the id that
        // create has left on the card.
        reminderScheduler.schedule(card);
        bus.post(new CardAddedEvent(card.getId()));
    }

    @Override
    public void updateCard(Card card) {
        try {
            cardDao.update(card);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        // Cancel, then schedule, so the card's reminders are rebuilt from its current dates
        // instead of being added next to the old ones.
        reminderScheduler.cancel(card);
        reminderScheduler.schedule(card);
        bus.post(new CardUpdatedEvent(card.getId()));
    }

    @Override
    public void removeCard(Card card) {
        try {
            cardDao.delete(card);
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
        reminderScheduler.cancel(card);
        // Besides future reminders, a notification already shown for the card is withdrawn.
        reminderNotifier.cancelNotification(card);
        // This event carries the whole card rather than its id, because the row can no longer be
        // looked up.
        bus.post(new CardRemovedEvent(card));
    }

    @Override
    public void rescheduleAllReminders() {
        // getCards reads the database first, so a database error is thrown before any reminder is
        // touched.
        for (Card card : getCards()) {
            reminderScheduler.cancel(card);
            reminderScheduler.schedule(card);
        }
    }
}
