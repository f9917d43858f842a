package app.basket4

import ji.c_2

/**
 * All fields are var, so quota and remaining can be changed in place after creation.
 */
@Suppress("PropertyName", "unused")
data class QuantityRestriction(
    @c_2("Id")
    var id: String,
    @c_2("Quota")
    var quota: Double,
    @c_2("Remaining")
    var remaining: Double,
)
