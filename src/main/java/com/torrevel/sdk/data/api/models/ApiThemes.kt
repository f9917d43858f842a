/*
 * Holds optional light and dark theme settings decoded with kotlinx.serialization.
 */
package com.torrevel.sdk.data.api.models

import kotlinx.serialization.Serializable

/**
 * A theme missing from the input decodes as null.
 */
@Serializable
data class ApiThemes(
    val light: ApiLightTheme? = null,
    val dark: ApiLightTheme? = null
)
