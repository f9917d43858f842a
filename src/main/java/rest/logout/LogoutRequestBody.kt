/*
 * Serializable logout request body wrapping the Client; SerialName fixes the serialized type name.
 */
package rest.logout

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import rest.model.Client

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.user.model.LogoutRequestBody")
data class LogoutRequestBody(
    val client: Client
)
