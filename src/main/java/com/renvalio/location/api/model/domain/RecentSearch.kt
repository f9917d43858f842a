/*
 * Stores one recent address search as an immutable, serializable value with address parts,
 * coordinates, accuracy and display lines; only addressType must be given, and every other field
 * has a default.
 */
package com.renvalio.location.api.model.domain

import androidx.compose.runtime.Immutable
import app.geocoding.Accuracy as GeolocationAccuracy
import app.geocoding.AddressSearchType as RecentAddressType
import kotlinx.serialization.Serializable

/**
 * Compose can treat instances as stable because every field is a val. Latitude and longitude
 * default to Double.MAX_VALUE, outside any valid coordinate range, so a record built without
 * coordinates never holds a plausible position.
 */
@Serializable
@Immutable
data class RecentSearch(
    val streetNumberOrBuilding: String = "",
    val street: String = "",
    val city: String = "",
    val adminArea: String = "",
    val postcode: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val addressLine3: String = "",
    val latitude: Double = Double.MAX_VALUE,
    val longitude: Double = Double.MAX_VALUE,
    val accuracy: GeolocationAccuracy = GeolocationAccuracy.UNKNOWN,
    val addressType: RecentAddressType,
    val lastUsedDeliveryAddressId: Long = 0L,
    val isApproximate: Boolean = false,
    val tenant: String = "",
    val externalAddressId: String = "",
    val addressDisplayLinesPart1: String = "",
    val addressDisplayLinesPart2: String = "",
    val isPart1Fallback: Boolean = false,
    val addressLineMapping1: String = "",
    val addressLineMapping2: String = "",
    val addressLineMapping3: String = "",
    val hasNameInAddressLines: Boolean = false,
)
