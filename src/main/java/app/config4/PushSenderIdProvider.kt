/*
 * Gives the push sender id for the session: a dedicated constant for LIVE, and otherwise one
 * shared non-LIVE value.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class PushSenderIdProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "19483831219089"
            else -> "16873283171473"
        }
}
