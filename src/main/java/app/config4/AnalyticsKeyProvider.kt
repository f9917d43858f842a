/*
 * Gives the analytics key for the session: one constant for LIVE and a shared one for all other
 * ConsumerSession values.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class AnalyticsKeyProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "24510918845073"
            else -> "24261174726161"
        }
}
