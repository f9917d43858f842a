/*
 * Template URL and size, with width and height scaling both off by default.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class ImageWithTransformationRequest(
    val size: DimensionFixed,
    val imageWithTransformationUrl: String,
    val scaleToWidth: Boolean = false,
    val scaleToHeight: Boolean = false
)
