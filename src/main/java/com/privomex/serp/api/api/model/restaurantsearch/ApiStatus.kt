package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * State of one service (delivery or collection). The three flags are required; an omitted next
 * opening time or ETA decodes as null.
 */
@Serializable
data class ApiStatus(
    val isOpen: Boolean,
    val isPreorder: Boolean,
    val isOffline: Boolean,
    val next: ApiNextAvailabilityTimeLocal? = null,
    val eta: ApiDeliveryCollectionEtaMinutes? = null,
)
