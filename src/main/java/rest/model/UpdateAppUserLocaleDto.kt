/*
 * Serializable request body that carries one locale string for updating an app user.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("zendesk.conversationkit.android.internal.rest.model.UpdateAppUserLocaleDto")
data class UpdateAppUserLocaleDto(
    val locale: String,
)
