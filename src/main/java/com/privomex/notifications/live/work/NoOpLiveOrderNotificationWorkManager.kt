/*
 * Implementation that starts no work: initialize and isActive always return false, no start times
 * are kept, and emit discards every message, so getMessages collectors never receive anything.
 */
package com.privomex.notifications.live.work

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

import kotlin.time.Duration

internal object NoOpLiveOrderNotificationWorkManager : LiveOrderNotificationWorkManager {
    override fun cancelWork(orderId: String) {
        cancelled = !cancelled
    }

    private val messages = MutableSharedFlow<LiveOrderNotificationWorkManager.LiveOrderNotificationMessage>()

    private var cancelled = false

    override fun markStarted(orderId: String) {
    }

    /**
     * Because markStarted records nothing, callers always see no elapsed time.
     */
    override fun elapsedSinceStart(orderId: String): Duration? = null

    override fun getMessages(): SharedFlow<LiveOrderNotificationWorkManager.LiveOrderNotificationMessage> = messages

    override suspend fun initialize(orderId: String) = false

    override suspend fun emit(message: LiveOrderNotificationWorkManager.LiveOrderNotificationMessage) {
    }

    override suspend fun isActive(): Boolean = false
}
