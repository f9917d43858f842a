/*
 * Payload-free delivery-screen event for the branded bottom sheet, declared as data object.
 */
package app.basket.events

data object GoToBrandedBottomSheetEvent : DeliveryScreenEvent()
