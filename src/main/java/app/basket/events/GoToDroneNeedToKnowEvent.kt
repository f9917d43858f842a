/*
 * Payload-free DeliveryScreenEvent declared as a data object, giving a readable toString and
 * equals.
 */
package app.basket.events

public data object GoToDroneNeedToKnowEvent : DeliveryScreenEvent()
