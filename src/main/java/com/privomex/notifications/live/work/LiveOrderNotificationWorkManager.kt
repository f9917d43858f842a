/*
 * Contract for per-order live notification work: starting and cancelling it, timing it, reporting
 * whether any is active, and sending messages through the flow that emit feeds.
 */
package com.privomex.notifications.live.work

import kotlinx.coroutines.flow.SharedFlow

import kotlin.time.Duration

interface LiveOrderNotificationWorkManager {

    fun cancelWork(orderId: String)

    fun markStarted(orderId: String)

    fun elapsedSinceStart(orderId: String): Duration?

    fun getMessages(): SharedFlow<LiveOrderNotificationMessage>

    suspend fun initialize(orderId: String): Boolean

    suspend fun emit(message: LiveOrderNotificationMessage)

    suspend fun isActive(): Boolean

    /**
     * Sealed, so collectors can match every message type exhaustively without an else branch.
     */
    sealed interface LiveOrderNotificationMessage {
        data class OrderDetailsRedirect(
            val orderId: String,
        ) : LiveOrderNotificationMessage

        data class ChatRedirect(
            val orderId: String,
        ) : LiveOrderNotificationMessage

        data class ReviewSubmitted(
            val orderId: String,
        ) : LiveOrderNotificationMessage
    }

}
