/*
 * Serializable holder for a structured address in which every part, from premise to country, may
 * be null or absent.
 */
package com.renvalio.location.api.model.api.jet

import kotlinx.serialization.Serializable

@Serializable
internal data class ApiStructuredAddress(
    val premise: String?,
    val streetNumberOrBuilding: String?,
    val streetNumber: String?,
    val street: String?,
    val line1: String?,
    val locality: String?,
    val city: String?,
    val postcode: String?,
    val adminAreaLevel1: String?,
    val country: String?
)
