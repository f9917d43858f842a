/*
 * Wraps one Boolean in its own type, so it cannot be swapped with other flags.
 */
package app.placement

data class FromCarousel(val value: Boolean)
