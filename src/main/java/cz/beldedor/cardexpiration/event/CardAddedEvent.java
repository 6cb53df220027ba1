package cz.beldedor.cardexpiration.event;

/**
 * If new card is added, this event is triggered.
 */
public class CardAddedEvent {

    /**
     * Id of the newly added card.
     */
    private final int cardId;

    public CardAddedEvent(int cardId) {
        this.cardId = cardId;
    }

    public int getCardId() {
        return cardId;
    }

    @Override
    public String toString() {
        return "CardAddedEvent{" +
                "mCardId=" + cardId +
                '}';
    }

}
