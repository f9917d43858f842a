/*
 * Adds a fixed set of request headers to every call through this OkHttp interceptor: JSON accept
 * and content types, SDK and layout schema versions, OS and device details, package identity, tag
 * id, framework type and UI locale. The values come from the partner config and locale given at
 * construction. The request is rebuilt as a copy, and that copy goes on down the chain.
 */
package com.raltetia.network

import com.raltetia.core.models.PartnerAppConfig
import com.raltetia.core.utilities.Utils.stripNonAscii
import okhttp3.Interceptor
import okhttp3.Response

class RoktHeadersNetworkInterceptor(
    private val appConfig: PartnerAppConfig,
    private val locale: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val modifiedRequest = chain.request().newBuilder().apply {
            addHeader("Accept", "application/json")
            addHeader("Content-Type", "application/json")
            addHeader("rokt-sdk-version", appConfig.roktSdkVersion)
            addHeader("rokt-layout-schema-version", appConfig.dcuiVersion)
            addHeader("rokt-os-type", "Android")
            addHeader("rokt-os-version", appConfig.osVersion)
            // Device name and app version are stripped to ASCII first, because OkHttp rejects
            // header values that contain non-ASCII characters.
            addHeader("rokt-device-model", appConfig.deviceName.stripNonAscii())
            addHeader("rokt-package-name", appConfig.clientPackageName)
            addHeader("rokt-package-version", appConfig.appVersion.stripNonAscii())
            addHeader("rokt-tag-id", appConfig.roktTagId)
            addHeader("rokt-sdk-framework-type", appConfig.frameworkType)
            appConfig.mParticleSdkVersion?.let { version ->
                addHeader("rokt-mparticle-sdk-version", version)
            }
            appConfig.mParticleKitVersion?.let { version ->
                addHeader("rokt-mparticle-kit-version", version)
            }
            addHeader("rokt-ui-locale", locale)
        }.build()

        return chain.proceed(modifiedRequest)
    }
}
