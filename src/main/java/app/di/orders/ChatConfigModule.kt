/*
 * Chooses the PubNubFacade the app gets: during a UI test run it returns the shared PubNubCache
 * object, and otherwise it builds a new PubNubFacadeImpl from the UUID store, configuration, build
 * config and crash logger.
 */
package app.di.orders

import app.config2.AppConfiguration
import app.logging3.CrashLogger
import app.pubnub.PubNubUuidStore
import app.pubnub.datasource.PubNubCache
import app.pubnub.datasource.PubNubFacade
import app.pubnub.datasource.PubNubFacadeImpl
import com.renvalio.di.config.AppComponentConfig
import com.renvalio.di.config.JetBuildConfig

object ChatConfigModule {
    fun createChatConfigRepository(
        userSharedPreferencesProvider: PubNubUuidStore,
        appConfiguration: AppConfiguration,
        crashLogger: CrashLogger,
        appComponentConfig: AppComponentConfig,
        jetBuildConfig: JetBuildConfig,
    ): PubNubFacade =
        if (appComponentConfig.isRunningUiTest) {
            // Every UI-test call returns this same object, and none of the function's arguments
            // are used in this branch.
            PubNubCache
        } else {
            PubNubFacadeImpl(
                userSharedPreferencesProvider = userSharedPreferencesProvider,
                appConfiguration = appConfiguration,
                jetBuildConfig =jetBuildConfig,
                crashLogger = crashLogger,
            )
        }
}
