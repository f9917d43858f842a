/*
 * Adds each interceptor in argument order, returning the same builder for chaining.
 */
package app.network.headers

import okhttp3.Interceptor
import okhttp3.OkHttpClient

fun OkHttpClient.Builder.addInterceptors(vararg interceptors: Interceptor): OkHttpClient.Builder {
  interceptors.forEach(this::addInterceptor)
  return this
}
