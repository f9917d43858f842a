/*
 * A delivery screen event with no payload, declared as a data object for readable toString.
 */
package app.basket.events

data object GoToCashbackDetailsBottomSheetEvent : DeliveryScreenEvent()
