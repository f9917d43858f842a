/*
 * Serializable model carrying one optional color string, null when the key is absent.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiTextStyle(
    val color: String? = null,
)
