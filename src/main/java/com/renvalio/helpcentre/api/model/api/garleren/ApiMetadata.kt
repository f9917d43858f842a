/*
 * Serializable id and value string pair; decoding fails unless both fields are present.
 */
package com.renvalio.helpcentre.api.model.api.garleren

import kotlinx.serialization.Serializable

@Serializable
data class ApiMetadata(
    val id: String,
    val value: String,
)
