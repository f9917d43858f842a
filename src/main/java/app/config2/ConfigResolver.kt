/*
 * Picks the AppConfiguration for a country and a session. resolve gathers every country's
 * environment providers plus the shared configs, and CountryCodeProvider.forCountry selects the
 * map for the country. findConfig then looks up the requested session in that map, falls back to
 * LIVE, and fails when neither entry exists.
 */
package app.config2

import app.environments.AtEnvironmentProvider
import app.environments.BeEnvironmentProvider
import app.environments.BgEnvironmentProvider
import app.environments.CaEnvironmentProvider
import app.environments.ChEnvironmentProvider
import app.environments.DeEnvironmentProvider
import app.environments.DkEnvironmentProvider
import app.environments.EnvironmentConfigs
import app.environments.EsEnvironmentProvider
import app.environments.IeEnvironmentProvider
import app.environments.ItEnvironmentProvider
import app.environments.LuEnvironmentProvider
import app.environments.NlEnvironmentProvider
import app.environments.PlEnvironmentProvider
import app.environments.SkEnvironmentProvider
import app.environment.ConsumerSession

class ConfigResolver {

    /**
     * The lookup order is the requested session, then LIVE, then an IllegalStateException naming
     * the country and session. Example: asking for a session missing from the map returns the LIVE
     * config instead.
     */
    private fun findConfig(
        configs: Map<ConsumerSession, AppConfiguration>,
        countryCode: CountryCode,
        environment: ConsumerSession,
    ): AppConfiguration {
        return configs[environment]
            ?: configs[ConsumerSession.LIVE]
            ?: error("No config for current $countryCode and $environment")
    }

    fun resolve(
        isDebug: Boolean,
        countryCode: CountryCode,
        environment: ConsumerSession,
    ): AppConfiguration {
        // Kotlin evaluates arguments eagerly, so every provider's environments(isDebug) runs on
        // each call, whichever country forCountry picks.
        val allConfigs = CountryCodeProvider.forCountry(
            countryCode,
            AtEnvironmentProvider.environments(isDebug),
            BeEnvironmentProvider.environments(isDebug),
            BgEnvironmentProvider.environments(isDebug),
            DeEnvironmentProvider.environments(isDebug),
            CaEnvironmentProvider.environments(isDebug),
            ChEnvironmentProvider.environments(isDebug),
            DkEnvironmentProvider.environments(isDebug),
            EsEnvironmentProvider.environments(isDebug),
            IeEnvironmentProvider.environments(isDebug),
            ItEnvironmentProvider.environments(isDebug),
            LuEnvironmentProvider.environments(isDebug),
            NlEnvironmentProvider.environments(isDebug),
            PlEnvironmentProvider.environments(isDebug),
            SkEnvironmentProvider.environments(isDebug),
            EnvironmentConfigs.configsByEnvironment(isDebug),
        )
        // get yields the map chosen for countryCode, and findConfig searches that map.
        return findConfig(allConfigs.get(), countryCode, environment)
    }
}
