/*
 * Pairs an author with a message body to form one serializable send request.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.SendMessageRequestDto")
internal data class SendMessageRequestDto(val author: Author, val message: SendMessageDto)
