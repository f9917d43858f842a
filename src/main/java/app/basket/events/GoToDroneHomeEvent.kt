/*
 * Payload-free singleton DeliveryScreenEvent; equality falls back to identity.
 */
package app.basket.events

public object GoToDroneHomeEvent : DeliveryScreenEvent()
