/*
 * Wraps a longitude value as a Double in its own type.
 */
package app.placement

data class Longitude(val value: Double)
