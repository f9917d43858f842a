/*
 * Pairs a required method string with an optional action payload for serialization.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.InternalData")
data class InternalData(
    val method: String,
    val payload: ActionPayload? = null,
    )
