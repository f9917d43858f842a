/*
 * Sealed event root; any subclass must share this module and package.
 */
package app.basket.events

sealed class EventBase
