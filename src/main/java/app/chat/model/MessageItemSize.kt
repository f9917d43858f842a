/*
 * Lists two message item sizes, which are serialized under their Kotlin constant names because
 * they have no SerialName.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.MessageItemSize")
enum class MessageItemSize {
    COMPACT,
    LARGE,
}
