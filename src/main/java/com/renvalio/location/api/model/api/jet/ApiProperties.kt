/*
 * Serializable holder of one location result's address forms, country code, source, provider,
 * tenant and scoring values.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

/**
 * Every field is nullable, so an explicit JSON null for any of them decodes without error.
 */
@Serializable
internal data class ApiProperties(
    val address: List<String>?,
    val countryCode: String?,
    val formattedAddress: String?,
    val source: ApiSource?,
    val structuredAddress: ApiStructuredAddress?,
    val accuracyScore: Int?,
    val geocodingProvider: String?,
    val matchScore: Int?,
    val tenant: String?,
    val addressDisplayLines: ApiAddressDisplayLines?,
    val addressLineMapping: ApiAddressLineMapping?
)
