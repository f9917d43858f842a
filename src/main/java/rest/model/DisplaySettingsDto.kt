/*
 * Serializable display settings that hold an image aspect ratio as a plain string.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.DisplaySettingsDto")
data class DisplaySettingsDto(
    val imageAspectRatio: String,
)
