/*
 * Robolectric tests of CardRepository. Each test adds, updates or removes cards through the
 * repository and then checks four things: what the repository returns, the work enqueued for each
 * card and action, the notifications posted, and the events posted on the bus. setUp registers the
 * test instance on the bus, so its three subscriber methods record every event in the order it
 * arrives. The tests then read that list by position: the add event is at index 0, and a later
 * update or remove event is at index 1.
 */
package cz.beldedor.cardexpiration.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Parcel;

import com.squareup.otto.Subscribe;

import cz.beldedor.cardexpiration.TestApp;
import cz.beldedor.cardexpiration.card.Card;
import cz.beldedor.cardexpiration.date.DateUtils;
import cz.beldedor.cardexpiration.event.CardAddedEvent;
import cz.beldedor.cardexpiration.event.CardRemovedEvent;
import cz.beldedor.cardexpiration.event.CardUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardRepositoryTest {

    /**
     * JUnit makes a new test instance for each test, so this list starts empty every time and
     * holds only that test's events.
     */
    private final List<Object> events = new ArrayList<>();
    private CardRepository repository;

    @Subscribe
    public void onAdded(CardAddedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onUpdated(CardUpdatedEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onRemoved(CardRemovedEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        // The work manager is installed before the repository is fetched because adding a card
        // enqueues work. The assertions on TestApp.enqueued read that work back.
        TestApp.installWorkManager(TestApp.app());
        // Without this registration the subscriber methods get nothing, and the casts on
        // events.get(n) below fail with an index error instead of a clear assertion.
        TestApp.bus().register(this);
        repository = TestApp.repository();
    }

    @Test
    public void addStoresTheCardSchedulesItsRemindersAndPostsTheEvent() throws Exception {
        // The number is the count of days from today to the expiry date. With a WEEK reminder and
        // 30 days left, both the reminder and the expiration fall in the future.
        Card card = TestApp.card("Library", 30, Card.ReminderPeriod.WEEK);
        repository.addCard(card);

        // addCard gives the passed object its id and clears its new state, so card.getId() below
        // refers to the stored row.
        assertFalse(card.isNew());
        assertEquals("Library", repository.getCard(card.getId()).getName());
        assertEquals(1, repository.getCards().size());
        assertEquals(1, TestApp.enqueued(card, "action_reminder").size());
        assertEquals(1, TestApp.enqueued(card, "action_expiration").size());
        assertEquals(card.getId(), ((CardAddedEvent) events.get(0)).getCardId());
    }

    @Test
    public void updateStoresTheCardReschedulesItsRemindersAndPostsTheEvent() throws Exception {
        Card card = TestApp.card("Library", 30, Card.ReminderPeriod.WEEK);
        repository.addCard(card);
        // The first expiration request's id is kept so the test can show that updateCard replaces
        // that request rather than keeping it.
        String oldExpiration = TestApp.enqueued(card, "action_expiration").get(0).id;

        card.setName("City library");
        // Switching to NEVER should drop the reminder request while still scheduling a new
        // expiration request.
        card.setReminderPeriod(Card.ReminderPeriod.NEVER);
        repository.updateCard(card);

        assertEquals("City library", repository.getCard(card.getId()).getName());
        assertEquals(1, repository.getCards().size());
        assertTrue(TestApp.enqueued(card, "action_reminder").isEmpty());
        assertEquals(1, TestApp.enqueued(card, "action_expiration").size());
        assertFalse(oldExpiration.equals(TestApp.enqueued(card, "action_expiration").get(0).id));
        // Index 1, because the CardAddedEvent from addCard is already at index 0.
        assertEquals(card.getId(), ((CardUpdatedEvent) events.get(1)).getCardId());
    }

    @Test
    public void removeDeletesTheCardCancelsItsRemindersAndNotificationAndPostsTheEvent()
            throws Exception {
        Card card = TestApp.card("Library", 30, Card.ReminderPeriod.WEEK);
        repository.addCard(card);
        // Running the reminder work at once posts one notification, so the removal below can be
        // shown to cancel it.
        TestApp.runNow(TestApp.enqueued(card, "action_reminder").get(0));
        NotificationManager notificationManager =
                TestApp.app().getSystemService(NotificationManager.class);
        assertEquals(1, shadowOf(notificationManager).size());

        repository.removeCard(card);

        assertNull(repository.getCard(card.getId()));
        assertTrue(repository.getCards().isEmpty());
        assertTrue(TestApp.enqueued(card, "action_expiration").isEmpty());
        assertEquals(0, shadowOf(notificationManager).size());
        // The removed event carries the Card itself, compared with equals, because the card can no
        // longer be loaded by id after removal.
        assertEquals(card, ((CardRemovedEvent) events.get(1)).getCard());
    }

    @Test
    public void storedAndParcelledCardsKeepTheirValues() {
        // The two cards cover both storage shapes. The first has a description, a non-default
        // color, no expiry notice and no from date. The second has a from date and a NEVER period.
        Card withoutFrom = TestApp.card("Gym", 40, Card.ReminderPeriod.MONTH);
        withoutFrom.setDescription("Gold");
        withoutFrom.setColor(0xFF43A047);
        withoutFrom.setOnExpReminder(false);
        Card withFrom = TestApp.card("Pool", 3, Card.ReminderPeriod.NEVER);
        withFrom.setFromDate(DateUtils.getDateOf(1, 2, 2026));
        repository.addCard(withoutFrom);
        repository.addCard(withFrom);

        // Each card is checked against two copies: the one read back from the repository and one
        // rebuilt from the Parcel that writeToParcel filled.
        for (Card card : new Card[]{withoutFrom, withFrom}) {
            Parcel parcel = Parcel.obtain();
            repository.getCard(card.getId()).writeToParcel(parcel, 0);
            // The parcel is rewound to position 0 before reading. Otherwise createFromParcel would
            // start reading at the end of the written data.
            parcel.setDataPosition(0);
            for (Card copy : new Card[]{repository.getCard(card.getId()),
                    Card.CREATOR.createFromParcel(parcel)}) {
                assertEquals(card.getId(), copy.getId());
                assertEquals(card.getName(), copy.getName());
                assertEquals(card.getDescription(), copy.getDescription());
                // The from date may be null. Both sides are mapped to null or to milliseconds, so
                // a missing date compares equal, and Calendars are compared by instant rather than
                // by object.
                assertEquals(card.getFromDate() == null ? null
                        : card.getFromDate().getTimeInMillis(), copy.getFromDate() == null ? null
                        : copy.getFromDate().getTimeInMillis());
                assertEquals(card.getToDate().getTimeInMillis(), copy.getToDate().getTimeInMillis());
                assertEquals(card.getCreatedAt().getTimeInMillis(),
                        copy.getCreatedAt().getTimeInMillis());
                assertEquals(card.getReminderPeriod(), copy.getReminderPeriod());
                assertEquals(card.isOnExpReminder(), copy.isOnExpReminder());
                assertEquals(card.getColor(), copy.getColor());
            }
        }
    }
}
