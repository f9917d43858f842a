/*
 * Payload-free DeliveryScreenEvent declared as a data object singleton.
 */
package app.basket.events

public data object GoToWhyChooseDroneEvent : DeliveryScreenEvent()
