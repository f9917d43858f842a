/*
 * Payload-free delivery-screen event for the help form contact destination, as data object.
 */
package app.basket.events

data object GoToHelpFormContactDestination: DeliveryScreenEvent()
