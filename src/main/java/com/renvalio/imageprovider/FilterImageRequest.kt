package com.renvalio.imageprovider

import app.image.DimensionFixed

/**
 * filterId becomes the last segment of the filter image's public id.
 */
data class FilterImageRequest(
    val size: DimensionFixed,
    val filterId: String
)
