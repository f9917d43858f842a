/*
 * Holds three optional strings, a language code, a licence URL and a logo URL, mapped by Gson.
 */
package app.menu

import com.google.gson.annotations.SerializedName

data class RenreNex(
    @SerializedName("LanguageCode") val languageCode: String?,
    @SerializedName("LicenseUrl") val licenseUrl: String?,
    @SerializedName("LogoUrl") val logoUrl: String?,
)
