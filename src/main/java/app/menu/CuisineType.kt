package app.menu

import com.google.gson.annotations.SerializedName

/**
 * Represents the type of cuisine.
 *
 * @property id The ID of the cuisine type.
 * @property name The name of the cuisine type.
 * @property seoName The SEO-friendly name of the cuisine type.
 */
data class CuisineType(
    @SerializedName("Id")
    val id: Int,
    @SerializedName("Name")
    val name: String,
    @SerializedName("SeoName")
    val seoName: String
)
