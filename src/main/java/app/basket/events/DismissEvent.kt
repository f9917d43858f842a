/*
 * DismissEvent is a stateless singleton BasketItemEvent, so handlers can match it by identity.
 */
package app.basket.events

public object DismissEvent : BasketItemEvent()
