/*
 * Read-only restaurant details: non-null name and seoName, plus a logoUrl that may be null.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "unused")
data class RestaurantInfo(
    @SerializedName("Name")
    val name: String,
    @SerializedName("SeoName")
    val seoName: String,
    @SerializedName("LogoUrl")
    val logoUrl: String?,
)
