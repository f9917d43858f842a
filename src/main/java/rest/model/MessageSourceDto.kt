/*
 * Serializable source of a message with a required type and a nullable id and sessionId.
 */
package rest.model

import kotlinx.serialization.Serializable

@Serializable
data class MessageSourceDto(
    val id: String?,
    val type: String,
    val sessionId: String?
)
