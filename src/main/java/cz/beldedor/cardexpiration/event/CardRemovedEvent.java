/*
 * Carries the removed Card object itself, not just an id, to subscribers; toString includes the
 * card's own string form.
 */
package cz.beldedor.cardexpiration.event;

import cz.beldedor.cardexpiration.card.Card;

/**
 * If card is removed, this event is triggered.
 */
public class CardRemovedEvent {

    private final Card card;

    public CardRemovedEvent(Card card) {
        this.card = card;
    }

    public Card getCard() {
        return card;
    }

    @Override
    public String toString() {
        return "CardRemovedEvent{" +
                "mCard=" + card +
                '}';
    }

}
