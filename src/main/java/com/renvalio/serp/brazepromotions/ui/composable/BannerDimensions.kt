package com.renvalio.serp.brazepromotions.ui.composable

/**
 * Represents the width and height of a banner
*/
private data class BannerDimensions(
    val width: Float,
    val height: Float
)
