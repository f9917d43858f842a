/*
 * Waits one second, then publishes a new flush event through the manager.
 */
package com.braze.managers

import com.braze.models.outgoing.FlushEvent
import kotlinx.coroutines.delay

private suspend fun OutgoingEventManager.flushAfterDelay() {
    // Cancelling the coroutine during this wait skips the publish.
    delay(1_000L)
    publish(FlushEvent())
}
