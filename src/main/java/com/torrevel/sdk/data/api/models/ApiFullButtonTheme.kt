/*
 * Serializable button theme pairing optional text and container styling, both null when absent.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiFullButtonTheme(
    val text: ApiTextStyling? = null,
    val styling: ApiContainerStyling? = null
)
