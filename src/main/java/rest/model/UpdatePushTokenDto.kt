/*
 * Serializable body holding a push notification token and an integration id, both nullable.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.UpdatePushTokenDto")
data class UpdatePushTokenDto (
    val pushNotificationToken: String?,
    val integrationId: String?,
)
