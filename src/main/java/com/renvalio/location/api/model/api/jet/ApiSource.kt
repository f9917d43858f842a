/*
 * Serializable pair of required, non-null string identifiers: a system ID and an external ID.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
data class ApiSource(
    val systemId: String,
    val externalId: String
)
