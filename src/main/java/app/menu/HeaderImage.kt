/*
 * Holds a required URL template string and optional alt text, mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class HeaderImage(
    @SerializedName("UrlTemplate") val urlTemplate: String,
    @SerializedName("AltText") val altText: String?,
)
