/*
 * Wraps a latitude Double in its own type, so it cannot be mixed up with other numbers.
 */
package app.placement

data class Latitude(val value: Double)
