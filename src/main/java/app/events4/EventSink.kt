/*
 * Contract for a closable sink that receives ConversationUiState events through suspending calls.
 */
package app.events4

import conversation.ConversationUiState

interface EventSink {
  fun close()
  suspend fun awaitReady()
  suspend fun handleEvent(defaultEvent: ConversationUiState)
}
