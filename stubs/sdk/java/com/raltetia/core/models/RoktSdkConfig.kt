package com.raltetia.core.models

/**
 * The ads SDK's settings from its server's init answer (v1/init): its feature flags; declared
 * nowhere in the tree. One per SDK (CommonModule); the public Rokt fills it.
 */
class RoktSdkConfig {
    @Volatile
    var featureFlags: Map<String, Boolean> = emptyMap()

    fun isFeatureFlagEnabled(name: String): Boolean = featureFlags[name] == true
}
