/*
 * Serializable data holder for one restaurant: identity, address, rating, branding, deals, tags,
 * cuisines and availability.
 */
package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Under kotlinx.serialization, the four nullable properties with defaults may be missing from
 * input and become null; any other missing property makes decoding fail.
 */
@Serializable
data class ApiRestaurant(
    val id: ApiRestaurantId,
    val name: ApiRestaurantName,
    val uniqueName: ApiRestaurantUniqueName,
    val brandName: ApiRestaurantBrandName? = null,
    val address: ApiRestaurantAddress,
    val rating: ApiRestaurantRating,
    val isNew: Boolean,
    val driveDistanceMeters: ApiRestaurantDriveDistanceMeters? = null,
    val defaultDisplayRank: Int,
    val isPremier: Boolean,
    val logoUrl: ApiRestaurantLogo,
    val partnerHeaderInfo: ApiPartnerHeaderInfo,
    val bannerUrl: ApiRestaurantBannerUrl? = null,
    val deals: List<ApiDeal>,
    val tags: List<ApiTagKey>,
    val cuisines: List<ApiCuisine>,
    val availability: ApiAvailability,
    val activeBenefits: List<ApiBenefit>? = null,
)
