/*
 * A BasketEvent data object with no fields; every reference is the same instance.
 */
package app.basket.event

data object OpenActiveBasketsScreen : BasketEvent()
