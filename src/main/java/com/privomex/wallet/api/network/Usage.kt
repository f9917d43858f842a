/*
 * Serializable usage model whose three fields have no defaults, so each must be present.
 */
package com.privomex.wallet.api.network

import kotlinx.serialization.Serializable

@Serializable
data class Usage(
    val type: String,
    val autoApplicable: Boolean,
    val commercialPartnership: Boolean,
)
