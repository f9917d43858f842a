/*
 * Inline wrapper that gives a vertical's id string its own type.
 */
package app.display

@JvmInline
value class DisplayVerticalId(val value: String)
