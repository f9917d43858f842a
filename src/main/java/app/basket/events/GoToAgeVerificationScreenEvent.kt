/*
 * Payload-free data object singleton in the DeliveryScreenEvent hierarchy.
 */
package app.basket.events

data object GoToAgeVerificationScreenEvent : DeliveryScreenEvent()
