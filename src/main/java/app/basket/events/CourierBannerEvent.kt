/*
 * Sealed root for courier banner events, so its subclasses must share its package and module.
 */
package app.basket.events

sealed class CourierBannerEvent
