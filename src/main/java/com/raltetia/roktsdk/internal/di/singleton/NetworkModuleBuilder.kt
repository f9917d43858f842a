/*
 * Builds the API interface through Retrofit from a given HTTP client and base URL, registering one
 * call adapter factory and one converter factory.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.raltetia.roktsdk.internal.api.RoktAPI
import gi1.g_2
import hi1.a_2
import okhttp3.OkHttpClient
import retrofit2.Retrofit

internal object NetworkModuleBuilder {
    /**
     * Retrofit's baseUrl throws IllegalArgumentException for a malformed URL or a path without a
     * trailing slash.
     */
    fun createRoktApi(
        okHttpClient: OkHttpClient,
        baseUrl: String,
    ): RoktAPI =
        Retrofit
            .Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addCallAdapterFactory(g_2.d())
            .addConverterFactory(a_2.f())
            .build()
            .create(RoktAPI::class.java)
}
