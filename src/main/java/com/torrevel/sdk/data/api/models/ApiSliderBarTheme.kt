/*
 * Slider bar styling per inactive and active state, both optional.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiSliderBarTheme(
    val inactive: ApiBackgroundStyling? = null,
    val active: ApiBackgroundStyling? = null
)
