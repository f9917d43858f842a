package app.environments

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.environment.ConsumerSession

/**
 * The settings of the CH market, by environment.
 */
object ChEnvironmentProvider {

    fun environments(isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        EnvironmentConfigs.configsFor(CountryCode.CH, isDebug)
}
