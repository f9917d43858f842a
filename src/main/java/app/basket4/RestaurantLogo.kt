/*
 * Mutable logo model whose URL and alt text may both be null.
 */
package app.basket4

import com.google.gson.annotations.SerializedName

@Suppress("PropertyName", "unused")
data class RestaurantLogo(
    @SerializedName("Url")
    var url: String?,
    @SerializedName("AltText")
    var altText: String?,
)
