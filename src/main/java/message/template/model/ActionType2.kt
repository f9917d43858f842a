package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An Action2's "type": a web link in its data, or an action the app handles itself.
 */
@Serializable
enum class ActionType2 {
    @SerialName("web")
    Web,

    @SerialName("internal")
    Internal,
}
