/*
 * Serializable wrapper around one boolean, match, exchanged as network data.
 */
package com.raltetia.network.api

import kotlinx.serialization.Serializable

@Serializable
public data class NetworkFeatureFlag(
    val match: Boolean,
)
