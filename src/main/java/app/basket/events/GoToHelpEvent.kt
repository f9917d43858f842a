/*
 * Payload-free singleton DeliveryScreenEvent; as a plain object, its toString includes a hash.
 */
package app.basket.events

public object GoToHelpEvent : DeliveryScreenEvent()
