/*
 * Serializable wrapper holding an optional image-style value under the key own, null when absent.
 */
package com.raltetia.network.model

import kotlinx.serialization.Serializable

@Serializable
public data class DataImageTransitions(
    val own: DataImageStyles? = null,
)
