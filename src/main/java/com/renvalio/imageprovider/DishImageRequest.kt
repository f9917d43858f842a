/*
 * Dish template request; cornerRadius applies only when roundedCorners is true.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class DishImageRequest(
    val size: DimensionFixed,
    val urlTemplate: String,
    val roundedCorners: Boolean,
    val cornerRadius: Int = 20
)
