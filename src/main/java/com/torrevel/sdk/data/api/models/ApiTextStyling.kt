/*
 * Serializable wrapper for an optional default text style, left null when omitted.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiTextStyling(
    val default: ApiTextStyle? = null,
)
