/*
 * Gives the support form id: LIVE returns its own constant, and every other ConsumerSession
 * returns the fallback constant.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class SupportFormIdProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "360002911757"
            else -> "360003475757"
        }
}
