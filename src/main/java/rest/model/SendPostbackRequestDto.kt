/*
 * Serializable request body pairing an Author with the Postback being sent.
 */
package rest.model

import kotlinx.serialization.Serializable

@Serializable
data class SendPostbackRequestDto (
    val author: Author,
    val postback : Postback
)
