/*
 * Size and image name that form a cuisine icon's public-id URL.
 */
package com.renvalio.imageprovider

import app.image.DimensionFixed

data class CuisineIconRequest(
    val size: DimensionFixed,
    val imageName: String
)
