/*
 * A serializable geocoding feature that pairs a geometry with its properties, returned by the
 * best-guess lookups.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiAddressDetailsFeature(
    val geometry: ApiGeometry,
    val properties: ApiProperties
)
