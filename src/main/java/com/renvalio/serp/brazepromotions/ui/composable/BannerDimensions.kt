package com.renvalio.serp.brazepromotions.ui.composable

/**
 * Represents the width and height of a banner
*/
internal data class BannerDimensions(
    val width: Float,
    val height: Float
)
