/*
 * Maps the wire strings "text", "email" and "select" to enum constants; the reverse lookup returns
 * null for any unknown string.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.FieldType")
enum class FieldType(internal val value: String) {
    TEXT("text"),
    EMAIL("email"),
    SELECT("select");

    companion object {
        fun fromValue(value: String): FieldType? =
            FieldType.values().find { it.value == value }
    }
}
