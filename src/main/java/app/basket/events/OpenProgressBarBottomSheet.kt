/*
 * Singleton event with no payload that opens the progress-bar bottom sheet.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object OpenProgressBarBottomSheet : BasketEvent()
