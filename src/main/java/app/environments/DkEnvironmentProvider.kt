package app.environments

import app.config2.AppConfiguration
import app.config2.CountryCode
import app.environment.ConsumerSession

/**
 * The settings of the DK market, by environment.
 */
object DkEnvironmentProvider {

    fun environments(isDebug: Boolean): Map<ConsumerSession, AppConfiguration> =
        EnvironmentConfigs.configsFor(CountryCode.DK, isDebug)
}
