/*
 * Gives the feedback form id: LIVE maps to one constant, and every other ConsumerSession value
 * maps to the second.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class FeedbackFormIdProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "360004561278"
            else -> "360004281397"
        }
}
