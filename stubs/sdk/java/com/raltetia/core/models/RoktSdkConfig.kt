package com.raltetia.core.models

/**
 * The ads SDK's settings from its server's init answer (v1/init): its feature flags and how long a
 * session lasts unused. One per SDK (CommonModule); the public Rokt fills it.
 */
class RoktSdkConfig {
    @Volatile
    var featureFlags: Map<String, Boolean> = emptyMap()

    @Volatile
    var clientSessionTimeoutMilliseconds: Long = DEFAULT_SESSION_TIMEOUT_MILLIS

    /** Whether the SDK's start has been done ([InitState.INITIALZED]). */
    @Volatile
    var initState: InitState = InitState.NOT_INITIALIZED

    fun isFeatureFlagEnabled(name: String): Boolean = featureFlags[name] == true

    companion object {
        /** Half an hour, while the server has not said. */
        const val DEFAULT_SESSION_TIMEOUT_MILLIS = 30 * 60 * 1000L
    }
}

/** Where the SDK's start is. */
enum class InitState { NOT_INITIALIZED, INITIALZED }
