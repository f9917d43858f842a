/*
 * Assembles the singleton component from an app module carrying the base URL and config, plus a
 * network module.
 */
package com.raltetia.roktsdk.internal.di.singleton

import com.raltetia.core.di.Component

internal class ApplicationComponent(
    baseUrl: String,
    appConfig: RoktAppConfig,
) : Component(
        listOf(
            AppModule(baseUrl, appConfig),
            NetworkModule(),
        ),
    )
