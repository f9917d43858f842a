/*
 * Serializable coordinate pair; longitude is declared, and so serialized, before latitude.
 */
package com.privomex.purchase.api.network.model.request

import kotlinx.serialization.Serializable

@Serializable
data class Geolocation(
    val longitude: Double,
    val latitude: Double
)
