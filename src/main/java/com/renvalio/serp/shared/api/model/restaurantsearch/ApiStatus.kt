/*
 * Carries a restaurant's open, pre-order and offline flags; next availability and ETA default to
 * null when absent.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable

@Serializable
public data class ApiStatus(
    val isOpen: Boolean,
    val canPreOrder: Boolean,
    val isTemporarilyOffline: Boolean,
    val nextAvailability: ApiNextAvailability? = null,
    val etaMinutes: ApiDeliveryCollectionEtaMinutes? = null
)
