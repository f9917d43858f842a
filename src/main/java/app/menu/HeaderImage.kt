package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * AltText is nullable while the URL template is required.
 */
data class HeaderImage(
    @JsonName("UrlTemplate") val urlTemplate: String,
    @JsonName("AltText") val altText: String?,
)
