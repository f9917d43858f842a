/*
 * Serializable wrapper nesting an optional ApiBackground under the background key.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiBackgroundStyling(
    val background: ApiBackground? = null
)
