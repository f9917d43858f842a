/*
 * Gives the chat widget id from the session on every read: LIVE gets its own value, and any other
 * session gets the fallback.
 */
package app.config4

import androidx.compose.runtime.internal.StabilityInferred
import app.environment.ConsumerSession

@StabilityInferred(parameters = 1)
class ChatWidgetIdProvider(private val environment: ConsumerSession) {
    val id: String
        get() = when (environment) {
            ConsumerSession.LIVE -> "19483839519505"
            else -> "17852859982993"
        }
}
