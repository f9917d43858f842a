package app.environments

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.environment.ConsumerSession

/**
 * The settings of the SK market, by environment.
 */
object SkEnvironmentProvider {

    fun environments(isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        EnvironmentConfigs.configsFor(CountryCode.SK, isDebug)
}
