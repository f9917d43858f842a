/*
 * Serializable button theme pairing optional text styling with optional container styling.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiButtonTheme(
    val text: ApiTextStyling? = null,
    val styling: ApiContainerStyling? = null
)
