/*
 * Sealed root of screen events; subclasses must share its package and module, allowing exhaustive
 * when.
 */
package app.basket.event

sealed class ScreenEvent
