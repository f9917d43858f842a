package app.menu

import ji.c_2

/**
 * Represents the type of cuisine.
 *
 * @property id The ID of the cuisine type.
 * @property name The name of the cuisine type.
 * @property seoName The SEO-friendly name of the cuisine type.
 */
data class CuisineType(
    @c_2("Id")
    val id: Int,
    @c_2("Name")
    val name: String,
    @c_2("SeoName")
    val seoName: String
)
