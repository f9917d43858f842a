/*
 * Serializable choice item; only iconUrl and subtitle may be left out, which decodes them as null.
 */
package com.privomex.payments.api.data.model

import kotlinx.serialization.Serializable

@Serializable
data class ChoiceItemResponse(
    val displayName: String,
    val id: String,
    val iconUrl: String? = null,
    val subtitle: String? = null,
)
