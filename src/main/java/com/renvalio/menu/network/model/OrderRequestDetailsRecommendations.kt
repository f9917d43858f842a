/*
 * Serializable holder for a scheduled time and service type, both required non-null strings.
 */
package com.renvalio.menu.network.model

import kotlinx.serialization.Serializable

@Serializable
data class OrderRequestDetailsRecommendations(
    val scheduledFor: String,
    val serviceType: String,
)
