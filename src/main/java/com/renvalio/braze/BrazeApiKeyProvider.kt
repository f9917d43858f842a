/*
 * Picks the Braze API key name for the current device and build. Devices with only Huawei services
 * get a Huawei key that does not depend on country; all other devices get their key from the
 * country config.
 */
package com.renvalio.braze

import com.renvalio.di.config.JetBuildConfig
import services.availability.MobileServicesChecker

class BrazeApiKeyProvider(
    private val jetBuildConfig: JetBuildConfig,
    private val mobileServicesChecker: MobileServicesChecker,
    private val brazeApiKeyForGooglePlayServicesCountryConfig: BrazeApiKeyCountryConfig
) {
    /**
     * The Huawei branches are tested first. For example, Huawei-only with isDebug false reaches
     * the release name on the second branch, and the country config is never consulted.
     */
    fun getApiKey(): String = when {
        mobileServicesChecker.isHuaweiServicesOnly && jetBuildConfig.isDebug -> "BRAZE_HUAWEI_API_KEY_DEBUG"
        mobileServicesChecker.isHuaweiServicesOnly && !jetBuildConfig.isDebug -> "BRAZE_HUAWEI_API_KEY_RELEASE"
        else -> brazeApiKeyForGooglePlayServicesCountryConfig.get()
    }
}
