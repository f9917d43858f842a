package app.menu

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Every field is nullable, so any may be missing independently.
 */
data class RenreNex(
    @JsonName("LanguageCode") val languageCode: String?,
    @JsonName("LicenseUrl") val licenseUrl: String?,
    @JsonName("LogoUrl") val logoUrl: String?,
)
