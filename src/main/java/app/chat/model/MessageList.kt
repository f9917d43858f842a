/*
 * Holds a page of messages, with flags telling whether earlier or later pages exist.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.MessageList")
data class MessageList(
    val messages: List<Message2>,
    val hasPrevious: Boolean?,
    val hasNext: Boolean?,
)
