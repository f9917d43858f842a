/*
 * Builds the KirkDeviceStats event reporter and the redactor set it receives. provideKirk
 * configures KirkDeviceStats statically, setting the application, a server redactor factory and
 * the debug flag. It then returns FakeKirk under UI tests, or a real instance whose enrichEvent
 * callback fills each payload with time, environment, app, tenant, installation and OS fields.
 */
package com.renvalio.di.modules

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import appconfig.AppConfiguration
import appconfig.AppInfo
import app.config2.CountryCode
import authorization.AuthorizationLocalRedactor
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.kirk.KirkDeviceStats
import dagger.Module
import dagger.Provides
import environment.Environment
import logging.LogType
import redaction.KotshiServerRedactors
import redaction.Redactor
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * A Dagger module that provides the KirkDeviceStats instance and its local redactors to the graph.
 */
@Module
class KirkModule {

    @Provides
    fun provideKirk(
        jetBuildConfig: JetBuildConfig,
        application: Application,
        environment: Environment,
        preferences: SharedPreferences,
        appConfiguration: AppConfiguration,
        appComponentConfig: AppComponentConfig,
        appInfo: AppInfo,
        countryCode: CountryCode,
        localRedactors: Set<@JvmSuppressWildcards Redactor>,
    ): KirkDeviceStats {
        // The server redactor is passed as a lambda. The UI-test check and the base URL lookup
        // therefore run each time KirkDeviceStats invokes it, not when provideKirk runs.
        KirkDeviceStats.initialise(
            app = application,
            kotshiServerRedactor = {
                if (appComponentConfig.isRunningUiTest) {
                    KotshiServerRedactors.empty()
                } else {
                    KotshiServerRedactors.forBaseUrl(appConfiguration.environmentConfig().baseUrl())
                }
            }
        )
        KirkDeviceStats.setDebug(jetBuildConfig.isDebug)

        return if (appComponentConfig.isRunningUiTest) {
            FakeKirk(application)
        } else {
            // enrichEvent writes into the map it is given. In the timestamp, %< reuses the one
            // Calendar: %tF gives year-month-day, %tT gives hours:minutes:seconds and %tL gives
            // three-digit milliseconds, followed by a literal Z. Locale.UK keeps the digits fixed
            // whatever the device locale. os_version is the integer API level.
            KirkDeviceStats(
                application.applicationContext,
                enrichEvent = { payload ->
                    val finalDate = String.format(
                        Locale.UK,
                        "%tFT%<tT.%<tLZ",
                        Calendar.getInstance(TimeZone.getTimeZone("Z"))
                    )
                    payload["EventTime"] = finalDate
                    payload["je_environment"] = environment.value
                    payload["je_feature"] = "android"
                    payload["je_feature_version"] = appInfo.versionName()
                    payload["je_logtype"] = LogType.ERROR.logType
                    payload["je_tenant"] = countryCode.name
                    payload["je_installation"] = preferences.getString("INSTALL_ID", "")!!
                    payload["os_version"] = Build.VERSION.SDK_INT
                },
                localRedactors,
                appComponentConfig.isRunningUiTest
            )
        }
    }

    /**
     * The result type is inferred from redactors(). This set is what provideKirk receives as
     * localRedactors.
     */
    @Provides
    fun provideLocalRedactors(authorizationLocalRedactor: AuthorizationLocalRedactor) =
        authorizationLocalRedactor.redactors()
}
