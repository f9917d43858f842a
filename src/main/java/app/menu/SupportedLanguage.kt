package app.menu

import json.JsonName

/**
 * The property supportedLanguage is read from the JSON key "Language".
 */
data class SupportedLanguage(
    @JsonName("Language") val supportedLanguage: String,
    @JsonName("ManifestUrl") val manifestUrl: String,
)
