package app.helpcentre.di

import app.environment.ConsumerSession
import helpcentre.config.CountryConfig
import helpcentre.config.CountryConfigProvider
import helpcentre.config.CustomerServiceConfig
import helpcentre.config.HelpCentreNetworkConfig

/** The help centre's configuration of the country (the factories of this package hand on to it). */
object HelpCentreDataModule {

    fun provideHelpRepository(countryConfigProvider: CountryConfigProvider): CountryConfig =
        countryConfigProvider.get()

    fun provideHelpNavigation(countryConfig: CountryConfig): CustomerServiceConfig =
        countryConfig.customerServiceConfig

    /** The network settings of the session; a session the country gives none for throws. */
    fun provideHelpSession(countryConfig: CountryConfig, consumerSession: ConsumerSession): HelpCentreNetworkConfig =
        countryConfig.networkConfig.getValue(consumerSession)
}
