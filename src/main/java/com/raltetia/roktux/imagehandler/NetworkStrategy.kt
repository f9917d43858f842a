/*
 * Builds a fresh Coil ImageLoader from the context with Coil's default networking, passing
 * CachePolicy.DISABLED to g and registering z_2.b_2() plus a DataUriFetcher for Uri data.
 */
package com.raltetia.roktux.imagehandler

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Immutable
import coil.ImageLoader
import coil.decode.z_2
import coil.request.CachePolicy

@Immutable
internal class NetworkStrategy : ImageHandlingStrategy {

    override fun getImageLoader(context: Context): ImageLoader {
        // A new loader is built on each call and is not cached here.
        return ImageLoader.Builder(context).g(CachePolicy.DISABLED).components {
            add(z_2.b_2())
            add(DataUriFetcher.Factory(), Uri::class.java)
        }.build()
    }
}
