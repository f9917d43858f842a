/*
 * Serializable light theme grouping optional checkout, slider, button and banner themes, each
 * decoding to null when missing.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiLightTheme(
    val checkout: ApiCheckoutTheme? = null,
    val slider: ApiSliderTheme? = null,
    val button: ApiButtonTheme? = null,
    val banner: ApiBannerTheme? = null
)
