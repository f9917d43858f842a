/*
 * Turns client events into a flow: each collection adds a listener that forwards events through
 * trySend and is removed when collection stops.
 */
package app.conversation.util

import conversationkit.ConversationEvent2
import conversationkit.ConversationEventListener
import conversationkit.ConversationKitClient
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.awaitClose
import kotlinx.coroutines.flow.callbackFlow

internal fun ConversationKitClient.eventFlow(): Flow<ConversationEvent2> = callbackFlow {
    val listener = ConversationEventListener(::trySend)
    addListener(listener)
    awaitClose { removeListener(listener) }
}
