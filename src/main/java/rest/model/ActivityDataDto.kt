/*
 * Carries a single type string and is serializable under the explicitly fixed SerialName rather
 * than the class's own name.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.ActivityDataDto")
data class ActivityDataDto(
  val type: String,
)
