/*
 * Decodes the GET reply, mapping JSON key exclusions to apiExclusions. Each entry gives a product
 * type, its state and an optional expiry string.
 */
package com.privomex.exclusions.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class ApiExclusionsResponse(
    @SerialName("exclusions") val apiExclusions: List<ApiExclusion>,
) {
    @Serializable
    internal data class ApiExclusion(
        val type: String,
        val state: ApiElroRoState,
        val expiryDate: String?,
    )
}
