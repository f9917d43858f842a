/*
 * Sets the shared contract by which each image strategy produces a Coil ImageLoader for a given
 * context.
 */
package com.raltetia.roktux.imagehandler

import android.content.Context
import androidx.compose.runtime.Immutable
import coil.ImageLoader

@Immutable
internal sealed interface ImageHandlingStrategy {
    fun getImageLoader(context: Context): ImageLoader
}
