/*
 * Builds the platform context on each call from the current language, a currency derived from the
 * locale, the country from AnalyticsCountryCodeProvider, the app version and build, and the
 * environment. Nothing is cached, so a language change appears in the next context.
 */
package com.renvalio.analytics.snowplowtracker.globalcontext

import app.config2.AppInfo
import app.core.LanguageRepository
import app.core.currentLanguageCode
import com.privomex.analytics.model.ContextPlatformV1_1_1
import java.util.Currency

class GlobalContextPlatformProvider(
    private val localeManager: LanguageRepository,
    private val countryCode: AnalyticsCountryCodeProvider,
    private val appInfo: AppInfo,
) {

    fun get(): ContextPlatformV1_1_1 = ContextPlatformV1_1_1(
        language = localeManager.stateFlow.currentLanguageCode(),
        currency = Currency.getInstance(localeManager.locale).currencyCode,
        country = countryCode.get(),
        version = appInfo.versionName,
        build = appInfo.versionCode.toString(),
        name = API_BUILD,
        environment = environment(appInfo)
    )
}

/**
 * Sent as the platform name in every context.
 */
private const val API_BUILD = "oneapp-customer-android"
