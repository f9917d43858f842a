package com.privomex.serp.api.api.model.restaurantsearch

import kotlinx.serialization.Serializable

/**
 * Filter to apply to the restaurant search.
 * @param displayName Name that will be displayed to the user for this filter.
 * @param group The group that this filter belongs to, if any.
 * @param imageName Name of the image for this filter.
 * @param restaurantIds List of restaurants that match the filter.
 * @param trackingType The type of the tracking for the filter (Cuisine, Refinement, Offer, Campaign, Other)
 */
@Serializable
data class ApiFilter(
    val displayName: ApiFilterName,
    val imageName: ApiFilterImageName,
    val trackingType: ApiFilterTrackingType,
    val group: ApiGroupName? = null,
    val restaurantIds: List<ApiRestaurantId>,
)
