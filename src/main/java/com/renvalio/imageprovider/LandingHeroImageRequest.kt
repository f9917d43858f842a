/*
 * Size and template URL for the landing hero image.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class LandingHeroImageRequest(
    val size: DimensionFixed,
    val heroImageUrl: String
)
