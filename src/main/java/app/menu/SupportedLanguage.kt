package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * The property supportedLanguage is read from the JSON key "Language".
 */
data class SupportedLanguage(
    @JsonName("Language") val supportedLanguage: String,
    @JsonName("ManifestUrl") val manifestUrl: String,
)
