package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * Container style with optional background, border radius and border.
 */
@Serializable
data class ApiContainerStyle(
    val background: ApiBackground? = null,
    val borderRadius: ApiBorderRadius? = null,
    val border: ApiBorder? = null,
)
