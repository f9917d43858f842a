/*
 * Payload-free singleton implementing the sealed BasketNavigationEvent, so a when over that type
 * can match it by identity.
 */
package app.basket.events

data object GoToEditParticipantBasket: BasketNavigationEvent
