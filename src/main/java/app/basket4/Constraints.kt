package app.basket4

import ji.c_2

/**
 * minPurchaseAge may be null, so callers must handle the null case before comparing an age.
 */
@Suppress("PropertyName", "unused")
data class Constraints(
    @c_2("MinPurchaseAge")
    var minPurchaseAge: Int?,
)
