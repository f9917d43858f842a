/*
 * Decodes a send reply as a list of messages; that list has no default, so decoding fails if the
 * key is missing.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.SendMessageResponseDto")
internal data class SendMessageResponseDto(val messages: List<MessageDto>)
