/*
 * Deserialized benefit entry; title and subtitle may be absent and then default to null.
 */
package com.privomex.gifting.api.network

import kotlinx.serialization.Serializable

@Serializable
data class BenefitInfoResponse(
    val type: String,
    val title: String? = null,
    val subtitle: String? = null,
    val icon: IconInfoResponse,
)
