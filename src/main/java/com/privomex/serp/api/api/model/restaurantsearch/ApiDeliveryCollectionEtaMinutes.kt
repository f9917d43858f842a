/*
 * Holds an approximate ETA plus lower and upper range bounds, all optional, so any field missing
 * from the input decodes as null.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
data class ApiDeliveryCollectionEtaMinutes(
    val approximate: ApiEtaMinutes? = null,
    val rangeLower: ApiEtaMinutes? = null,
    val rangeUpper: ApiEtaMinutes? = null,
)
