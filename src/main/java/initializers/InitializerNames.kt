/*
 * Picks, by configuration, a fixed ordered list of initializer names. UI tests get a short list,
 * extended with the app update handler when bootstrap dependencies are needed; every other run
 * gets the full list. The names are plain strings, and nothing in this code checks them against
 * real initializers.
 */
package initializers

import com.renvalio.di.config.AppComponentConfig

/**
 * Names of the initializers to run for the given app configuration.
 */
object InitializerNames {

    fun initializerNamesFor(appComponentConfig: AppComponentConfig): List<String> {

        // Under UI tests only seven initializers run, leaving out crash logging, analytics,
        // third-party SDKs and the migrations found in the full list.
        return if (appComponentConfig.isRunningUiTest) {
            val names = listOf(
                "appStateManagerInitializer",
                "themeManagerInitializer",
                "notificationsLoggerInitializer",
                "pieViewLibraryInitializer",
                "authStateProviderInitializer",
                "bootstrapCompleteInitializer",
                "plusMembershipInitializer",
            )
            // The plus operator returns a new list of eight with the update handler last, after
            // bootstrapCompleteInitializer; the base list is left as it was.
            if (appComponentConfig.needsBootstrapDependencies) {
                names + "appUpdateHandlerInitializer"
            } else names
        } else {
            // Full list of 41 names. Here appUpdateHandlerInitializer comes right after
            // appStateManagerInitializer and bootstrapCompleteInitializer is last, unlike the
            // UI-test order.
            listOf(
                "crashLogInitializer",
                "gtmSdkInitializer",
                "themeManagerInitializer",
                "installationIdInitializer",
                "installerInfoInitializer",
                "legacyTakeawayPrefsInitializer",
                "featureManagementInitializer",
                "processDeathInitializer",
                "appStateManagerInitializer",
                "appUpdateHandlerInitializer",
                "lastScreenInitializer",
                "logResumeEventInitializer",
                "garsatiaInitializer",
                "analyticsInitializer",
                "branchInitializer",
                "fraudDetectionInitializer",
                "bufferedEventsInitializer",
                "authStateProviderInitializer",
                "legacyTakeawaySearchLocationMigrationInitializer",
                "deleteUnknownSearchHistoryInitializer",
                "braneNexTokenExchangeAndTenantCheckerInitializer",
                "legacyTokenMigrationInitializer",
                "notificationsLoggerInitializer",
                "instabugInitializer",
                "pieViewLibraryInitializer",
                "brazeInitializer",
                "localeInitializer",
                "coilInitializer",
                "debugAccessInitializer",
                "feedbackInitializer",
                "sendbirdInitializer",
                "awsRealtimeServiceInitializer",
                "roktAdsSdkInitializer",
                "roktEcommInitializer",
                "liveOrderNotificationChannelInitializer",
                "zendeskInitializer",
                "plusMembershipInitializer",
                "kirkInitializer",
                "updateConsumerInitializer",
                "googleMapsInitializer",
                "bootstrapCompleteInitializer",
            )
        }
    }
}
