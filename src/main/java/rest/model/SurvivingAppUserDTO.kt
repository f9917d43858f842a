/*
 * Serializable app user record with two identifiers, where id is read from the JSON key _id.
 */
package rest.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SurvivingAppUserDTO(
    @SerialName("_id")
    val id: String,
    val userId : String,
)
