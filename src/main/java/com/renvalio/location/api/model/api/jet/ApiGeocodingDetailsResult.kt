package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * The detailed forward geocoding answer: every matching address, each a feature like the best-guess
 * answer (geometry + properties).
 */
@Serializable
internal data class ApiGeocodingDetailsResult(
    val results: List<ApiAddressDetailsFeature>
)
