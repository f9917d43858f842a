package app.basket4

import ji.c_2

/**
 * logoUrl is the only field that may be null; name and seoName are always present.
 */
@Suppress("PropertyName", "unused")
data class RestaurantInfo(
    @c_2("Name")
    val name: String,
    @c_2("SeoName")
    val seoName: String,
    @c_2("LogoUrl")
    val logoUrl: String?,
)
