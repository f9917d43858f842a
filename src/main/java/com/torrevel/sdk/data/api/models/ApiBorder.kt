package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * Border with an optional side each; a missing key decodes to null.
 */
@Serializable
data class ApiBorder(
    val top: ApiBorderSide? = null,
    val right: ApiBorderSide? = null,
    val bottom: ApiBorderSide? = null,
    val left: ApiBorderSide? = null
)
