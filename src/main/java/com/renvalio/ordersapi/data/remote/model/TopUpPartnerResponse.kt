/*
 * Serializable shape of one top-up partner entry, with its delivery ETA, logo URL and offer flag.
 */
package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class TopUpPartnerResponse(
    val id: String,
    val name: String,
    val seoName: String,
    val deliveryEtaMinutes: TopUpDeliveryEtaMinutes,
    val logoUrl: String,
    val hasOffer: Boolean,
)
