package com.renvalio.serp.brazepromotions.ui.composable

import coil3.compose.AsyncImagePainter

/**
 * Holds a banner's [AsyncImagePainter], its load state and a setter for the image URI
 */
internal data class BannerImageLoaderState(
    val painter: AsyncImagePainter,
    val state: AsyncImagePainter.State,
    val setImageUri: (String) -> Unit
)
