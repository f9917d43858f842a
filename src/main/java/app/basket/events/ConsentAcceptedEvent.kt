/*
 * Payload-free singleton event for accepted consent; being a data object, it prints as its plain
 * name.
 */
package app.basket.events

data object ConsentAcceptedEvent : BasketItemEvent()
