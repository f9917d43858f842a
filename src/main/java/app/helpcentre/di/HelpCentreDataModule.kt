package app.helpcentre.di

import app.config2.CountryCode
import app.coroutine.DispatcherSet
import app.environment.ConsumerSession
import app.logging3.CrashLogger
import com.renvalio.helpcentre.network.LegacyGarleRenApi
import garleren.GarleRenApiService
import helpcentre.config.CountryConfig
import helpcentre.config.CountryConfigProvider
import helpcentre.config.CustomerServiceConfig
import helpcentre.config.HelpCentreNetworkConfig
import kotlinx.serialization.json.Json
import qb0.CustomisationRepository

/** The help centre's configuration of the country (the factories of this package hand on to it). */
object HelpCentreDataModule {

    fun provideHelpRepository(countryConfigProvider: CountryConfigProvider): CountryConfig =
        countryConfigProvider.get()

    fun provideHelpNavigation(countryConfig: CountryConfig): CustomerServiceConfig =
        countryConfig.customerServiceConfig

    /** The network settings of the session; a session the country gives none for throws. */
    fun provideHelpSession(countryConfig: CountryConfig, consumerSession: ConsumerSession): HelpCentreNetworkConfig =
        countryConfig.networkConfig.getValue(consumerSession)

    /** The help API's customisation, kept in memory. */
    fun provideHelpConfig(): CustomisationRepository = CustomisationRepository()

    /** The Consumer Help API's service on its two APIs (the URLs are the APIs' own). */
    @Suppress("UNUSED_PARAMETER")
    fun provideHelpService(
        countryCode: CountryCode,
        apiClientConfig: HelpCentreNetworkConfig,
        helpConfiguration: CustomisationRepository,
        crashLogger: CrashLogger,
        coroutineDispatchers: DispatcherSet,
        helpConsumerApi: LegacyGarleRenApi,
        legacyGarleRenApi: LegacyGarleRenApi,
        json: Json,
    ): GarleRenApiService =
        GarleRenApiService(
            countryCode,
            helpConfiguration,
            crashLogger,
            coroutineDispatchers,
            helpConsumerApi,
            legacyGarleRenApi,
            json,
        )
}
