/*
 * Maps each supported country to a Braze API key name, choosing the debug or release variant from
 * the build flag. Every field reads jetBuildConfig.isDebug once, when the object is built. Each
 * country property then returns its stored field. The country code is passed unchanged to the
 * CountryCodeProvider superclass.
 */
package com.renvalio.braze

import com.renvalio.di.config.JetBuildConfig
import app.config2.CountryCode
import app.config2.CountryCodeProvider

class BrazeApiKeyCountryConfig(jetBuildConfig: JetBuildConfig, countryCode: CountryCode) : CountryCodeProvider<String>(countryCode) {
    /**
     * The flag is read only here, at construction. For example, with isDebug true, keyAt holds the
     * DEBUG name for the whole life of the object, even if the flag changes later. The other key
     * fields follow the same pattern.
     */
    private val keyAt = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_AT_DEBUG" else "BRAZE_API_KEY_AT_RELEASE"
    private val keyBe = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_BE_DEBUG" else "BRAZE_API_KEY_BE_RELEASE"
    private val keyBg = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_BG_DEBUG" else "BRAZE_API_KEY_BG_RELEASE"
    private val keyCh = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_CH_DEBUG" else "BRAZE_API_KEY_CH_RELEASE"
    private val keyDe = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_DE_DEBUG" else "BRAZE_API_KEY_DE_RELEASE"
    private val keyDk = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_DK_DEBUG" else "BRAZE_API_KEY_DK_RELEASE"
    private val keyEs = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_ES_DEBUG" else "BRAZE_API_KEY_ES_RELEASE"
    private val keyIe = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_IE_DEBUG" else "BRAZE_API_KEY_IE_RELEASE"
    private val keyIt = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_IT_DEBUG" else "BRAZE_API_KEY_IT_RELEASE"
    private val keyLu = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_LU_DEBUG" else "BRAZE_API_KEY_LU_RELEASE"
    private val keyNl = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_NL_DEBUG" else "BRAZE_API_KEY_NL_RELEASE"
    private val keyPl = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_PL_DEBUG" else "BRAZE_API_KEY_PL_RELEASE"
    private val keySk = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_SK_DEBUG" else "BRAZE_API_KEY_SK_RELEASE"
    private val keyUk = if (jetBuildConfig.isDebug) "BRAZE_API_KEY_UK_DEBUG" else "BRAZE_API_KEY_UK_RELEASE"

    /**
     * These getters return the stored fields and do not recompute anything, so each country keeps
     * the variant that was chosen at construction.
     */
    override val at: String get() = keyAt
    override val be: String get() = keyBe
    override val bg: String get() = keyBg
    override val ca: String get() = TODO("Not yet implemented")
    override val ch: String get() = keyCh
    override val de: String get() = keyDe
    override val dk: String get() = keyDk
    override val es: String get() = keyEs
    override val ie: String get() = keyIe
    override val it: String get() = keyIt
    override val lu: String get() = keyLu
    override val nl: String get() = keyNl
    override val pl: String get() = keyPl
    override val sk: String get() = keySk
    override val uk: String get() = keyUk
}
