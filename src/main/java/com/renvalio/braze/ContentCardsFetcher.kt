/*
 * Turns Braze's callback-based content card refresh into one suspend call. Two subscribers are
 * registered, one for card updates and one for network failures. Whichever event arrives first
 * unregisters both and resumes the caller with success or error. Cancellation also unregisters
 * both. Subscribing happens before the refresh request so the resulting event is not missed.
 */
package com.renvalio.braze

import com.braze.Braze
import com.braze.events.BrazeNetworkFailureEvent
import com.braze.events.ContentCardsUpdatedEvent
import com.braze.events.IEventSubscriber
import com.braze.models.cards.Card
import app.logging3.DebugLog
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import result.Result as Result2
import result.error
import result.success

/**
 * This depends on list order: index 0 must be the content cards subscriber and index 1 the network
 * failure subscriber, as added in fetchContentCards.
 */
@Suppress("UNCHECKED_CAST")
private fun removeSubscriptions(braze: Braze, subscribers: List<IEventSubscriber<*>>) {
    val contentCardsSubscriber = subscribers[0] as IEventSubscriber<ContentCardsUpdatedEvent>
    braze.removeSingleSubscription(contentCardsSubscriber, ContentCardsUpdatedEvent::class.java)

    val networkFailureSubscriber = subscribers[1] as IEventSubscriber<BrazeNetworkFailureEvent>
    braze.removeSingleSubscription(networkFailureSubscriber, BrazeNetworkFailureEvent::class.java)
}

suspend fun fetchContentCards(braze: Braze, fromCache: Boolean): Result2<String, List<Card>> =
    suspendCancellableCoroutine { continuation ->
        val subscriptions = mutableListOf<IEventSubscriber<*>>()
        val contentCardsSubscriber = object : IEventSubscriber<ContentCardsUpdatedEvent> {

            override fun trigger(event: ContentCardsUpdatedEvent) {
                // Once cancelled, the cancellation handler has already unsubscribed both, so the
                // event is ignored.
                if (continuation.isCancelled) {
                    return
                }

                removeSubscriptions(braze, subscriptions)

                // A continuation that has already resumed throws IllegalStateException if resumed
                // again. A second event is therefore only logged instead of crashing.
                try {
                    continuation.resume(success(event.allCards))
                } catch (ex: IllegalStateException) {
                    DebugLog.logThrowable(ex)
                }
            }
        }

        val networkFailureSubscriber = object : IEventSubscriber<BrazeNetworkFailureEvent> {

            override fun trigger(event: BrazeNetworkFailureEvent) {
                if (continuation.isCancelled) {
                    return
                }

                removeSubscriptions(braze, subscriptions)
                try {
                    // For example, a request type named X with response code 500 gives the message
                    // "X: 500".
                    continuation.resume(error("${event.requestType.name}: ${event.responseCode}"))
                } catch (ex: IllegalStateException) {
                    DebugLog.logThrowable(ex)
                }
            }
        }

        subscriptions.addAll(listOf(contentCardsSubscriber, networkFailureSubscriber))

        // This covers the case where neither event arrives before the caller is cancelled, so no
        // subscriber is left registered.
        continuation.invokeOnCancellation { removeSubscriptions(braze, subscriptions) }

        braze.subscribeToContentCardsUpdates(contentCardsSubscriber)
        braze.subscribeToNetworkFailures(networkFailureSubscriber)

        // Reads the cache when fromCache is true and otherwise asks the SDK for a network refresh.
        // Either way, the result arrives through the subscribers.
        if (fromCache) {
            braze.requestContentCardsRefreshFromCache()
        } else {
            braze.requestContentCardsRefresh()
        }
    }
