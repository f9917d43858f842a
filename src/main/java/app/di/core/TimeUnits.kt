/*
 * Exposes 1000 milliseconds per second through a getter instead of a field.
 */
package app.di.core

object TimeUnits {
    val MILLIS_PER_SECOND: Long
        get() = 1000L
}
