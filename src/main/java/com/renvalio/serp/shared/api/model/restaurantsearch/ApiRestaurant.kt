/*
 * Holds one restaurant entry of a search result as a kotlinx.serialization model; the nullable
 * fields default to null, so input without those keys still decodes.
 */
package com.renvalio.serp.shared.api.model.restaurantsearch

import kotlinx.serialization.Serializable
import serializer.ApiBenefitSerializer

/**
 * Each activeBenefits element is decoded through ApiBenefitSerializer; a missing list stays null,
 * which differs from an empty one, while deals, tags and cuisines are required.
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
    val bannerUrl: ApiRestaurantBannerUrl? = null,
    val deals: List<ApiDeal>,
    val tags: List<ApiTagKey>,
    val cuisines: List<ApiCuisine>,
    val availability: ApiAvailability,
    val activeBenefits: List<@Serializable(with = ApiBenefitSerializer::class) ApiBenefit>? = null
)
