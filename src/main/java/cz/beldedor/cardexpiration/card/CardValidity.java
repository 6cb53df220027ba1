package cz.beldedor.cardexpiration.card;

/**
 * Lists three states a card can be in: currently valid, valid in the future, or expired.
 */
public enum CardValidity { CURRENTLY_VALID, VALID_IN_FUTURE, EXPIRED }
