/*
 * Serializable list of messages with nullable hasPrevious and hasNext flags, visible only within
 * its module.
 */
package rest.model

import kotlinx.serialization.Serializable

@Serializable
internal data class MessageListResponseDto(
    val messages: List<MessageDto>,
    val hasPrevious: Boolean?,
    val hasNext: Boolean?
)
