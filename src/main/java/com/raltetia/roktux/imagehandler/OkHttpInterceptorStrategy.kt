/*
 * Builds a Coil ImageLoader that routes requests through an OkHttpClient carrying the supplied
 * interceptor, passes CachePolicy.DISABLED to g, and adds the usual two components.
 */
package com.raltetia.roktux.imagehandler

import android.content.Context
import android.net.Uri
import androidx.compose.runtime.Immutable
import coil.ImageLoader
import coil.decode.z_2
import coil.request.CachePolicy
import okhttp3.Interceptor
import okhttp3.OkHttpClient

@Immutable
internal class OkHttpInterceptorStrategy(private val interceptor: Interceptor) : ImageHandlingStrategy {
    /**
     * Each call builds a separate OkHttpClient, so loaders made here share no connection pool or
     * dispatcher with one another.
     */
    override fun getImageLoader(context: Context): ImageLoader =
        ImageLoader.Builder(context = context)
            .callFactory(OkHttpClient.Builder().addInterceptor(interceptor).build())
            .g(CachePolicy.DISABLED)
            .components {
                add(z_2.b_2())
                add(DataUriFetcher.Factory(), Uri::class.java)
            }.build()
}
