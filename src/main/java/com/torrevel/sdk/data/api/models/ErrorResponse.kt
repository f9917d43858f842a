/*
 * Serializable error body: a message plus lists of errors per key, empty when absent.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ErrorResponse(val message: String, val errors: Map<String, List<String>> = emptyMap())
