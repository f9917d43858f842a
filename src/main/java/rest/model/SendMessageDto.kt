/*
 * Models the serializable bodies for sending a message, either plain text or a form response, as
 * subclasses of one sealed type.
 */
package rest.model

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.SendMessageDto")
sealed class SendMessageDto(@Transient private val sendMessageType: String = "") {

    @Serializable
    @SerialName("formResponse")
    data class FormResponse(
            val role: String,
            val metadata: Map<String, @Contextual Any>? = null,
            val payload: String? = null,
            val fields: List<FieldData>,
            val quotedMessageId: String
    ) : SendMessageDto("formResponse")

    @Serializable
    @SerialName("text")
    data class Text(
            val role: String,
            val metadata: Map<String, @Contextual Any>? = null,
            val payload: String? = null,
            val text: String
    ) : SendMessageDto("text")
}
