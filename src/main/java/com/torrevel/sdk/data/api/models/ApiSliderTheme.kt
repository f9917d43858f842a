/*
 * Serializable holder for optional bar and info-button themes; absent keys decode as null.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

@Serializable
data class ApiSliderTheme(
    val bar: ApiSliderBarTheme? = null,
    val infoButton: ApiFullButtonTheme? = null,
)
