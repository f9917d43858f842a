/*
 * Derives a new Coil ImageLoader from a caller-supplied one, which keeps the source loader's
 * settings, and carries over its components before adding two more.
 */
package com.raltetia.roktux.imagehandler

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Immutable
import coil.ImageLoader
import coil.decode.z_2

@Immutable
internal class ImageLoaderStrategy(private val imageLoader: ImageLoader) : ImageHandlingStrategy {

    override fun getImageLoader(context: Context): ImageLoader {
        return imageLoader.newBuilder().components {
            // Copies every item that c() yields from the source loader's components into the new
            // registry.
            imageLoader.components.c().forEach { mapping ->
                add(mapping)
            }
            add(z_2.b_2())
            // Registers DataUriFetcher.Factory keyed on Uri, so that Uri request data can reach
            // this fetcher.
            add(DataUriFetcher.Factory(), Uri::class.java)
        }.build()
    }
}
