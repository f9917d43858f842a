/*
 * Gives the ads account id for the session: one fixed value for LIVE and another for every other
 * ConsumerSession.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class AdsAccountIdProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "24558687339793"
            else -> "23337411004177"
        }
}
