/*
 * Gives the help centre id on each read of id: one value for LIVE and a single fallback for all
 * other sessions.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class HelpCentreIdProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "360002730018"
            else -> "360003475437"
        }
}
