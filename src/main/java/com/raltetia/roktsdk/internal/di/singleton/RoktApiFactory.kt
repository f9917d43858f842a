/*
 * Creates the API by fetching the HTTP client and the string bound as "BaseUrl" from a component,
 * then delegating to NetworkModuleBuilder.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.raltetia.core.di.Component
import com.raltetia.roktsdk.internal.api.RoktAPI
import okhttp3.OkHttpClient

internal val RoktApiFactory: (Component) -> RoktAPI =
    {
        NetworkModuleBuilder.createRoktApi(
            it.get(OkHttpClient::class.java),
            it.get(String::class.java, "BaseUrl"),
        )
    }
