/*
 * Wraps one Boolean in a distinct type, keeping it apart from similar flags.
 */
package app.placement

data class FromTextSearch(val value: Boolean)
