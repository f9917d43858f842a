/*
 * Ids and size forming a legacy category image's public id, plus rounding.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class LegacyCategoryImageRequest(
    val size: DimensionFixed,
    val restaurantId: String,
    val categoryId: String,
    val roundedCorners: Boolean
)
