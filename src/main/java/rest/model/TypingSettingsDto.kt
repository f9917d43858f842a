/*
 * Serializable typing settings that hold one flag saying whether typing is enabled.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.TypingSettingsDto")
data class TypingSettingsDto(
    val enabled: Boolean
)
