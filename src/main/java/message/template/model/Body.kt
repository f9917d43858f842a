/*
 * Serializable template body listing the view parameter items it holds, in order.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.Body")
data class Body(
    val items: List<ViewParams>,
)
