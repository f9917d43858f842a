/*
 * Serializable group of ChoiceItemResponse entries; every field, items included, is required.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChoiceResponse(
    val type: String,
    val displayName: String,
    val items: List<ChoiceItemResponse>,
)
