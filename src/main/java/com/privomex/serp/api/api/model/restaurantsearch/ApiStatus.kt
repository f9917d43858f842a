package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * State of one service (delivery or collection). All three flags are required; omitted next
 * availability or ETA decodes as null.
 */
@Serializable
data class ApiStatus(
    val isOpen: Boolean,
    val canPreOrder: Boolean,
    val isTemporarilyOffline: Boolean,
    val nextAvailability: ApiNextAvailabilityTimeLocal? = null,
    val etaMinutes: ApiDeliveryCollectionEtaMinutes? = null,
)
