/*
 * Input for a category image filled from a URL template, with optional rounded corners.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class CategoryImageRequest(
    val size: DimensionFixed,
    val urlTemplate: String,
    val roundedCorners: Boolean
)
