/*
 * Serializable action payload carrying an optional message string, null when not supplied.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.ActionPayload")
data class ActionPayload(
    val message: String? = null
)
