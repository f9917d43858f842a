/*
 * Serializable background holding an optional color string, null when absent.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiBackground(
    val color: String? = null
)
