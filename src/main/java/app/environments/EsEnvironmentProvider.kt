package app.environments

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.environment.ConsumerSession

/**
 * The settings of the ES market, by environment.
 */
object EsEnvironmentProvider {

    fun environments(isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        EnvironmentConfigs.configsFor(CountryCode.ES, isDebug)
}
