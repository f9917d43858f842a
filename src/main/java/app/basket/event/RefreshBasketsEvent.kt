/*
 * A ScreenEvent object without fields, with one shared instance for every dispatch.
 */
package app.basket.event

object RefreshBasketsEvent : ScreenEvent()
