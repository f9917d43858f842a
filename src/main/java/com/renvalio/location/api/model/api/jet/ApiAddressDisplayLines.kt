/*
 * Serializable display text for an address, where parts, its entries and full may each be null.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAddressDisplayLines(
    val metadata: ApiDisplayMetadata,
    val parts: List<String?>?,
    val full: String?
)
