package app.basket4

import ji.c_2

/**
 * Both fields may be null and are var, so either can be absent or reassigned.
 */
@Suppress("PropertyName", "unused")
data class RestaurantLogo(
    @c_2("Url")
    var url: String?,
    @c_2("AltText")
    var altText: String?,
)
