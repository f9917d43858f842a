/*
 * A select field's choice as a name and label pair, serialized under a fixed name.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.FieldOption")
data class FieldOption(
    val name: String,
    val label: String
)
