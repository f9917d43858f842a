/*
 * Offer built for both terms-and-conditions card types, adding no fields to CardOffer.
 */
package app.offers.braze

import com.braze.models.cards.Card

public class TermsAndConditionsOffer(card: Card) : CardOffer(card)
