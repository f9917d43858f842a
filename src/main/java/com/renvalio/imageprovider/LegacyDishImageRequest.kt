/*
 * Ids and size forming a legacy dish image's public id, plus rounding.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class LegacyDishImageRequest(
    val size: DimensionFixed,
    val restaurantId: String,
    val dishSeoName: String,
    val roundedCorners: Boolean
)
