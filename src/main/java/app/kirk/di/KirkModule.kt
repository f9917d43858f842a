/*
 * Builds the Kirk logger: it initialises Kirk with a log sender, sets debug mode, then returns
 * either a UI-test Kirk or a full Kirk that applies the given redactors and adds common fields to
 * events. createKirkClient and createKirk both check isRunningUiTest, so UI test runs get a no-op
 * sender as well as a UiTestKirk.
 */
package app.kirk.di

import android.app.Application
import android.content.SharedPreferences
import android.os.Build
import app.config2.AppConfiguration
import app.config2.AppInfo
import app.config2.CountryCode
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig
import com.renvalio.kirk.Kirk
import com.renvalio.kirk.KirkLogSender
import app.environment.ConsumerSession
import logging.LogLevel
import support.ClientFactory
import support.Redactor
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

object KirkModule {

    private fun createKirkClient(
        appComponentConfig: AppComponentConfig,
        appConfiguration: AppConfiguration,
    ): KirkLogSender {
        val clientFactory = ClientFactory

        return if (appComponentConfig.isRunningUiTest) {
            clientFactory.createNoopClient()
        } else clientFactory.createClient(appConfiguration.networkUrls.loggingUrl)
    }

    fun createKirk(
        jetBuildConfig: JetBuildConfig,
        application: Application,
        environment: ConsumerSession,
        preferences: SharedPreferences,
        appConfiguration: AppConfiguration,
        appComponentConfig: AppComponentConfig,
        appInfo: AppInfo,
        countryCode: CountryCode,
        localRedactors: Set<Redactor>,
    ): Kirk {
        // The sender is passed as a lambda, so createKirkClient runs only when Kirk.init calls it;
        // init happens before the branch below, so UI test runs are initialised too.
        Kirk.init(application) { createKirkClient(appComponentConfig, appConfiguration) }
        Kirk.setDebug(jetBuildConfig.isDebug)
        return if (appComponentConfig.isRunningUiTest) {
            UiTestKirk(context = application)
        } else {
            Kirk(
                applicationContext = application.applicationContext,
                isRunningUiTest = appComponentConfig.isRunningUiTest,
                redactors = localRedactors,
                applyDefaultFields = { eventMap ->
                    populateEventFields(
                        environment,
                        appInfo,
                        countryCode,
                        preferences,
                        eventMap,
                    )
                },
            )
        }
    }

    private fun populateEventFields(
        environment: ConsumerSession,
        appInfo: AppInfo,
        countryCode: CountryCode,
        preferences: SharedPreferences,
        eventMap: MutableMap<String, Any?>,
    ) {
        // %tF gives the ISO date, %<tT the 24-hour time and %<tL the milliseconds, each reusing
        // the same Calendar through <, so the text has the form yyyy-MM-ddTHH:mm:ss.SSSZ;
        // Locale.UK keeps ASCII digits whatever the device locale.
        val timeFormat = "%tFT%<tT.%<tLZ"
        val localeType = Locale.UK
        // The calendar is set to zero offset, which matches the literal Z that the format appends.
        val calendarInstance = Calendar.getInstance(TimeZone.getTimeZone("Z"))
        val currentDate = String.format(localeType, timeFormat, calendarInstance)

        // These values are computed on every call, so EventTime reflects the moment the fields are
        // applied.
        eventMap["EventTime"] = currentDate
        eventMap["je_environment"] = environment.name
        eventMap["je_feature"] = "android"
        eventMap["je_feature_version"] = appInfo.versionName
        eventMap["je_logtype"] = LogLevel.ERROR.logType
        eventMap["je_tenant"] = countryCode.name
        eventMap["je_installation"] = preferences.getString("INSTALL_ID", "")!!
        eventMap["os_version"] = Build.VERSION.SDK_INT
    }

    fun getAuthorizationRedactors(authorizationLocalRedactor: RedactorRules) =
        authorizationLocalRedactor.redactors
}
