package cz.beldedor.cardexpiration.event;

/**
 * If card is updated with new data, this event is triggered.
 */
public class CardUpdatedEvent {

    /**
     * Id of the card whose data changed.
     */
    private final int cardId;

    public CardUpdatedEvent(int cardId) {
        this.cardId = cardId;
    }

    public int getCardId() {
        return cardId;
    }

    @Override
    public String toString() {
        return "CardUpdatedEvent{" +
                "mCardId=" + cardId +
                '}';
    }

}
