/*
 * Serializable width and height in pixels, encoded under a fixed serial name.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.MetaData")
data class MetaData(
    val pixelWidth: Int,
    val pixelHeight: Int,
)
