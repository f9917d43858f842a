/*
 * Serializable pairing of an integer version with a Body, under a fixed serial name.
 */
package message.template.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.sendbird.message.template.model.TemplateParams")
data class TemplateParams(
    val version: Int,
    val body: Body
)
