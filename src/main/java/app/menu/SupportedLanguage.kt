/*
 * Pairs a language string, read from the "Language" key into supportedLanguage, with its manifest
 * URL string.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class SupportedLanguage(
    @SerializedName("Language") val supportedLanguage: String,
    @SerializedName("ManifestUrl") val manifestUrl: String,
)
