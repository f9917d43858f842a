package rewards3

import androidx.compose.runtime.Stable
import app.plus.RewardsEvent

/**
 * Dispatches events to the appropriate handler.
 */
@Stable
fun interface EventDispatcher {
    /**
     * A single abstract method, so a lambda can be passed as the dispatcher.
     */
    fun dispatch(event: RewardsEvent)
}
