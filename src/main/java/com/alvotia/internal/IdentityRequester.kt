/*
 * Delivers a session token to a callback. It fails with TokenException unless the startup state is
 * StartupState2.INSTANCE, and returns the SessionCache token when one exists. Otherwise it asks
 * the container's geoFencer to fetch config and lets TokenFetchCallback report the outcome.
 * requestIdentityAsync posts the same call to a Dispatcher3 handler.
 */
package com.alvotia.internal

internal object IdentityRequester {

    /** Fetches a token and delivers the result to [callback]. */
    @JvmStatic
    fun requestIdentity(callback: (Result<String>) -> Unit) {
        val apiKey = SessionCache.configKey
        // All three exits below report through this one wrapper.
        val wrappedCallback = ResultCallbackWrapper { @Suppress("UNCHECKED_CAST") callback(it as Result<String>) }
        if (ListenerRegistry.getState() != StartupState2.INSTANCE) {
            wrappedCallback.invoke(Result.failure<String>(TokenException("Alvotia SDK not initialized.")))
            return
        }
        val cached = SessionCache.getSessionToken()
        if (cached != null) {
            wrappedCallback.invoke(Result.success(cached))
            return
        }
        (DependencyContainerHolder.getContainer() as SdkBootstrap).geoFencer
            .fetchConfig(false, TokenFetchCallback(wrappedCallback))
    }

    /** Runs [requestIdentity] through a [Dispatcher3]. */
    fun requestIdentityAsync(callback: (Result<String>) -> Unit) {
        Dispatcher3(SingletonObject.INSTANCE, true).postOnHandler {
            requestIdentity(callback)
        }
    }
}
