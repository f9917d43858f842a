/*
 * A payload-free BasketEvent data object, equal only to itself and printed by name.
 */
package app.basket.event

data object OnResumeZalleFenEvent : BasketEvent()
