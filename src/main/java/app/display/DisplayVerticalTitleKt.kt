/*
 * Inline wrapper that gives a vertical's title string its own type.
 */
package app.display

@JvmInline
value class DisplayVerticalTitle(val value: String)
