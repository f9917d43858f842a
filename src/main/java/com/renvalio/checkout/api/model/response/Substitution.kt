/*
 * Serializable substitution whose name and type may both be absent, defaulting to null.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Substitution(
    val name: String? = null,
    val type: String? = null
)
