/*
 * A serializable response that wraps a list of address-detail features.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAddressDetailsResponse(
    val features: List<ApiAddressDetailsFeature>
)
