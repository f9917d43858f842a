/*
 * Sealed root for delivery screen events, so its subclasses must share its package and module.
 */
package app.basket.events

sealed class DeliveryScreenEvent
