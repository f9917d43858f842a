/*
 * Singleton event with no payload, marking that the confetti was shown.
 */
package app.basket.events


import app.basket.event.BasketEvent
data object ConfettiShownEvent : BasketEvent()
