/*
 * Models reorder failures as a closed set: a general error decoded from serialized data, plus
 * connection and unknown issues that carry only a message.
 */
package com.renvalio.reorder.api.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class ReorderError {

    /**
     * Fields missing from the input take their defaults, so a sparse body still decodes, and the
     * key version fills apiVersion.
     */
    @Serializable
    data class ReorderErrorGeneral(
        private val errorId: String? = "",
        private val requestId: String = "",
        val statusCode: Int = 0,
        val errorCode: String? = "",
        private val message: String = "",
        private val timestamp: String = "",
        private val fingerprint: String? = "",
        private val detail: String? = "",
        @SerialName("version") private val apiVersion: String = "",
        val alternativeServiceTypes: List<String>? = emptyList()
    ) : ReorderError()

    data class ConnectionIssue(private val errorMessage: String) : ReorderError()

    data class UnknownIssue(private val errorMessage: String) : ReorderError()
}
