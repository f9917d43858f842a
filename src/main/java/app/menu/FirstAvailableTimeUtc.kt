package app.menu

import ji.c_2

/**
 * Both times are plain strings defaulting to null; either may be missing.
 */
data class FirstAvailableTimeUtc(
    @c_2("Delivery")
    val delivery: String? = null,
    @c_2("Collection")
    val collection: String? = null
)
