/*
 * Error body from the API; decoding fails unless both fields are present.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

@Serializable
data class ApiError(
    val errorCode: String,
    val description: String
)
