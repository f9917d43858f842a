/*
 * Pairs per-session help-centre network settings with one country's customer-service settings.
 */
package helpcentre.config

import app.environment.ConsumerSession

data class CountryConfig(
    val networkConfig: Map<ConsumerSession, HelpCentreNetworkConfig>,
    val customerServiceConfig: CustomerServiceConfig
)
