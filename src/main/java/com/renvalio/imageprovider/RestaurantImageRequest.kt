/*
 * Holds the inputs for one restaurant image lookup. As a data class, it compares and hashes by all
 * five fields.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class RestaurantImageRequest(
    val size: DimensionFixed,
    val restaurantId: Long,
    val primaryCuisine: String,
    val isMenuScheduledHeaderImagesFeatureEnabled: Boolean,
    val templateUrl: String?
)
