/*
 * Error body with error and error_description keys. Both are required, non-null strings.
 */
package com.renvalio.authorization.api.authentication.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class GenericErrorResponse(
    val error: String,
    @SerialName("error_description")
    val errorDescription: String
)
