/*
 * Installs the process-wide Coil image loader: initialize only registers a factory, and the loader
 * is built later from a context, fetching Uri requests through the app's OkHttp client with
 * cache-control caching and adding debug logging in debug builds.
 */
package app.coil

import android.content.Context
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.Uri
import coil3.network.CacheStrategy
import coil3.network.cachecontrol.CacheControlCacheStrategy
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import coil3.util.DebugLogger
import com.renvalio.di.config.JetBuildConfig
import initializers.Initializer
import okhttp3.Call
import okhttp3.OkHttpClient
import dagger.Lazy

internal class CoilInitializer(
  private val jetBuildConfig: JetBuildConfig,
  private val baseOkHttpClient: Lazy<OkHttpClient>
) : Initializer {

  private val tag = "CoilInitializer"

  override fun initialize() {
    SingletonImageLoader.setSafe { context -> createImageLoader(context) }
  }

  private fun createImageLoader(context: Context) = ImageLoader.Builder(context)
    .components {
      add(OkHttpNetworkFetcherFactory(::getCallFactory, ::createCacheStrategy), Uri::class)
    }
    .apply {
      if (jetBuildConfig.isDebug) {
        logger(DebugLogger())
      }
    }
    .build()

  /**
   * Passed as a function reference, so baseOkHttpClient.get() runs only when the fetcher factory
   * calls it, not while the loader is built.
   */
  private fun getCallFactory(): Call.Factory = baseOkHttpClient.get()

  private fun createCacheStrategy(): CacheStrategy = CacheControlCacheStrategy()
}
