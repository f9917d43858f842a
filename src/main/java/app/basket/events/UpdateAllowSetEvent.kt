/*
 * Data object with no payload and no declared supertype.
 */
package app.basket.events

data object UpdateAllowSetEvent
