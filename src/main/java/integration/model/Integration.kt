/*
 * Holds an integration id and its platform type; neither field has a default, so decoding needs
 * both keys.
 */
package integration.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.android.internal.proactivemessaging.model.Integration")
internal data class Integration(
    @SerialName("id")
    val id: String,
    @SerialName("type")
    val type: IntegrationType
)
