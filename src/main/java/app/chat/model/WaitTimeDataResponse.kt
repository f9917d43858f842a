/*
 * Wraps one WaitTimeData value for decoding, with its only field read from the serialized key
 * "data" and visible only inside the module.
 */
package app.chat.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.model.WaitTimeDataResponse")
data class WaitTimeDataResponse(
    @SerialName("data")
    internal val waitTimeData: WaitTimeData
)
