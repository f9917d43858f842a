package com.renvalio.ordersapi.data.remote.model

import kotlinx.serialization.Serializable

@Serializable
data class RestaurantInfoResponse(
    val id: String? = null,
    val seoName: String? = null,
    val displayName: String? = null,
    val restaurantImages: RestaurantImagesResponse? = null,
    val contactNumber: String? = null,
    val timeZone: String? = null,
    val nextOpensAt: String? = null,
    val nextClosesAt: String? = null,
    val isClosed: Boolean = false,
    val isOffline: Boolean = false,
    val postalAddress: AddressInfoResponse = AddressInfoResponse(),
    val capabilities: CapabilitiesResponse = CapabilitiesResponse(),
    val cuisines: List<CuisineResponse> = emptyList(),
    val brandId: String? = null,
    val brandName: String? = null,
    val storefrontType: String? = null,
    val isPartnerManaged: Boolean = false,
)
