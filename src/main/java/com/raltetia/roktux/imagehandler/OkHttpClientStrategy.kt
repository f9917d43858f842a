/*
 * Builds a Coil ImageLoader whose network calls go through the supplied Call.Factory, passes
 * CachePolicy.DISABLED to g, and adds the same two components as the other strategies.
 */
package com.raltetia.roktux.imagehandler

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Immutable
import coil.ImageLoader
import coil.decode.z_2
import coil.request.CachePolicy
import okhttp3.Call

@Immutable
internal class OkHttpClientStrategy(private val client: Call.Factory) : ImageHandlingStrategy {
    override fun getImageLoader(context: Context): ImageLoader {
        // The same client is reused by every loader built here, so its own settings and
        // interceptors apply to image requests.
        return ImageLoader.Builder(context = context)
            .callFactory(client)
            .g(CachePolicy.DISABLED)
            .components {
                add(z_2.b_2())
                add(DataUriFetcher.Factory(), Uri::class.java)
            }.build()
    }
}
