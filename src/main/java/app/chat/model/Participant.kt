/*
 * Serializable participant record with an unread count and last-read time; @Contextual means the
 * serializers module must supply a LocalDateTime serializer.
 */
package app.chat.model

import java.time.LocalDateTime
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.Participant")
data class Participant(
    val id: String,
    val userId: String,
    val unreadCount: Int,
    @Contextual
    val lastRead: LocalDateTime?
)
