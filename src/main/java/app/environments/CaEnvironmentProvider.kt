package app.environments

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.environment.ConsumerSession

/**
 * The settings of the CA market, by environment.
 */
object CaEnvironmentProvider {

    fun environments(isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        EnvironmentConfigs.configsFor(CountryCode.CA, isDebug)
}
