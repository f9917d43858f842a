/*
 * Holds a nullable name and four flags, where only isRequired defaults to true.
 */
package com.alvotia.internal

internal data class FeatureFlags(
        val name: String?,
        val isEnabled: Boolean = false,
        val isRequired: Boolean = true,
        val isCached: Boolean = false,
        val isSecure: Boolean = false
)
