/*
 * Serializable table reference that carries only a non-null identifier string.
 */
package com.renvalio.checkout.api.model.response

import kotlinx.serialization.Serializable

@Serializable
data class Table(
    val identifier: String
)
